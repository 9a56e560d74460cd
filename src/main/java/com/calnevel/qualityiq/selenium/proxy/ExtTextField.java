package com.calnevel.qualityiq.selenium.proxy;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class ExtTextField extends ExtField {

	public ExtTextField(WebDriver webDriver, String expression) {
		super(webDriver, expression);
	}
	public ExtTextField(Component parent, String expression) {
		super(parent, expression);
	}
	/**
	 * Clicks the element that the component's XPath resolves to.
	 */
	public void click() {
		WebElement elem = webDriver.findElement(By.xpath(getXPath()));
		elem.click();
	}

	public void clear() {
		WebElement elem = webDriver.findElement(By.xpath(getXPath()));
		elem.clear();
	}

	/**
	 * type the given text into the text field. note the text field must be enabled.
	 *
	 * @param text
	 *            the text to enter in.
	 */
	public void type(String text) {
		// Blocks until the component reports itself enabled, so sendKeys is not sent to a disabled
		// field.
		waitForEvalTrue(".disabled == false");

		WebElement elem = webDriver.findElement(By.xpath(getXPath()));
		if (elem == null) {
			throw new RuntimeException("cannot find text field.");
		}

		elem.sendKeys(text);
	}

	/**
	 * Retrieves the current value of the text field.
	 * @return the current value of the text field
	 */
	public String getValue() {
		waitForEvalTrue(".disabled == false");

		WebElement elem = webDriver.findElement(By.xpath(getXPath()));
		if (elem == null) {
			throw new RuntimeException("cannot find text field.");
		}

		return elem.getValue();
	}

	/**
	 * Checks to see if the text field has the given error text.
	 * @param err the error text to verify if on the text field.
	 * @return true if error text found
	 */
	public boolean hasErrorText(String err) {
		// The error text is read from the invalid-message div that sits beside the field under the
		// same parent.
		WebElement elem = webDriver.findElement(By.xpath(getXPath()+"/../div[@class='x-form-invalid-msg']"));
		return err.equals(elem.getText());
	}

	/**
	 * Clears this text field's value.
	 */
	public void resetValue() {
		// Looks the element up by id rather than by XPath, so it needs the component to have an
		// id.
		WebElement elem = webDriver.findElement(By.id(getId()));
		elem.clear();
	}

}
