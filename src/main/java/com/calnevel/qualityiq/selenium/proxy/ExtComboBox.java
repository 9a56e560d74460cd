/*
 * Drives an Ext combo box's list through the child nodes of its dom element. Each operation
 * formats a script template with "<expression>.dom.childNodes", runs it, and reads the result.
 * selectItemByName clicks a matching node, while getSelection and getAvailableSelections collect
 * node innerHTML strings into a List.
 */
package com.calnevel.qualityiq.selenium.proxy;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class ExtComboBox extends ExtTextField {

    /**
     * Ignores case and strips every &nbsp; entity before comparing, so a node "Open&nbsp;" matches
     * the name "open"; the first match wins.
     */
    protected static final String GET_ITEM_BY_NAME =
        "(function(nodes, nodeName) {" +
        "    var foundNode = false;" +
        "    var nodeFound =  null;" +
        "    Ext.each(nodes, function(node) {" +
        "       var s = node.innerHTML.replace(/&nbsp;/g,'').toUpperCase();" +
        "       if (!foundNode && s == nodeName.toUpperCase()) {" +
        "          nodeFound = node;" +
        "          foundNode = true;" +
        "       }" +
        "    });" +
        "    return nodeFound;" +
        "})(%s, '%s')";


    /**
     * Gives null, not an empty array, when the node list is empty or missing.
     */
    protected static final String GET_ITEM_NAMES =
        "(function(nodes) {" +
        "    if (nodes && nodes.length > 0) {" +
        "      var nodeNames = new Array();" +
        "      for (var i = 0; i < nodes.length; i++) {" +
        "        nodeNames.push(nodes[i].innerHTML);" +
        "      } " +
        "       return nodeNames;" +
        "    } else {" +
        "      return null;" +
        "    } " +
        "})(%s)";

    /**
     * Like GET_ITEM_NAMES, for the nodes carrying the list's selected class only.
     */
    protected static final String GET_SELECTED_ITEM_NAMES =
        "(function(nodes) {" +
        "    var nodeNames = new Array();" +
        "    Ext.each(nodes, function(node) {" +
        "       if (node.className.indexOf('x-combo-selected') >= 0) {" +
        "          nodeNames.push(node.innerHTML);" +
        "       }" +
        "    });" +
        "    return nodeNames.length > 0 ? nodeNames : null;" +
        "})(%s)";


    public ExtComboBox(final WebDriver webDriver, final String expression) {
        super(webDriver, expression);
    }

    public ExtComboBox(final Component parent, final String expression) {
        super(parent, expression);
    }

    public void selectItemByName(final String itemName) {
        String expr = String.format(GET_ITEM_BY_NAME, getExpression() + ".dom.childNodes", escape(itemName));
        // A DOM node returned by the script arrives as a WebElement, which Selenium can click
        // natively.
        WebElement node = (WebElement)jsEval("return " + expr);
        if (node != null) {
            node.click();
        } else {
            throw new RuntimeException("Uable to find node by name: " + itemName);
        }
    }

    public String getSelection() {
        final List<String> names = getItemNames(GET_SELECTED_ITEM_NAMES);
        // The first node carrying the selected class, or null when no node has it.
        return names == null ? null : names.get(0);
    }

    public List<String> getAvailableSelections() {
        return getItemNames(GET_ITEM_NAMES);
    }

    private List<String> getItemNames(final String script) {

        // The script template must contain exactly one %s, which receives the node-list
        // expression.
        final String expr = String.format(script, getExpression() + ".dom.childNodes");

        Object result = jsEval("return " + expr);

        // Null means no child node of the list matched.
        if (result == null) {
            return null;
        }

        // Selenium returns a JavaScript array as a List. The else branch wraps a single string,
        // and any other type fails the cast.
        if (result instanceof List) {
            return (List)result;
        } else {
            List<String> list = new ArrayList<String>();
            list.add((String)result);
            return list;
        }

    }

}
