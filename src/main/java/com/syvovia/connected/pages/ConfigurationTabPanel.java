/*
 * Tab panel proxy for the configuration screen that finds tabs by title and clicks their top or
 * bottom toolbar buttons. It also waits for a tab to finish loading by polling the tab's _lblTimer
 * label until two reads in a row return the same text, and throws on timeout.
 */
package com.syvovia.connected.pages;

import com.calnevel.qualityiq.selenium.proxy.ExtButton;
import com.calnevel.qualityiq.selenium.proxy.ExtPanel;
import com.calnevel.qualityiq.selenium.proxy.ExtTabPanel;
import com.calnevel.qualityiq.util.Predicate;
import com.calnevel.qualityiq.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.WebDriver;

public class ConfigurationTabPanel extends ExtTabPanel {

    public ConfigurationTabPanel(WebDriver webDriver, String expression) {
        super(webDriver, expression);
    }

    public void waitForLoading(String tabTitle, TimeUnit timeUnitTimeout, long timeoutDuration, TimeUnit timeUnitSleep, long sleepDuration) {
        final ExtPanel tab = getTabByTitle(tabTitle);
        // The script reads the inner HTML of the tab's _lblTimer element and is handed to the
        // predicate as its input on every poll.
        String expr = "return " + tab.getExpression() + "._lblTimer.el.innerHTML";
        // A one-element list serves as a mutable holder for the previous reading, because the
        // anonymous class can only capture final locals. It starts as "", so an empty first
        // reading counts as stable at once.
        final List<String> oldText = new ArrayList<String>();
        oldText.add("");
        Predicate<String> predicate = new Predicate<String>() {
            @Override
            public boolean apply(String input) {
                String newText = null;
                try {
                    newText = (String) tab.jsEval(input);
                } catch (Exception e) {
                    // A failed script evaluation, such as a label that is not rendered yet, counts
                    // as "not loaded yet" instead of ending the wait.
                    return false;
                }
                // For example, the readings "3", "4", "4" give false, false, true: only an
                // unchanged reading ends the wait, and any other reading replaces the stored one.
                if (oldText.get(0).equals(newText)) {
                    return true;
                } else {
                    oldText.remove(0);
                    oldText.add(newText);
                }
                return false;
            }

        };
        // A false result from the wait becomes a RuntimeException, so callers never continue past
        // a tab that is still loading.
        if (!ThreadUtils.waitUtilTrue(predicate, expr, timeUnitTimeout, timeoutDuration, timeUnitSleep, sleepDuration)) {
            throw new RuntimeException("waitForLoading Timeout");
        }
    }

    public void clickTopButton(String tabTitle, String buttonText) {
        final ExtPanel tab = getTabByTitle(tabTitle);
        ExtButton btn = tab.getTopToolbarButtonByText(buttonText);
        btn.click();
    }

    public void clickBottomButton(String tabTitle, String buttonText) {
        final ExtPanel tab = getTabByTitle(tabTitle);
        ExtButton btn = tab.getBottomToolbarButtonByText(buttonText);
        btn.click();
    }
}
