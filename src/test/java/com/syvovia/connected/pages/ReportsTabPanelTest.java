/*
 * Tests the reports tab panel and the Info Finder result grid. Setup runs Info Finder with no
 * filters and waits for it to load, so each test starts from the same six asset rows. The tests
 * look up columns, rows and cells, click and double-click rows, use the drill-down menu and switch
 * tabs.
 */
package com.syvovia.connected.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calnevel.qualityiq.selenium.proxy.ExtGridPanel;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

public class ReportsTabPanelTest extends ConsoleTestSupport {

    private ReportsTabPanel tabs;
    private ExtGridPanel grid;

    @Before
    public void runInfoFinder() {
        tabs = openReports().getReportsTabPanel();
        tabs.clickTopButton("Info Finder", "Run");
        tabs.waitForLoading("Info Finder", TimeUnit.SECONDS, 30, TimeUnit.MILLISECONDS, 300);
        grid = tabs.getInfoFinderGrid();
    }

    @Test
    public void runListsEveryAssetWithoutFiltersAndClearEmptiesTheGrid() {
        // With no filter set, every one of the six assets is listed.
        assertEquals(6, grid.getMainBody().rowCount());
        assertEquals("Quarterly Report", grid.getCellValue(0, 0));
        tabs.clickBottomButton("Info Finder", "Clear");
        assertEquals(0, grid.getMainBody().rowCount());
    }

    @Test
    public void findsColumnsRowsAndCells() {
        // Column indices start at 0. An unknown header gives -1 here, but clickRow with one
        // throws, as tested below.
        assertEquals(2, grid.getColumnIndexByHeader("Asset Type"));
        assertEquals(-1, grid.getColumnIndexByHeader("Owner"));
        // The value is matched as contained text: "Photo" finds Team Photo at row 4, as "Customer"
        // later finds Customer List.
        long row = grid.getRowIndex("Asset Name", "Photo");
        assertEquals(4, row);
        assertEquals("JPG", grid.getCellValue(row, 1));
        assertEquals(-1, grid.getRowIndex("Asset Name", "Budget"));
    }

    @Test
    public void clicksRowsByHeaderAndByColumnIndex() {
        grid.clickRow("Asset Name", "Customer");
        assertTrue(grid.evalBoolean(".getSelectionModel().getSelected().get('name') == 'Customer List'"));
        // Here the first argument is a column index: column 1 holding JPG picks the photo row.
        grid.clickRow(1, "JPG");
        assertTrue(grid.evalBoolean(".getSelectionModel().getSelected().get('name') == 'Team Photo'"));
        try {
            grid.clickRow("Owner", "Ann");
            fail("clicked a row by an unknown header");
        } catch (RuntimeException e) {
            assertEquals("Cannot find column by header: Owner", e.getMessage());
        }
    }

    @Test
    public void drillDownMenuActsOnTheDoubleClickedRow() {
        // The double-click opens the context menu for row 1. Only that row's status in column 4
        // changes, and row 0 stays New.
        grid.dblClickRow(1);
        tabs.getContextMenu().clickItemByText("Reviewed");
        assertEquals("Reviewed", grid.getCellValue(1, 4));
        assertEquals("New", grid.getCellValue(0, 4));
    }

    @Test
    public void findsAndClicksTabs() {
        assertEquals(2, tabs.length());
        assertTrue(tabs.isVisible());
        tabs.clickTabByIndex(1);
        assertTrue(tabs.getTabByIndex(1).visible());
        tabs.clickTabByTitle("Info Finder");
        assertTrue(tabs.getTabByTitle("Info Finder").visible());
        // Activating Info Finder hides the tab at index 1, so Info Finder is not that tab.
        assertTrue(tabs.getTabByIndex(1).hidden());
    }
}
