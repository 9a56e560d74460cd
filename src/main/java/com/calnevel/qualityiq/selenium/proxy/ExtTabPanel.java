/*
 * Controls an Ext JS tab panel. Tabs are found by position or by exact title among its items. They
 * are clicked through the tab-strip element whose id joins getId() and the tab's component id.
 */
package com.calnevel.qualityiq.selenium.proxy;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class ExtTabPanel extends ExtPanel {

    private static final String GET_TAB_BY_TITLE = "(function(tabs, title) {" +
                                                  "  var foundTab = false;" +
                                                  "  var tabFound = null;" +
                                                  "  Ext.each(tabs, function(tab) {" +
                                                  "    if (!foundTab && tab.title && tab.title == title) {" +
                                                  "      foundTab = true;" +
                                                  "      tabFound = tab;" +
                                                  "    }" +
                                                  "  });" +
                                                  "  return tabFound;" +
                                                  "})(%s, '%s')";

    public ExtTabPanel(WebDriver webDriver, String expression) {
        super(webDriver, expression);
    }

    public boolean isVisible() {
        return this.evalBoolean(".isVisible()");
    }

    public ExtPanel getTabByIndex(int i) {
        return new ExtPanel(this, ".items.items[" + i + "]");
    }

    /**
     * Unlike getTabByIndex, which adds a suffix under this panel, this builds a standalone search
     * script. The result is therefore tied to the driver rather than to this panel.
     */
    public ExtPanel getTabByTitle(String title) {
        return new ExtPanel(webDriver, String.format(GET_TAB_BY_TITLE, getExpression() + ".items.items", escape(title)));
    }

    public void clickTabByIndex(int i) {
        String tabId = (String) jsEval("return " + getExpression() + ".items.items[" + i + "].getId()");
        clickTab(tabId);
    }

    public void clickTabByTitle(String title) {
        // Appends getId() to the title search script so the tab's component id comes back
        // directly.
        String tabId = (String) jsEval("return " + String.format(GET_TAB_BY_TITLE, getExpression() + ".items.items", escape(title)) + ".getId()");
        clickTab(tabId);
    }

    public long length() {
        return (Long) jsEval("return " + this.getExpression() + ".items.items.length");
    }

    private void clickTab(String tabId) {
        String xpath = "//*[@id='" + getId() + "__" + tabId +"']";
        WebElement elm = webDriver.findElement(By.xpath(xpath));
        if (elm != null) {
            elm.click();
        }
    }

}
