/*
 * Component for a plain DOM element: its expression evaluates to the element, and getId reads that
 * element's id property in the browser.
 */
package com.calnevel.qualityiq.selenium.proxy;

import org.openqa.selenium.WebDriver;

public class DomComponent extends Component {

    public DomComponent(final WebDriver webDriver) {
        super(webDriver);
    }

    public DomComponent(final WebDriver webDriver, final String expression) {
        super(webDriver, expression);
    }

    public DomComponent(final Component parent, final String expression) {
        super(parent, expression);
    }

    @Override
    public String getId() {
        return (String)jsEval("return " + getExpression() + ".id");
    }
}
