/*
 * Welcome page that, when built, finds the iframe whose src matches /WebConsole/Welcome.aspx and
 * waits until Ext inside that frame finds at least one .CardName element.
 */
package com.syvovia.connected.pages;

import com.calnevel.qualityiq.selenium.proxy.IFrame;

import org.openqa.selenium.WebDriver;

public class WelcomePage extends MainPage {

    private IFrame welcomeFrame;

    public WelcomePage(WebDriver webDriver, String expression) {
        super(webDriver, expression);
        initComponent(webDriver);
    }

    private void initComponent(WebDriver webDriver) {
        welcomeFrame = new IFrame(webDriver, IFrame.getIframeBySrcExpression("/WebConsole/Welcome.aspx"));
        // The constructor returns only once this check passes, so a new WelcomePage already has
        // its cards rendered.
        welcomeFrame.waitForEvalTrue(".dom.contentWindow.Ext.query('.CardName').length > 0");
    }
}
