/*
 * Page object for the configuration screen. It wraps the sidebar tree and the tab panel as Ext
 * component proxies, each found by an Ext.getCmp lookup expression. Tree clicks and waits go
 * straight to the sidebar. The policy panel is built from the "Policies" tab the first time it is
 * asked for and then cached.
 */
package com.syvovia.connected.pages;

import com.calnevel.qualityiq.selenium.proxy.ExtPanel;
import com.calnevel.qualityiq.selenium.proxy.ExtTreePanel;

import org.openqa.selenium.WebDriver;

public class ConfigurationPage extends MainPage {

    private ExtTreePanel configurationSidebar;
    private ConfigurationTabPanel configurationTabs;
    private PolicyPanel policyPanel;

    public ConfigurationPage(WebDriver webDriver, String expression) {
        super(webDriver, expression);
        configurationSidebar = new ExtTreePanel(webDriver, "Ext.getCmp('gryphon-configuration-sidebar')");
        configurationTabs = new ConfigurationTabPanel(webDriver, "Ext.getCmp('gryphon-configuration-tabs')");
    }

    public void click(String... nodeNames) {
        configurationSidebar.clickTreeNode(nodeNames);
    }

    public void waitForTreeNode(String... nodeNames) {
        configurationSidebar.waitForTreeNode(nodeNames);
    }

    /**
     * The PolicyPanel is created from the "Policies" tab's driver and expression, and init runs so
     * its child grids exist before use. Later calls return the same cached instance, even if
     * setConfigurationTabPanel has since swapped the tab panel.
     */
    public PolicyPanel getPolicyPanel() {
        if (policyPanel == null) {
            ExtPanel panel = configurationTabs.getTabByTitle("Policies");
            policyPanel = new PolicyPanel(panel.getWebDriver(), panel.getExpression());
            policyPanel.init();
        }
        return policyPanel;
    }

    public ExtTreePanel getConfigurationSidebar() {
        return configurationSidebar;
    }

    public ConfigurationTabPanel getConfigurationTabPanel() {
        return configurationTabs;
    }

    /**
     * Swapping the tab panel does not clear a policyPanel that is already cached.
     */
    public void setConfigurationTabPanel(ConfigurationTabPanel configurationTabs) {
        this.configurationTabs = configurationTabs;
    }
}
