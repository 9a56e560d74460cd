/*
 * Tests the login form and the main screen it leads to. One test covers a successful login;
 * another, the required-field error for an empty user name and a retry from the same form. A third
 * switches between the configuration and reports tab panels, then closes the welcome screen.
 */
package com.syvovia.connected.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnevel.qualityiq.selenium.proxy.ExtTabPanel;
import com.calnevel.qualityiq.selenium.proxy.ExtTextField;
import com.calnevel.qualityiq.selenium.proxy.ExtWindow;
import com.calnevel.qualityiq.selenium.proxy.IFrame;
import com.calnevel.qualityiq.util.JavascriptPredicate;
import com.calnevel.qualityiq.util.ThreadUtils;

import org.junit.Test;

public class LoginPageTest extends ConsoleTestSupport {

    @Test
    public void logsInToTheWelcomeScreen() {
        LoginPage login = new LoginPage(driver, URL);
        login.typeUsername("admin");
        login.typePassword("secret");
        // getUserName reads back what was typed.
        assertEquals("admin", login.getUserName());
        login.clickLogin();
        // Login loads the main screen asynchronously, so the test waits until its main component
        // exists.
        assertTrue(ThreadUtils.waitUtilTrue(new JavascriptPredicate(driver), "return Ext.getCmp('gryphon-main') != null"));
        new WelcomePage(driver, MAIN);
        assertTrue(login.hidden());
        IFrame welcome = new IFrame(driver, IFrame.getIframeBySrcExpression("/WebConsole/Welcome.aspx"));
        // The cards live in the welcome iframe's own document, so the query runs through its
        // contentWindow's Ext.
        assertTrue(welcome.evalBoolean(".dom.contentWindow.Ext.query('.CardName').length == 2"));
    }

    @Test
    public void anEmptyUserNameShowsTheFieldsError() {
        LoginPage login = new LoginPage(driver, URL);
        login.typePassword("secret");
        login.clickLogin();
        ExtTextField username = new ExtTextField(driver, "Ext.getCmp('username')");
        // With no user name, login is refused and the field shows its required error while the
        // form stays up.
        assertTrue(username.hasErrorText("This field is required"));
        assertTrue(login.visible());
        // The retry works from the same form without reloading the page.
        login.typeUsername("carol");
        login.clickLogin();
        new WelcomePage(driver, MAIN);
    }

    @Test
    public void navigatesAndClosesTheScreen() {
        WelcomePage welcome = logIn();
        ExtTabPanel configuration = new ExtTabPanel(driver, "Ext.getCmp('gryphon-configuration-tabs')");
        ExtTabPanel reports = new ExtTabPanel(driver, "Ext.getCmp('gryphon-reports-tabs')");
        welcome.clickConfigurationTab();
        // isVisible(true) checks the parents as well, so a panel inside a hidden tab counts as not
        // visible.
        assertTrue(configuration.evalBoolean(".el.isVisible(true)"));
        welcome.clickReportsTab();
        assertTrue(reports.evalBoolean(".el.isVisible(true)"));
        assertFalse(configuration.evalBoolean(".el.isVisible(true)"));
        welcome.close();
        // Closing is expected to bring up a window titled Welcome.
        new ExtWindow("Welcome", driver).waitForVisible();
    }
}
