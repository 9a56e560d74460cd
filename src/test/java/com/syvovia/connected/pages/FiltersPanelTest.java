/*
 * Tests the filter property grid of the reports screen. Each test opens reports, edits filter rows
 * through their editors: a text field, two date pickers, a multi-select combo and a single combo.
 * Where results matter, runInfoFinder runs the report and the asset names it returns are compared.
 */
package com.syvovia.connected.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calnevel.qualityiq.selenium.proxy.ExtDatePicker;
import com.calnevel.qualityiq.selenium.proxy.ExtGridPanel;
import com.calnevel.qualityiq.selenium.proxy.ExtPropertyGrid;
import com.calnevel.qualityiq.selenium.proxy.ExtTrigger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

public class FiltersPanelTest extends ConsoleTestSupport {

    private ReportsPage reports;
    private FiltersPanel filters;

    @Before
    public void openFilters() {
        reports = openReports();
        filters = reports.getFiltersPanel();
    }

    /**
     * Collects column 0 of every row, in grid order, only after the tab has stopped loading.
     */
    private List<String> runInfoFinder() {
        ReportsTabPanel tabs = reports.getReportsTabPanel();
        tabs.clickTopButton("Info Finder", "Run");
        tabs.waitForLoading("Info Finder", TimeUnit.SECONDS, 30, TimeUnit.MILLISECONDS, 300);
        ExtGridPanel grid = tabs.getInfoFinderGrid();
        List<String> names = new ArrayList<String>();
        for (int row = 0; row < grid.getMainBody().rowCount(); row++) {
            names.add(grid.getCellValue(row, 0));
        }
        return names;
    }

    @Test
    public void assetNameAndModifiedDatesNarrowTheRun() throws Exception {
        filters.clickRowByColumnName("Asset Name");
        filters.typeAssetNameFilter("report");
        filters.clickRowByColumnName("Min Modified Date");
        filters.pickMinModifiedDate(2026, Calendar.JANUARY, 1);
        filters.clickRowByColumnName("Max Modified Date");
        filters.pickMaxModifiedDate(2026, Calendar.JUNE, 30);
        // Calendar months count from 0, so JUNE is 5, and the formatted 06 shows the picked month
        // reached the field's value.
        assertEquals("2026-06-30", new SimpleDateFormat("yyyy-MM-dd").format(filters.maxModDateFilter.getValueObj()));
        assertEquals(Arrays.asList("Quarterly Report", "Report Template"), runInfoFinder());
    }

    @Test
    public void fileTypesAreCheckedAndUncheckedByName() {
        filters.clickRowByColumnName("File Type");
        filters.clickFileType();
        // JPG is listed here but is never checked, so this method reports the offered types;
        // getSelections below reports only the checked ones.
        assertEquals(Arrays.asList("PDF", "DOC", "XLS", "JPG"), filters.getFileTypeSelections());
        // Names are matched regardless of case.
        filters.checkFileTypesByName("pdf", "xls");
        // Checking xls again leaves it checked rather than toggling it off.
        filters.checkFileTypesByName("xls");
        filters.fileTypeMultiComboFilter.checkItemByName("Doc");
        // Selections follow the list order, not the order they were checked.
        assertEquals(Arrays.asList("PDF", "DOC", "XLS"), filters.fileTypeMultiComboFilter.getSelections());
        // Unchecking jpg, which was never checked, is expected not to fail.
        filters.uncheckFileTypesByName("xls", "doc", "jpg");
        assertEquals(Arrays.asList("PDF"), filters.fileTypeMultiComboFilter.getSelections());
        assertEquals(Arrays.asList("Quarterly Report", "Sales Report"), runInfoFinder());
    }

    @Test
    public void assetTypeIsSelectedByName() {
        filters.clickRowByColumnName("Asset Type");
        ((ExtTrigger) filters.assetTypeFilter.getParent()).clickTriggerIcon("x-form-arrow-trigger");
        filters.assetTypeFilter.waitForVisible();
        filters.assetTypeFilter.selectItemByName("Image");
        assertEquals("Image", filters.assetTypeFilter.getSelection());
        filters.clickRowByColumnName("Asset Type");
        // Matching ignores case: "template" selects Template.
        filters.selectAssetTypeByName("template");
        assertEquals("Template", filters.assetTypeFilter.getSelection());
        assertEquals(Arrays.asList("Document", "Spreadsheet", "Template", "Image"), filters.getAssetTypeSelections());
        assertEquals(Arrays.asList("Report Template"), runInfoFinder());
    }

    @Test
    public void datePickerShowsOtherMonths() {
        filters.clickRowByColumnName("Min Modified Date");
        ExtTrigger editor = (ExtTrigger) filters.minModDateFilter.getParent();
        editor.clickTriggerIcon("x-form-date-trigger");
        ExtDatePicker picker = new ExtDatePicker(editor, ".field.menu.picker");
        picker.waitForVisible();
        Calendar month = Calendar.getInstance();
        // The picker is expected to open on today, compared by day of the year.
        assertEquals(month.get(Calendar.DAY_OF_YEAR), toCalendar(picker).get(Calendar.DAY_OF_YEAR));
        // Calendar handles the year change, so two months back from February gives December of the
        // year before.
        month.add(Calendar.MONTH, -2);
        picker.pickAMonth(month.get(Calendar.YEAR), month.get(Calendar.MONTH));
        // In Ext date formats, 'n' is the month from 1 without a leading zero, hence the + 1 on
        // Calendar's 0-based month.
        assertTrue(picker.evalBoolean(".activeDate.format('Y-n') == '" + month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1) + "'"));
        picker.clickNextMonth();
        picker.clickNextMonth();
        picker.clickPreviousMonth();
        // Two steps forward and one back leave the picker one month on from the picked one.
        month.add(Calendar.MONTH, 1);
        // JavaScript getMonth counts from 0 like Calendar.MONTH, so no offset is needed here.
        assertTrue(picker.evalBoolean(".activeDate.getMonth() == " + month.get(Calendar.MONTH)));
    }

    private static Calendar toCalendar(ExtDatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(picker.getActiveDate());
        return calendar;
    }

    @Test
    public void propertyGridRowsAreFoundAndEditedByLabel() {
        ExtPropertyGrid grid = filters.getFiltersGrid();
        assertEquals(Arrays.asList("Asset Name", "Min Modified Date", "Max Modified Date", "File Type", "Asset Type"),
                grid.getAvailablePropertyNames());
        // Looking up an unknown label gives null, while starting to edit that label throws, as
        // checked below.
        assertNull(grid.getRowByRowLabel("Owner"));
        grid.startEditingRowByRowLabel("Asset Name");
        filters.assetNameFilter.waitForVisible();
        // Stopping the edit hides the editor again.
        grid.stopEditingRowByRowLabel("Asset Name");
        assertFalse(filters.assetNameFilter.visible());
        try {
            grid.startEditingRowByRowLabel("Owner");
            fail("edited a row by an unknown label");
        } catch (RuntimeException e) {
            assertEquals("Cannot find the row by row label: Owner", e.getMessage());
        }
    }
}
