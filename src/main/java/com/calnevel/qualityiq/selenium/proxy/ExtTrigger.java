/*
 * Clicks an icon image inside a trigger field, found by CSS class under the field's XPath, polling
 * for the element before clicking it.
 */
package com.calnevel.qualityiq.selenium.proxy;

import com.calnevel.qualityiq.util.Predicate;
import com.calnevel.qualityiq.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class ExtTrigger extends ExtGridEditor {
    public ExtTrigger(WebDriver webDriver, String expression) {
        super(webDriver, expression);
    }

    public ExtTrigger(String label, Component parent)
    {
        super(label, parent);
    }

    public ExtTrigger(Component parent, String expression) {
        super(parent, expression);
    }

    public void clickTriggerIcon(String cssClass) {
        final String xpath = this.getXPath() + String.format("//img[contains(@class,'%s')]", cssClass);
        // A one-element list carries the found element out of the anonymous predicate, since a
        // captured local cannot be reassigned from inside it.
        final List<WebElement> list = new ArrayList<WebElement>();

        // Polls for up to MEDIUM_WAIT_SECOND (15 s) with 2 s between tries; a true return ends the
        // loop, so the element is added at most once.
        ThreadUtils.waitUtilTrue(new Predicate<String>() {

            @Override
            public boolean apply(String input) {
                WebElement el = webDriver.findElement(By.xpath(xpath));
                if (el != null) {
                    list.add(el);
                    return true;
                } else
                    return false;
            }
        }, xpath, TimeUnit.SECONDS, ThreadUtils.MEDIUM_WAIT_SECOND, TimeUnit.SECONDS, 2L);
        // One entry means the predicate succeeded; a one-second pause precedes the click,
        // otherwise an error names the XPath.
        if (list.size() == 1) {
            ThreadUtils.sleep(TimeUnit.SECONDS, 1L);
            list.get(0).click();
        } else {
            throw new RuntimeException("Could not find trigger icon identified by xpath: " + xpath);
        }
    }
}
