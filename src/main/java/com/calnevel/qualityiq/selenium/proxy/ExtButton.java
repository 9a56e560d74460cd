/*
 * Drives an Ext button, found either by a full expression or as the first button whose text
 * matches within an array of buttons. The text constructor embeds the escaped text into
 * GET_BUTTON_BY_TEXT, so the expression becomes a self-invoking function call. click resolves the
 * button's id and clicks the matching element through WebDriver rather than by script.
 */
package com.calnevel.qualityiq.selenium.proxy;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class ExtButton extends ExtComponent {

    /**
     * Returns the first button whose text equals the given text, or null if none does.
     */
    private static final String GET_BUTTON_BY_TEXT = "(function(buttons, text) {" +
                                                     "  var foundBtn = false;" +
                                                     "  var btnFound = null;" +
                                                     "  Ext.each(buttons, function(btn) {" +
                                                     "    if (!foundBtn && btn.text && btn.text == text) {" +
                                                     "      foundBtn = true;" +
                                                     "      btnFound = btn;" +
                                                     "    }" +
                                                     "  });" +
                                                     "  return btnFound;" +
                                                     "})(%s, '%s')";


    public ExtButton(final WebDriver webDriver, final String expression) {
        super(webDriver, expression);
    }

    /**
     * expressionForButtons must be a complete script expression that yields the buttons. When no
     * button's text matches, the expression evaluates to null.
     */
    public ExtButton(final String text, final String expressionForButtons, final WebDriver webDriver) {
        super(webDriver, String.format(GET_BUTTON_BY_TEXT, expressionForButtons,
                                       escape(text)));
    }

    public boolean disabled() {
        // Reads .disabled directly; like every evalBoolean query, it gives false when evaluation
        // fails.
        return evalBoolean(".disabled");
    }

    public void click() {
        WebElement elm = webDriver.findElement(By.xpath(getXPath()));
        elm.click();
    }

}
