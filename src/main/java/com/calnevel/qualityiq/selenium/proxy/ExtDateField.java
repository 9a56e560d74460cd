/*
 * Reads an ExtTextField's value as a Date: the browser formats it as Y-m-d, which getDate parses
 * with the yyyy-MM-dd pattern.
 */
package com.calnevel.qualityiq.selenium.proxy;

import java.text.ParseException;
import java.util.Date;

import org.openqa.selenium.WebDriver;

public class ExtDateField extends ExtTextField {

    public ExtDateField(final Component parent, final String expression) {
        super(parent, expression);
    }

    public ExtDateField(final WebDriver webDriver, final String expression) {
        super(webDriver, expression);
    }

    public Date getValueObj() throws ParseException {
        final String expr = "return " + getExpression() + ".getValue().format('Y-m-d')";
        return getDate(expr);
    }
}
