/*
 * Runs one scenario end to end as a plain main method. It starts the HTTP server on the console
 * URL's port, then a browser driver, and takes the user name and password from the environment
 * properties. After setting two filters and running Info Finder, it reads the grid row by row.
 * Shutdown sits in finally, so a failing step still stops the driver and then the server.
 */
package com.syvovia.connected.example;

import com.calnevel.qualityiq.selenium.proxy.ExtGridPanel;
import com.calnevel.qualityiq.util.EnvironmentProperties;
import com.syvovia.connected.pages.FiltersPanel;
import com.syvovia.connected.pages.LoginPage;
import com.syvovia.connected.pages.ReportsPage;
import com.syvovia.connected.pages.ReportsTabPanel;
import com.syvovia.connected.pages.WelcomePage;

import java.util.concurrent.TimeUnit;

import standin.StandInFirefoxDriver;
import standin.WebConsoleServer;

/**
 * Logs in to the console, filters Info Finder by asset name and asset type, runs it and prints the
 * assets it finds.
 */
public class InfoFinderExample {

    public static void main(String[] args) throws Exception {
        EnvironmentProperties env = EnvironmentProperties.getInstance();
        // The server binds the console URL's port, so it has to be running before the login page
        // is opened.
        WebConsoleServer server = new WebConsoleServer(env.getProperty("console.url"));
        StandInFirefoxDriver driver = new StandInFirefoxDriver();
        try {
            LoginPage login = new LoginPage(driver, env.getProperty("console.url"));
            login.typeUsername(env.getProperty("console.username"));
            login.typePassword(env.getProperty("console.password"));
            login.clickLogin();
            new WelcomePage(driver, "Ext.getCmp('gryphon-main').el.dom").clickReportsTab();

            ReportsPage reports = new ReportsPage(driver, "Ext.getCmp('gryphon-main').el.dom");
            FiltersPanel filters = reports.getFiltersPanel();
            // Each filter row is clicked before its value is typed or chosen, the same order the
            // filter tests follow.
            filters.clickRowByColumnName("Asset Name");
            filters.typeAssetNameFilter("report");
            filters.clickRowByColumnName("Asset Type");
            filters.selectAssetTypeByName("Document");

            ReportsTabPanel tabs = reports.getReportsTabPanel();
            tabs.clickTopButton("Info Finder", "Run");
            // The grid is read only after the Info Finder tab has stopped loading.
            tabs.waitForLoading("Info Finder", TimeUnit.SECONDS, 30, TimeUnit.MILLISECONDS, 500);
            ExtGridPanel grid = tabs.getInfoFinderGrid();
            System.out.println("Assets named like 'report' of type Document:");
            // rowCount is evaluated again on each pass through the loop.
            for (int row = 0; row < grid.getMainBody().rowCount(); row++) {
                // Columns 0, 1 and 3 are printed; column 2, the asset type, is already fixed by
                // the filter.
                System.out.println("  " + grid.getCellValue(row, 0) + " (" + grid.getCellValue(row, 1) + ", modified "
                        + grid.getCellValue(row, 3) + ")");
            }
        } finally {
            driver.quit();
            server.stop();
        }
    }
}
