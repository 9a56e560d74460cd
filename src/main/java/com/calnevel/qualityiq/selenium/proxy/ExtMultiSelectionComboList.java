/*
 * Checks and unchecks items in an Ext multi-select combo list. It finds an item's DOM node by name
 * with a script shared with ExtComboBox, then clicks it. Selection state is read from the node's
 * x-combo-selected class, and the selected and available item names come from further ExtComboBox
 * scripts.
 */
package com.calnevel.qualityiq.selenium.proxy;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class ExtMultiSelectionComboList extends ExtComponent {

    /**
     * Strips &nbsp; and upper-cases both the node text and nodeName before comparing them, so the
     * match ignores case.
     */
    protected static final String GET_ITEM_BY_NAME = ExtComboBox.GET_ITEM_BY_NAME;

    protected static final String GET_ITEM_NAMES = ExtComboBox.GET_ITEM_NAMES;

    public ExtMultiSelectionComboList(Component parent, String expression) {
        super(parent, expression);
    }

    public ExtMultiSelectionComboList(WebDriver webDriver, String expression) {
        super(webDriver, expression);
    }

    /**
     * Clicks only when the node lacks the selected class, so a checked item stays checked; an
     * unknown name throws.
     */
    public void checkItemByName(String itemName) {
        String expr = String.format(GET_ITEM_BY_NAME, this.getExpression() + ".dom.childNodes", escape(itemName));
        WebElement node = (WebElement) jsEval("return " + expr);
        if (node != null) {
            boolean alreadyChecked = node.getAttribute("class").indexOf("x-combo-selected") > 0;
            if(!alreadyChecked) {
                node.click();
            }
        } else {
            throw new RuntimeException("Uable to find node by expression: " + expr);
        }
    }

    /**
     * Mirrors checkItemByName: it clicks only when the node carries the selected class, so an
     * unchecked item stays unchecked.
     */
    public void uncheckItemByName(String itemName) {
        String expr = String.format(GET_ITEM_BY_NAME, this.getExpression() + ".dom.childNodes", escape(itemName));
        WebElement node = (WebElement) jsEval("return " + expr);
        if (node != null) {
            boolean checked = node.getAttribute("class").indexOf("x-combo-selected") > 0;
            if(checked) {
                node.click();
            }
        } else {
            throw new RuntimeException("Uable to find node by expression: " + expr);
        }
    }

    public List<String> getSelections() {
        return getItemNames(ExtComboBox.GET_SELECTED_ITEM_NAMES);
    }

    /**
     * Returns the raw innerHTML of each child node, unlike the matching above, which strips
     * &nbsp;. Returns null when there are no nodes, and wraps a single-string result in a list.
     */
    public List<String> getAvailableSelections() {
        return getItemNames(GET_ITEM_NAMES);
    }

    /**
     * The script needs exactly one %s, filled with the list's child-node expression. A null result
     * is passed through as null, a list is returned as is, and a single string is wrapped in a
     * one-item list.
     */
    private List<String> getItemNames(String script) {
        String expr = String.format(script, this.getExpression() + ".dom.childNodes");
        Object result = jsEval("return " + expr);
        if (result == null) {
            return null;
        } else {
            if (result instanceof List) {
                return (List<String>) result;
            } else {
                List<String> list = new ArrayList<String>();
                list.add((String) result);
                return list;
            }
        }
    }
}
