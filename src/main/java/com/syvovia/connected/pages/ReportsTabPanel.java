/*
 * Tab panel proxy for the reports screen. It offers the same loading wait and toolbar clicks as
 * the configuration tab panel, plus a cached Info Finder grid and its drill-down context menu
 * built on top of that grid.
 */
package com.syvovia.connected.pages;

import com.calnevel.qualityiq.selenium.proxy.ExtButton;
import com.calnevel.qualityiq.selenium.proxy.ExtGridPanel;
import com.calnevel.qualityiq.selenium.proxy.ExtMenu;
import com.calnevel.qualityiq.selenium.proxy.ExtPanel;
import com.calnevel.qualityiq.selenium.proxy.ExtTabPanel;
import com.calnevel.qualityiq.util.Predicate;
import com.calnevel.qualityiq.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.WebDriver;

public class ReportsTabPanel extends ExtTabPanel {

    private ExtGridPanel infoFinderGrid;
    private ExtMenu contextMenu;

    public ReportsTabPanel(WebDriver webDriver, String expression) {
        super(webDriver, expression);
    }

    public void waitForLoading(String tabTitle, TimeUnit timeUnitTimeout, long timeoutDuration, TimeUnit timeUnitSleep, long sleepDuration) {
        final ExtPanel tab = getTabByTitle(tabTitle);
        // The tab's _lblTimer inner HTML is read on each poll, and the previous reading is kept in
        // a one-element list starting at "".
        String expr = "return " + tab.getExpression() + "._lblTimer.el.innerHTML";
        final List<String> oldText = new ArrayList<String>();
        oldText.add("");
        Predicate<String> predicate = new Predicate<String>() {
            @Override
            public boolean apply(String input) {
                // Unlike the configuration version, errors from the evaluation are not caught, so
                // a failing read ends the wait with that exception.
                String newText = (String) tab.jsEval(input);
                // For example, the readings "2", "5", "5" give false, false, true, and the wait
                // ends on the first repeated value.
                if (oldText.get(0).equals(newText)) {
                    return true;
                } else {
                    oldText.remove(0);
                    oldText.add(newText);
                }
                return false;
            }

        };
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

    /**
     * Throws with a clear message when no tab is titled "Info Finder". Once found, the grid is
     * cached for later calls.
     */
    public ExtGridPanel getInfoFinderGrid() {
        if (infoFinderGrid == null) {
            ExtPanel panel = getTabByTitle("Info Finder");
            if (panel == null) {
                throw new RuntimeException("Unable to find tab by title: 'Info Finder'");
            }
            infoFinderGrid = new ExtGridPanel(panel, "._grid");
        }
        return infoFinderGrid;
    }

    /**
     * The menu proxy is built from the grid's _getDrilldownMenu() expression, so asking for it
     * first creates the Info Finder grid if needed.
     */
    public ExtMenu getContextMenu() {
        if (contextMenu == null) {
            ExtGridPanel grid = getInfoFinderGrid();
            contextMenu = new ExtMenu(grid, "._getDrilldownMenu()");
        }
        return contextMenu;
    }
}
