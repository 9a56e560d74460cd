/*
 * ExtComponent with no added behavior; both constructors pass their arguments straight to the
 * superclass.
 */
package com.calnevel.qualityiq.selenium.proxy;

import org.openqa.selenium.WebDriver;

public class ExtField extends ExtComponent {

    public ExtField(final WebDriver webDriver, final String expression) {
        super(webDriver, expression);
    }

    public ExtField(final Component parent, final String expression) {
        super(parent, expression);
    }
}
