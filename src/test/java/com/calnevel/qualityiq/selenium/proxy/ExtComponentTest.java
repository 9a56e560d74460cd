/*
 * Checks the Ext component proxies against the console page. Each proxy is built from the driver
 * and a JavaScript expression that yields its Ext component. Its state queries, waits and
 * evaluations append to that expression and run it in the page. The first test takes a tab panel's
 * tab through rendering, showing and hiding, and reaches components by expression, by title and
 * through a toolbar. The other two check which results evalBoolean counts as true and how a text
 * field is typed, read and reset.
 */
package com.calnevel.qualityiq.selenium.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvovia.connected.pages.ConsoleTestSupport;
import com.syvovia.connected.pages.LoginPage;

import org.junit.Test;
import org.openqa.selenium.By;

public class ExtComponentTest extends ConsoleTestSupport {

    @Test
    public void stateAndWaitsFollowTheConsole() {
        logIn().clickReportsTab();
        ExtTabPanel tabs = new ExtTabPanel(driver, "Ext.getCmp('gryphon-reports-tabs')");
        ExtPanel summary = tabs.getTabByTitle("Summary");
        // The Summary tab is not yet rendered before it is first activated, so it can only be
        // waited on after the click.
        assertFalse(summary.rendered());
        tabs.clickTabByTitle("Summary");
        summary.waitForRendered();
        summary.waitForVisible();
        // The fragment is appended to the panel's expression, so it starts with a dot.
        summary.waitForEvalTrue(".body.dom.innerHTML.indexOf('6 assets') == 0");
        // A whole JavaScript number comes back from the driver as a Long, hence 6L rather than 6.
        assertEquals(6L, summary.jsEval("return Gryphon.assets.length"));
        assertEquals("6 assets in the catalogue", driver.findElement(By.xpath(summary.getXPath())).getText());
        DomComponent main = new DomComponent(driver, MAIN);
        assertEquals("gryphon-main", main.getId());
        // getXPath gives a path to the component's element, so a relative path below it can reach
        // the header text.
        assertEquals("Syvovia Connected", driver.findElement(By.xpath(main.getXPath() + "//span[@class='x-panel-header-text']")).getText());
        tabs.clickTabByIndex(0);
        summary.waitForInvisible();
        assertTrue(summary.hidden());
        assertTrue(tabs.getTabByTitle("Info Finder").getTopToolbarButtonByText("Run").enabled());
        // A title holding both an apostrophe and double quotes checks that lookups by title still
        // find the tab.
        tabs.jsEval("return " + tabs.getExpression() + ".add({title: \"Owner's Notes\"}).getId()");
        tabs.clickTabByTitle("Owner's Notes");
        tabs.getTabByTitle("Owner's Notes").waitForVisible();
        assertTrue(new ExtPanel("Owner's Notes", driver).visible());
    }

    @Test
    public void evalBooleanAcceptsOnlyBooleansAndStrings() {
        new LoginPage(driver, URL).waitForVisible();
        ExtTextField username = new ExtTextField(driver, "Ext.getCmp('username')");
        // Only a boolean true or the string 'true' yields true. An id string or a number, as in
        // the next two calls, yields false rather than an error.
        assertTrue(username.evalBoolean(".allowBlank == false"));
        assertTrue(username.evalBoolean(".getId() == 'username' ? 'true' : 'false'"));
        assertFalse(username.evalBoolean(".getId()"));
        assertFalse(username.evalBoolean(".width"));
        // An expression that finds no component reports hidden and enabled instead of throwing.
        ExtTextField missing = new ExtTextField(driver, "Ext.getCmp('nothing')");
        assertTrue(missing.hidden());
        assertTrue(missing.enabled());
    }

    @Test
    public void textFieldIsTypedReadAndCleared() {
        new LoginPage(driver, URL).waitForVisible();
        ExtTextField username = new ExtTextField(driver, "Ext.getCmp('username')");
        username.click();
        // Typing appends to what is already there, so the two calls give "admin".
        username.type("adm");
        username.type("in");
        assertEquals("admin", username.getValue());
        username.clear();
        assertEquals("", username.getValue());
        username.type("guest");
        // resetValue returns the field to its starting empty value, even after new typing.
        username.resetValue();
        assertEquals("", username.getValue());
    }
}
