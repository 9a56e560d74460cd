/*
 * Finds an Ext JS panel either by a raw expression or by its title, and reaches the buttons on its
 * top and bottom toolbars. A title lookup becomes a self-running script that serves as the panel's
 * whole expression. The search therefore runs again each time that expression is evaluated, not
 * once at construction.
 */
package com.calnevel.qualityiq.selenium.proxy;

import org.openqa.selenium.WebDriver;

public class ExtPanel extends ExtComponent {

    /**
     * Walks every x-panel element on the page and maps each to its component through Ext.getCmp on
     * the element id. Returns the first component whose title equals the text exactly, or null.
     */
    private static final String GET_PANEL_BY_TITLE = "(function(title) {" +
                                                    "    var panelComp = null;" +
                                                    "    var found = false;" +
                                                    "    Ext.each(Ext.query('.x-panel'), function(el) {" +
                                                    "       tmpComp = Ext.getCmp(el.id);" +
                                                    "       if (!found && tmpComp && tmpComp.title && tmpComp.title == title){" +
                                                    "           panelComp = tmpComp;" +
                                                    "           found = true;" +
                                                    "       }" +
                                                    "    });" +
                                                    "    return panelComp;" +
                                                    "})('%s')";


    /**
     * Searches only the given items array, so only direct children of the parent can match; the
     * first exact title wins.
     */
    private static final String GET_CHILD_PANEL_BY_TITLE = "(function(childPanels, title) {" +
                                                            "  var foundPanel = false;" +
                                                            "  var panelFound = null;" +
                                                            "  Ext.each(childPanels, function(childPanel) {" +
                                                            "    if (!foundPanel && childPanel.title && childPanel.title == title) {" +
                                                            "      foundPanel = true;" +
                                                            "      panelFound = childPanel;" +
                                                            "    }" +
                                                            "  });" +
                                                            "  return panelFound;" +
                                                            "})(%s, '%s')";


    public ExtPanel(String title, Component parent) {
        // The parent's expression is built into the script, so the panel is created with the
        // parent's driver rather than with the parent itself.
        super(parent.webDriver, String.format(GET_CHILD_PANEL_BY_TITLE, parent.getExpression() + ".items.items", escape(title)));
    }

    public ExtPanel(String title, WebDriver webDriver) {
        super(webDriver, String.format(GET_PANEL_BY_TITLE, escape(title)));
    }

    public ExtPanel(Component parent, String expression) {
        super(parent, expression);
    }

    public ExtPanel(WebDriver webDriver, String expression) {
        super(webDriver, expression);
    }

    /**
     * The toolbar is made a child of this panel, and the button is looked up by its text within
     * that toolbar's items array.
     */
    public ExtButton getTopToolbarButtonByText(String text) {
        ExtToolbar toolbar = new ExtToolbar(this, ".getTopToolbar()");
        return new ExtButton(text, toolbar.getExpression() + ".items.items", toolbar.getWebDriver());
    }

    public ExtButton getBottomToolbarButtonByText(String text) {
        ExtToolbar toolbar = new ExtToolbar(this, ".getBottomToolbar()");
        return new ExtButton(text, toolbar.getExpression() + ".items.items", toolbar.getWebDriver());
    }
}
