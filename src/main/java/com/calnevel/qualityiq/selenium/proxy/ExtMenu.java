/*
 * Clicks an Ext JS menu item chosen by its text, using a script that searches the menu's items and
 * returns the DOM element of the match.
 */
package com.calnevel.qualityiq.selenium.proxy;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class ExtMenu extends ExtComponent {

    /**
     * Picks the first item whose text contains the given text, not an exact match, and returns its
     * element, or null when no item matches.
     */
    private static final String FIND_ITEM_BY_TEXT = "(function (items, text) {" +
                                                  "    var foundItem = false;" +
                                                  "    var itemFound = null;" +
                                                  "    Ext.each(items, function(item) {" +
                                                  "       if (!foundItem && item.text && item.text.indexOf(text) >=0) {" +
                                                  "           foundItem = true;" +
                                                  "           itemFound = item;" +
                                                  "       }" +
                                                  "   });" +
                                                  "    return itemFound ? itemFound.el.dom : null;" +
                                                  "})(%s, '%s')";

    public ExtMenu(Component parent, String expression) {
        super(parent, expression);
    }

    public ExtMenu(WebDriver webDriver, String expression) {
        super(webDriver, expression);
    }

    /**
     * Searches the menu's items.items array, with the text escaped for its single-quoted slot. The
     * returned DOM node arrives as a WebElement and gets a native click; text that matches nothing
     * throws. Example: with items "Open file" and "Open folder", the text "Open" clicks "Open
     * file".
     */
    public void clickItemByText(String text) {
        String expr = String.format(FIND_ITEM_BY_TEXT, this.getExpression() + ".items.items", escape(text));
        WebElement elem = (WebElement) jsEval("return " + expr);
        if (elem != null) {
            elem.click();
        } else {
            throw new RuntimeException("Uable to find menu item by text: " + text);
        }
    }
}
