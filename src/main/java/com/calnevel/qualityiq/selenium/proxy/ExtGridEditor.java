/*
 * Finds the editor belonging to a grid column. The label constructor searches the container's
 * fields array for the first entry whose header equals the label, then reads that entry's editor
 * property. The result is a standalone expression rather than a child, so getParent returns null.
 */
package com.calnevel.qualityiq.selenium.proxy;

import org.openqa.selenium.WebDriver;

public class ExtGridEditor extends ExtComponent {

    /**
     * When no header matches, the function returns null and reading .editor fails in the browser.
     * Queries on the component then report false, and waits time out.
     */
    private static final String GET_EDITOR_BY_LABEL = "(function(fields, label) {" +
                                                      "  var editorComp = null;" +
                                                      "  var editorFound = false;" +
                                                      "  Ext.each(fields, function(field) {" +
                                                      "    if (!editorFound && field.header && field.header == label) {" +
                                                      "      editorComp = field;" +
                                                      "      editorFound = true;" +
                                                      "    }" +
                                                      "  });" +
                                                      "  return editorComp;" +
                                                      "})(%s, '%s').editor";



    public ExtGridEditor(final Component parent, final String expression) {
        super(parent, expression);
    }

    public ExtGridEditor(final WebDriver webDriver, final String expression) {
        super(webDriver, expression);
    }

    public ExtGridEditor(final String label, final Component container) {
        // The container's full expression is copied in at construction, and the label is escaped
        // for the single-quoted script string.
        super(container.webDriver, getEditorByLabelExpression(container, label));
    }

    private static String getEditorByLabelExpression(final Component parent, final String label) {
        return String.format(GET_EDITOR_BY_LABEL, parent.getExpression() + ".fields", escape(label));
    }
}
