/*
 * Wraps a managed iframe element; getIframeBySrcExpression builds a script returning the first
 * .x-managed-iframe whose src matches the given text.
 */
package com.calnevel.qualityiq.selenium.proxy;

import org.openqa.selenium.WebDriver;

public class IFrame extends DomComponent {
	private static String IFRAME_BY_SRC = "(function(src) { " +
			"    var frameEl = null; " + 
			"    var found = false; " + 
			"    Ext.each(Ext.query('.x-managed-iframe'), function(el) { " +
			"    tmpComp = Ext.get(el.id); " + 
			"    if (!found && tmpComp && tmpComp.src.match(src)){ " + 
			"        frameEl = tmpComp; " + 
			"        found = true; " +
			"    } " + 
			"    }); " + 
			"    return frameEl; " +
			"})('%s')";

	public IFrame(WebDriver webDriver, String expression) {
		super(webDriver, expression);
	}

	/**
	 * src is placed inside single quotes as given and passed to JS match, so it acts as a regular
	 * expression, e.g. 'page.html' also matches 'pageXhtml'.
	 */
	public static String getIframeBySrcExpression(String src) {
		return String.format(IFRAME_BY_SRC, src);
	}
}
