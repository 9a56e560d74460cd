/*
 * Acts on an Ext JS message box through its window expression, pressing a button by its label or
 * typing into its prompt input.
 */
package com.calnevel.qualityiq.selenium.proxy;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class ExtMsgBox extends ExtWindow {

    public ExtMsgBox(WebDriver webDriver, String expression) {
        super(webDriver, expression);
    }

    public ExtMsgBox(String title, WebDriver webDriver) {
        super(title, webDriver);
    }

    public void clickButtonByText(String btnText) {
        ExtButton btn = new ExtButton(btnText, this.getExpression() + ".buttons", this.getWebDriver());
        btn.click();
    }

    public void typeResponse(String input) {
        // Takes the first ext-mb-input node inside the box body. sendKeys adds to whatever the
        // field already holds.
        String expr = "return Ext.query('.ext-mb-input', " + getExpression() + ".body.dom)[0]";
        WebElement elem = (WebElement) jsEval(expr);
        if (elem != null) {
            elem.sendKeys(input);
        } else {
            throw new RuntimeException("Unable to find the input for this message box.");
        }
    }
}
