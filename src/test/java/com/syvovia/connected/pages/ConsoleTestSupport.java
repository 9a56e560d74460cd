/*
 * Shared base for the console tests. Class-level setup starts the HTTP server on the console URL's
 * port and one browser driver. Both are kept in static fields that every test of the subclass
 * reuses, and both are stopped after the class. logIn and openReports give a test its starting
 * screen.
 */
package com.syvovia.connected.pages;

import com.calnevel.qualityiq.util.EnvironmentProperties;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.StandInFirefoxDriver;
import standin.WebConsoleServer;

/**
 * Starts the stand-in console and the stand-in Firefox once per test class.
 */
public abstract class ConsoleTestSupport {

    /**
     * JavaScript expression for the main panel's DOM element, passed to the page objects as their
     * root.
     */
    protected static final String MAIN = "Ext.getCmp('gryphon-main').el.dom";
    /**
     * Read once at class load, so the server and every LoginPage use the same address.
     */
    protected static final String URL = EnvironmentProperties.getInstance().getProperty("console.url");

    protected static WebConsoleServer server;
    protected static StandInFirefoxDriver driver;

    @BeforeClass
    public static void start() throws IOException {
        server = new WebConsoleServer(URL);
        driver = new StandInFirefoxDriver();
    }

    @AfterClass
    public static void stop() {
        driver.quit();
        server.stop();
    }

    protected static WelcomePage logIn() {
        LoginPage login = new LoginPage(driver, URL);
        // Fixed credentials used by every test that calls logIn.
        login.typeUsername("admin");
        login.typePassword("secret");
        login.clickLogin();
        return new WelcomePage(driver, MAIN);
    }

    protected static ReportsPage openReports() {
        logIn().clickReportsTab();
        return new ReportsPage(driver, MAIN);
    }
}
