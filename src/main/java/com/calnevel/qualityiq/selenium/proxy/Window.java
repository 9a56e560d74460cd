/*
 * Wraps a DOM window component that closes by clicking the first x-tool-close div found under its
 * XPath.
 */
package com.calnevel.qualityiq.selenium.proxy;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class Window extends DomComponent {
	public Window(WebDriver webDriver, String expression) {
		super(webDriver, expression);
	}

	public void close() {
		WebElement elem = webDriver.findElement(By.xpath(getXPath() + "//div[contains(@class, 'x-tool-close')]"));
		elem.click();
	}


}
