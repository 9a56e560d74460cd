/*
 * Component for an Ext JS object: getId calls that object's getId() in the browser, and getXPath
 * builds on the result.
 */
package com.calnevel.qualityiq.selenium.proxy;

import org.openqa.selenium.WebDriver;

public class ExtComponent extends Component {

    public ExtComponent(final WebDriver webDriver) {
        super(webDriver);
    }

    public ExtComponent(final WebDriver webDriver, final String expression) {
        super(webDriver, expression);
    }

    public ExtComponent(final Component parent, final String expression) {
        super(parent, expression);
    }


    @Override
    public String getId() {
        return (String)jsEval("return " + getExpression() + ".getId()");
    }
}
