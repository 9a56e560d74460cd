/*
 * Operates an Ext date picker through simulated clicks. selectDate first moves the displayed month
 * to the target, starting from the month of the picker's current value. It clicks the next or
 * previous arrow once per month of difference, pausing 500 ms after each click. It then clicks the
 * day cell found by PICK_ACTIVE_DAY. The day lookup reads the month currently shown, so pickAMonth
 * has to run before it.
 */
package com.calnevel.qualityiq.selenium.proxy;

import com.calnevel.qualityiq.util.ThreadUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class ExtDatePicker extends ExtComponent {


    /**
     * Only cells whose class contains x-date-active are counted, from 1, so day n is the n-th
     * active cell and not the n-th cell. Day 0, or a day past the count, returns null.
     */
    private static final String PICK_ACTIVE_DAY = "(function(elements, day) {" +
                                                  "    var activeIndex = 0;" +
                                                  "    var elementFound = null;" +
                                                  "    var foundElement = false;" +
                                                  "    Ext.each(elements, function(el) {" +
                                                  "        if (!foundElement && el.className.indexOf('x-date-active') >= 0) {" +
                                                  "            if (++activeIndex == day) {" +
                                                  "                foundElement = true;" +
                                                  "                elementFound = el;" +
                                                  "            }" +
                                                  "        }" +
                                                  "    });" +
                                                  "    return elementFound;" +
                                                  "})(%s, %s)";


    public ExtDatePicker(final Component parent, final String expression) {
        super(parent, expression);
    }

    public ExtDatePicker(final WebDriver webDriver, final String expression) {
        super(webDriver, expression);
    }

    /**
     * month is zero-based, as in Calendar.MONTH, which pickAMonth compares it with; day is
     * 1-based.
     */
    public void selectDate(final int year, final int month, final int day) {
        pickAMonth(year, month);

        // The int day is inserted unquoted, so the script receives a number.
        final String expr = String.format(PICK_ACTIVE_DAY, getExpression() + ".cells.elements", day);
        // Selenium returns the matched DOM cell as a WebElement; a null means no active cell
        // matched the day.
        WebElement el = (WebElement)jsEval("return " + expr);
        if (el != null) {
            el.click();
        } else {
            throw new RuntimeException("Unable to pick a day: " + day);
        }
    }

    public void clickNextMonth() {
        // The true argument makes Ext's child return the raw DOM node, which Selenium hands back
        // as a WebElement.
        String expr = "return " + getExpression() + ".eventEl.child('.x-date-right', true)";
        WebElement el = (WebElement)jsEval(expr);
        if (el != null) {
            el.click();
        } else {
            throw new RuntimeException("Unable to find the next month icon by expression: " + expr);
        }
    }

    public void clickPreviousMonth() {
        String expr = "return " + getExpression() + ".eventEl.child('.x-date-left', true)";
        WebElement el = (WebElement)jsEval(expr);
        if (el != null) {
            el.click();
        } else {
            throw new RuntimeException("Unable to find the previous month icon by expression: " + expr);
        }
    }

    /**
     * Shows the given month (zero-based) by clicking from the month of the picker's value.
     */
    public void pickAMonth(final int year, final int month) {
        // Uses the picker's value, not the month on screen, as the starting point for counting
        // clicks.
        Date date = getActiveDate();

        Calendar activeCal = Calendar.getInstance();
        activeCal.setTime(date);

        int activeYear = activeCal.get(Calendar.YEAR);
        int activeMonth = activeCal.get(Calendar.MONTH);

        if (activeYear != year || activeMonth != month) {
            // Worked example: the value is in month 10 of year Y and the target is month 1 of year
            // Y+1, giving 12 + 1 - 10 = 3 next clicks. The reverse case gives -3, which means
            // three previous clicks.
            int monthDiff = (year - activeYear) * 12 + month - activeMonth;
            if (monthDiff < 0) {
                // Counts up from the negative difference, so it runs -monthDiff times.
                for (int i = monthDiff; i < 0; i++) {
                    clickPreviousMonth();
                    // The pause gives the picker time to update before the next click or before
                    // the day lookup.
                    ThreadUtils.sleep(TimeUnit.MILLISECONDS, 500L);
                }
            } else {
                for (int i = 0; i < monthDiff; i++) {
                    clickNextMonth();
                    ThreadUtils.sleep(TimeUnit.MILLISECONDS, 500L);
                }
            }
        }
    }

    public Date getActiveDate() {
        String expr = "return " + getExpression() + ".getValue().format('Y-m-d')";

        try {
            return getDate(expr);
        } catch (ParseException e) {
            // Wraps the checked ParseException as unchecked and keeps only its message.
            throw new RuntimeException("ParseException : " + e.getMessage());
        }
    }
}
