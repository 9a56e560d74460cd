/*
 * Reads and edits an Ext JS property grid by finding rows through their label text. Label lookups
 * run over the child nodes of the grid view's body and compare each row's x-grid3-col-name inner
 * HTML exactly. They return either the row node or its position, and the position drives the
 * grid's startEditing and stopEditing calls. Property names come from the headers of the fields
 * array on the grid's expression.
 */
package com.calnevel.qualityiq.selenium.proxy;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class ExtPropertyGrid extends ExtComponent {

    /**
     * Ext.get wraps each node, and child with true returns the raw DOM div. That div's innerHTML
     * must equal the label exactly, markup included. The first match wins and later nodes are
     * skipped.
     */
    private static final String GET_ROW_BY_ROW_LABEL = "(function (nodes, rowLabel) {" +
                                                       "  var nodeFound = false;" +
                                                       "  var foundNode = null;" +
                                                       "  Ext.each(nodes, function(node) {" +
                                                       "    if (!nodeFound) {" +
                                                       "      var nodeElem = Ext.get(node);" +
                                                       "      if (nodeElem.child('div.x-grid3-col-name', true).innerHTML == rowLabel) {" +
                                                       "        nodeFound = true;" +
                                                       "        foundNode = node;" +
                                                       "      }" +
                                                       "    }" +
                                                       "  });" +
                                                       "  return foundNode;" +
                                                       "})(%s, '%s')";

    /**
     * Returns null for an empty fields array; otherwise returns one header per field, in field
     * order.
     */
    private static final String GET_PROPERTY_NAMES = "(function(){" +
                                                    "   var fields = %s.fields;" +
                                                    "   if (fields && fields.length ==0) {" +
                                                    "     return null;" +
                                                    "   } else {" +
                                                    "     var names = new Array();" +
                                                    "     for (var i = 0; i < fields.length; i++) {" +
                                                    "       names.push(fields[i].header);" +
                                                    "     }" +
                                                    "     return names;" +
                                                    "  }" +
                                                    "})()";

    /**
     * Counts every node, even after a match, but keeps the position of the first match. With
     * labels "Name" and "Size", the label "Size" yields 1.
     */
    private static final String GET_ROW_INDEX_BY_ROW_LABEL = "(function (nodes, rowLabel) {" +
                                                           "  var nodeFound = false;" +
                                                           "  var nodeIndex = -1;" +
                                                           "  var nodeFoundIndex = -1;" +
                                                           "  Ext.each(nodes, function(node) {" +
                                                           "    nodeIndex++;" +
                                                           "    if (!nodeFound) {" +
                                                           "      var nodeElem = Ext.get(node);" +
                                                           "      if (nodeElem.child('div.x-grid3-col-name', true).innerHTML == rowLabel) {" +
                                                           "        nodeFound = true;" +
                                                           "        nodeFoundIndex = nodeIndex;" +
                                                           "      }" +
                                                           "    }" +
                                                           "  });" +
                                                           "  return nodeFoundIndex;" +
                                                           "})(%s, '%s')";

    public ExtPropertyGrid(Component parent, String expression) {
        super(parent, expression);
    }

    public ExtPropertyGrid(WebDriver webDriver, String expression) {
        super(webDriver, expression);
    }

    /**
     * Converts the script result like the other list readers: null stays null, a list is returned
     * as is, and a lone string becomes a one-item list.
     */
    public List<String> getAvailablePropertyNames() {
        String expr = String.format(GET_PROPERTY_NAMES, getExpression());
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


    /**
     * Throws when no label matches. Otherwise starts the grid editor on that row in column 1, the
     * second column; for example, label "Size" at index 1 runs startEditing(1, 1). The call's
     * result is discarded.
     */
    public void startEditingRowByRowLabel(String rowLabel){

        String expr = String.format(GET_ROW_INDEX_BY_ROW_LABEL, getExpression() + ".getView().mainBody.dom.childNodes", escape(rowLabel));
        Long index = (Long) jsEval(" return " + expr);
        if (index == null || index == -1) {
            throw new RuntimeException("Cannot find the row by row label: " + rowLabel);
        } else {
            jsEval(getExpression() + ".startEditing(" + index + ", 1)");
        }

    }
    /**
     * Uses the same row lookup, throws when the label is absent, and passes the row and column 1
     * to stopEditing.
     */
    public void stopEditingRowByRowLabel(String rowLabel){

        String expr = String.format(GET_ROW_INDEX_BY_ROW_LABEL, getExpression() + ".getView().mainBody.dom.childNodes", escape(rowLabel));
        Long index = (Long) jsEval(" return " + expr);
        if (index == null || index == -1) {
            throw new RuntimeException("Cannot find the row by row label: " + rowLabel);
        } else {
            jsEval(getExpression() + ".stopEditing(" + index + ", 1)");
        }

    }
    /**
     * Unlike the editing methods, an absent label here gives null rather than an exception.
     */
    public WebElement getRowByRowLabel(String rowLabel) {
        String expr = String.format(GET_ROW_BY_ROW_LABEL, getExpression() + ".getView().mainBody.dom.childNodes", escape(rowLabel));
        return (WebElement) jsEval(" return " + expr);
    }

}
