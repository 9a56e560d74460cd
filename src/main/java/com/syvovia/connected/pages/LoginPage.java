/*
 * Login window page object titled "Welcome". Building one sends the driver to the given URL and
 * binds the username and password fields by Ext component id. The login button is clicked through
 * an XPath scoped under this window's own XPath.
 */
package com.syvovia.connected.pages;

import com.calnevel.qualityiq.selenium.proxy.ExtTextField;
import com.calnevel.qualityiq.selenium.proxy.ExtWindow;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;

public class LoginPage extends ExtWindow {

    private ExtTextField usernameFld;

    private ExtTextField passwordFld;

    private WebDriver driver;

    private String url;

    public LoginPage(WebDriver driver, String url) {
        super("Welcome", driver);
        this.driver = driver;
        this.url = url;
        // Navigation happens in the constructor, so every new LoginPage loads the URL again.
        this.driver.get(url);
        usernameFld = new ExtTextField(driver, "Ext.getCmp('username')");
        passwordFld = new ExtTextField(driver, "Ext.getCmp('password')");
    }


    public void typeUsername(String username) {
        usernameFld.type(username);
    }
    public String getUserName() {
        return usernameFld.getValue();
    }
    
    public void typePassword(String password){
        passwordFld.type(password);
    }
    public void clickLogin(){
        // Matches a button whose text begins with "Log In", searched only inside this window's
        // element.
        String xpath = getXPath()+"//button[starts-with(text(), 'Log In')]";
        driver.findElement(By.xpath(xpath)).click();
    }
}
