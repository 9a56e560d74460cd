/*
 * Page object for the reports Filters panel. It finds the filter property grid inside the panel
 * titled "Filters" and wraps each row's editor as a typed field proxy. The date, file-type and
 * asset-type methods share one order: click the trigger icon on the row's editor, wait for the
 * popup, then select. Some steps add fixed sleeps of three or five seconds before acting on the
 * popup.
 */
package com.syvovia.connected.pages;

import com.calnevel.qualityiq.selenium.proxy.ExtComboBox;
import com.calnevel.qualityiq.selenium.proxy.ExtDateField;
import com.calnevel.qualityiq.selenium.proxy.ExtDatePicker;
import com.calnevel.qualityiq.selenium.proxy.ExtField;
import com.calnevel.qualityiq.selenium.proxy.ExtGridEditor;
import com.calnevel.qualityiq.selenium.proxy.ExtMultiSelectionComboList;
import com.calnevel.qualityiq.selenium.proxy.ExtPanel;
import com.calnevel.qualityiq.selenium.proxy.ExtPropertyGrid;
import com.calnevel.qualityiq.selenium.proxy.ExtTextField;
import com.calnevel.qualityiq.selenium.proxy.ExtTrigger;
import com.calnevel.qualityiq.util.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class FiltersPanel {

    ExtPanel filtersPanel;
    ExtPropertyGrid filtersGrid;
    ExtTextField assetNameFilter;
    ExtDateField minModDateFilter;
    ExtDateField maxModDateFilter;
    ExtMultiSelectionComboList fileTypeMultiComboFilter;
    ExtComboBox assetTypeFilter;

    public ExtPanel getFiltersPanel() {
        return filtersPanel;
    }

    public ExtPropertyGrid getFiltersGrid() {
        return filtersGrid;
    }

    /**
     * Nothing in this class fills it.
     */
    Map<String, ExtField> fieldsMap = new HashMap<String, ExtField>();

    public FiltersPanel(WebDriver webDriver) {
        filtersPanel = new ExtPanel("Filters", webDriver);
        // The grid is the first Gryphon.ReportFilterGrid under the Filters panel, and every field
        // proxy below is built relative to it.
        filtersGrid = new ExtPropertyGrid(filtersPanel, ".findByType(Gryphon.ReportFilterGrid)[0]");
        // Asset name uses the grid editor of the "Asset Name" row. The other filters use trigger
        // editors, whose icons open a picker or a list.
        assetNameFilter = new ExtTextField(new ExtGridEditor("Asset Name", filtersGrid), ".field");
        minModDateFilter = new ExtDateField(new ExtTrigger("Min Modified Date", filtersGrid), ".field");
        maxModDateFilter = new ExtDateField(new ExtTrigger("Max Modified Date", filtersGrid), ".field");
        // File type and asset type both point at the editor field's innerList, the dropdown list,
        // rather than at the input itself.
        fileTypeMultiComboFilter = new ExtMultiSelectionComboList(new ExtTrigger("File Type", filtersGrid), ".field.innerList");
        assetTypeFilter = new ExtComboBox(new ExtTrigger("Asset Type", filtersGrid), ".field.innerList");
    }

    /**
     * Throws when no grid row carries that label, so a misspelled name fails loudly instead of
     * silently doing nothing.
     */
    public void clickRowByColumnName(String columnName) {
        WebElement el = getFiltersGrid().getRowByRowLabel(columnName);
        if (el != null) {
            el.click();
        } else {
            throw new RuntimeException("Cannot find row by column name: " + columnName);
        }
    }

    public void typeAssetNameFilter(String text) {
        // The editor is made visible and clicked before the fixed pause and the typing that
        // follow.
        assetNameFilter.waitForVisible();
        assetNameFilter.click();
        //pause 3 seconds before typing
        ThreadUtils.sleep(TimeUnit.SECONDS, 3L);
        assetNameFilter.type(text);
    }

    public void pickMinModifiedDate(int year, int month, int day) {
        // The cast holds because the constructor built this date field over an ExtTrigger. The
        // x-form-date-trigger icon opens the field's menu picker.
        ExtTrigger editor = (ExtTrigger) minModDateFilter.getParent();
        editor.clickTriggerIcon("x-form-date-trigger");
        // A new picker proxy is made on each call, and year, month and day go to selectDate
        // unchanged.
        ExtDatePicker picker = new ExtDatePicker(editor, ".field.menu.picker");
        picker.waitForVisible();
        picker.selectDate(year, month, day);
    }

    /**
     * Same steps as pickMinModifiedDate, applied to the "Max Modified Date" row.
     */
    public void pickMaxModifiedDate(int year, int month, int day) {
        ExtTrigger editor = (ExtTrigger) maxModDateFilter.getParent();
        editor.clickTriggerIcon("x-form-date-trigger");
        ExtDatePicker picker = new ExtDatePicker(editor, ".field.menu.picker");
        picker.waitForVisible();
        picker.selectDate(year, month, day);
    }

    /**
     * Only opens the file type list and waits five seconds; nothing is selected.
     */
    public void clickFileType() {
        ExtTrigger editor = (ExtTrigger) fileTypeMultiComboFilter.getParent();
        editor.clickTriggerIcon("x-form-arrow-trigger");
        fileTypeMultiComboFilter.waitForVisible();
        ThreadUtils.sleep(TimeUnit.SECONDS, 5L);
    }

    /**
     * The list is opened on every call, and each name is upper-cased before matching, so "pdf" and
     * "PDF" tick the same item.
     */
    public void checkFileTypesByName(String... fileTypes) {
        ExtTrigger editor = (ExtTrigger) fileTypeMultiComboFilter.getParent();
        editor.clickTriggerIcon("x-form-arrow-trigger");
        fileTypeMultiComboFilter.waitForVisible();
        ThreadUtils.sleep(TimeUnit.SECONDS, 5L);
        for (String name : fileTypes) {
            fileTypeMultiComboFilter.checkItemByName(name.toUpperCase());
        }
    }

    /**
     * Unlike the check method, this opens the list without the fixed five-second sleep before
     * unticking.
     */
    public void uncheckFileTypesByName(String... fileTypes) {
        ExtTrigger editor = (ExtTrigger) fileTypeMultiComboFilter.getParent();
        editor.clickTriggerIcon("x-form-arrow-trigger");
        fileTypeMultiComboFilter.waitForVisible();
        for (String name : fileTypes) {
            fileTypeMultiComboFilter.uncheckItemByName(name.toUpperCase());
        }
    }

    /**
     * Single selection. The name is upper-cased the same way as the file types, after a
     * three-second pause.
     */
    public void selectAssetTypeByName(String assetType) {
        ExtTrigger editor = (ExtTrigger) assetTypeFilter.getParent();
        editor.clickTriggerIcon("x-form-arrow-trigger");
        assetTypeFilter.waitForVisible();
        ThreadUtils.sleep(TimeUnit.SECONDS, 3L);
        assetTypeFilter.selectItemByName(assetType.toUpperCase());
    }

    public List<String> getAssetTypeSelections() {
        return assetTypeFilter.getAvailableSelections();
    }

    public List<String> getFileTypeSelections() {
        return fileTypeMultiComboFilter.getAvailableSelections();
    }

}
