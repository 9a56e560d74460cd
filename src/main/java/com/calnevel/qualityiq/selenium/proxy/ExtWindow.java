/*
 * Wraps an Ext JS window, given by an expression or by exact title looked up in the page, and
 * closes it by clicking the close tool inside its element.
 */
package com.calnevel.qualityiq.selenium.proxy;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class ExtWindow extends ExtComponent {

	/**
	 * Returns the first .x-window component whose title equals the given title exactly, or null if
	 * none does.
	 */
	private static String FIND_WINDOW_BY_TITLE = "(function (title) { " +
			"  var winComp = null; " +
			"  var found = false; " +
			"  Ext.each(Ext.query('.x-window'), function(el) { " +
			"      tmpComp = Ext.getCmp(el.id); " +
			"      if (!found && tmpComp && tmpComp.title == title){ " +
			"          winComp = tmpComp; " +
			"          found = true; " +
			"      } " +
			"  }); " +
			"  return winComp; " +
			"})('%s')";

			public ExtWindow(WebDriver webDriver, String expression) {
				super(webDriver, expression);
			}

			/**
			 * The title goes through escape before it is placed in the single-quoted script
			 * argument; if no window carries that title the expression yields null.
			 */
			public ExtWindow(String title, WebDriver webDriver) {
				super(webDriver, String.format(FIND_WINDOW_BY_TITLE, escape(title)));
			}

			public void close() {
				WebElement elem = webDriver.findElement(By.xpath(getXPath() + "//div[contains(@class, 'x-tool-close')]"));
				elem.click();
			}

		}
