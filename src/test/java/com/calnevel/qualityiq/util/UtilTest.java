/*
 * Tests ThreadUtils' polling waits and sleep, and the loading of EnvironmentProperties. TrueFrom
 * counts its calls and turns true on a given call, so the count shows how often a wait polled.
 */
package com.calnevel.qualityiq.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class UtilTest {

    /** True from the given call on; counts its calls. */
    static class TrueFrom implements Predicate<Integer> {
        int calls;

        @Override
        public boolean apply(Integer from) {
            // The count rises before the compare, so with 3 the calls answer false, false, true.
            return ++calls >= from;
        }
    }

    @Test
    public void waitUtilTrueReturnsOnceThePredicateHolds() {
        TrueFrom predicate = new TrueFrom();
        assertTrue(ThreadUtils.waitUtilTrue(predicate, 3));
        // Exactly three calls: the wait stops at the first true without polling again.
        assertEquals(3, predicate.calls);
    }

    @Test
    public void waitUtilTrueEndsFalseWhenItsTimeRunsOut() {
        TrueFrom predicate = new TrueFrom();
        long start = System.currentTimeMillis();
        // Given 50, TrueFrom could only hold on its 50th call. The wait must therefore give up
        // false after at least 300 ms, having called it fewer than ten times.
        assertFalse(ThreadUtils.waitUtilTrue(predicate, 100, TimeUnit.MILLISECONDS, 300, TimeUnit.MILLISECONDS, 50));
        assertTrue(System.currentTimeMillis() - start >= 300);
        assertTrue(predicate.calls < 10);
    }

    @Test
    public void mediumAndLongWaitsSleepSecondsBetweenPolls() {
        long start = System.currentTimeMillis();
        assertTrue(ThreadUtils.mediumWaitUtilTrue(new TrueFrom(), 3));
        // With 3, two false polls come before the true one, so at least two sleeps of
        // MEDIUM_SLEEP_SECOND seconds pass.
        assertTrue(System.currentTimeMillis() - start >= 2 * 1000 * ThreadUtils.MEDIUM_SLEEP_SECOND);
        start = System.currentTimeMillis();
        assertTrue(ThreadUtils.longWaitUtilTrue(new TrueFrom(), 2));
        // With 2, one false poll means at least one sleep of LONG_SLEEP_SECOND seconds.
        assertTrue(System.currentTimeMillis() - start >= 1000 * ThreadUtils.LONG_SLEEP_SECOND);
    }

    @Test
    public void sleepPausesForTheDuration() {
        long start = System.currentTimeMillis();
        ThreadUtils.sleep(TimeUnit.MILLISECONDS, 300);
        assertTrue(System.currentTimeMillis() - start >= 300);
    }

    @Test
    public void environmentPropertiesAreReadFromTheClassPath() {
        assertTrue(EnvironmentProperties.getInstance().getProperty("console.url").endsWith("/WebConsole/Default.aspx"));
        // Every call returns the same instance, so the properties file is not loaded again per
        // call.
        assertTrue(EnvironmentProperties.getInstance() == EnvironmentProperties.getInstance());
    }
}
