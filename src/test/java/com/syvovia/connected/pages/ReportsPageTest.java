/*
 * Tests walking the reports sidebar tree in two ways: by node text through ReportsPage, and by
 * child indices through the tree proxy. Expansion is checked by evaluating the Ext tree nodes, and
 * clicking a leaf is checked to activate its tab.
 */
package com.syvovia.connected.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnevel.qualityiq.selenium.proxy.ExtTreePanel;

import java.util.Arrays;

import org.junit.Test;

public class ReportsPageTest extends ConsoleTestSupport {

    @Test
    public void walksTheSidebarByNodeNames() {
        ReportsPage reports = openReports();
        ExtTreePanel sidebar = reports.getReportsSidebar();
        reports.waitForTreeNode("Audit");
        reports.expand("Audit");
        // Child nodes appear only after expanding, so the test waits for the child before reading
        // its children.
        reports.waitForTreeNode("Audit", "Access History");
        assertEquals(Arrays.asList("By User", "By Asset"), reports.getChildNodes("Audit", "Access History"));
        reports.collapse("Audit");
        // Audit is the root's child at index 1, which is how its collapse is checked here.
        assertFalse(sidebar.evalBoolean(".root.childNodes[1].isExpanded()"));
        reports.expand("Discovery");
        reports.click("Discovery", "Summary");
        assertTrue(reports.getReportsTabPanel().evalBoolean(".getActiveTab().title == 'Summary'"));
    }

    @Test
    public void walksTheSidebarByNodeIndices() {
        ExtTreePanel sidebar = openReports().getReportsSidebar();
        // Each index picks a child one level down, so (1, 0) is the first child of the root's
        // second node.
        sidebar.expandTreeNode(1);
        sidebar.expandTreeNode(1, 0);
        assertTrue(sidebar.evalBoolean(".root.childNodes[1].childNodes[0].isExpanded()"));
        sidebar.collapseTreeNode(1, 0);
        assertFalse(sidebar.evalBoolean(".root.childNodes[1].childNodes[0].isExpanded()"));
        sidebar.expandTreeNode(0);
        sidebar.clickTreeNode(0, 1);
        // The last click decides the active tab, which ends on Info Finder.
        sidebar.clickTreeNode(0, 0);
        assertTrue(openReportsTabs().evalBoolean(".getActiveTab().title == 'Info Finder'"));
    }

    private static ReportsTabPanel openReportsTabs() {
        return new ReportsTabPanel(driver, "Ext.getCmp('gryphon-reports-tabs')");
    }
}
