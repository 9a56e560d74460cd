/*
 * Base class for the top-level pages that switches between Reports and Configuration by clicking a
 * navigation element found by DOM id with the inherited driver.
 */
package com.syvovia.connected.pages;

import com.calnevel.qualityiq.selenium.proxy.Window;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;

public abstract class MainPage extends Window {


    public MainPage(WebDriver webDriver, String expression) {
        super(webDriver, expression);
    }

    public void clickReportsTab() {
        clickTab("gryphon-reports-nav");
    }

    public void clickConfigurationTab() {
        clickTab("gryphon-configuration-nav");
    }
    private void clickTab(String id){
        webDriver.findElement(By.id(id)).click();
    }

}
