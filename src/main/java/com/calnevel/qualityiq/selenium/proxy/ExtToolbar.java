/*
 * Wraps a toolbar component, addressed by expression, by a parent and expression, or by driver
 * alone, and adds no behaviour.
 */
package com.calnevel.qualityiq.selenium.proxy;

import org.openqa.selenium.WebDriver;

public class ExtToolbar extends ExtComponent {
	public ExtToolbar(Component parent, String expression) {
        super(parent, expression);
    }
	public ExtToolbar(WebDriver webDriver, String expression) {
		super(webDriver, expression);
	}
	public ExtToolbar(WebDriver webDriver) {
		super(webDriver);
	}
}
