/*
 * Reports screen page object. It builds the sidebar tree, the filters panel and the reports tab
 * panel at construction. Tree operations (click, expand, collapse, wait, list children) go to the
 * sidebar with the node names passed straight through.
 */
package com.syvovia.connected.pages;

import com.calnevel.qualityiq.selenium.proxy.ExtTreePanel;

import java.util.List;

import org.openqa.selenium.WebDriver;

public class ReportsPage extends MainPage {

    ExtTreePanel reportsSidebar;
    FiltersPanel filtersPanel;
    ReportsTabPanel reportsTabPanel;

    public ReportsPage(WebDriver webDriver, String expression) {
        super(webDriver, expression);
        initComponent(webDriver);
    }

    public void click(String... nodeNames) {
        reportsSidebar.clickTreeNode(nodeNames);
    }

    public void expand(String... nodeNames) {
        reportsSidebar.expandTreeNode(nodeNames);
    }

    public void collapse(String... nodeNames) {
        reportsSidebar.collapseTreeNode(nodeNames);
    }

    public void waitForTreeNode(String... nodeNames) {
        reportsSidebar.waitForTreeNode(nodeNames);
    }

    /**
     * Returns whatever list the sidebar proxy reports for the node named by these names.
     */
    public List<String> getChildNodes(String... nodeNames) {
        return reportsSidebar.getChildNodes(nodeNames);
    }

    public ExtTreePanel getReportsSidebar() {
        return reportsSidebar;
    }

    public FiltersPanel getFiltersPanel() {
        return filtersPanel;
    }

    public ReportsTabPanel getReportsTabPanel() {
        return reportsTabPanel;
    }

    /**
     * All three components are created once, here. The sidebar and tabs are found by Ext component
     * id, but FiltersPanel finds its panel by the title "Filters".
     */
    private void initComponent(WebDriver webDriver) {
        reportsSidebar = new ExtTreePanel(webDriver, "Ext.getCmp('gryphon-reports-sidebar')");
        filtersPanel = new FiltersPanel(webDriver);
        reportsTabPanel = new ReportsTabPanel(webDriver, "Ext.getCmp('gryphon-reports-tabs')");
    }
}
