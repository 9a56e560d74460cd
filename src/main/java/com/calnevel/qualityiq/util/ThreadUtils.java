package com.calnevel.qualityiq.util;

import java.util.concurrent.TimeUnit;

public class ThreadUtils {
	public static final long DEFAULT_SLEEP_MILLIS = 200;
	public static final long DEFAULT_WAIT_SECOND = 1;
	public static final long MEDIUM_SLEEP_SECOND = 1;
	public static final long MEDIUM_WAIT_SECOND = 15;
	public static final long LONG_SLEEP_SECOND = 10;
	public static final long LONG_WAIT_SECOND = 60;


    public static void sleep(TimeUnit timeUnit, long duration) {
    	try {            
        	timeUnit.sleep(duration);
        }catch (InterruptedException ex) {
        	// Restores the interrupt flag instead of throwing, so the caller goes on after a
        	// shortened sleep.
        	Thread.currentThread().interrupt();
        }
    }

    /**
     * Wait the given number of seconds, periodic checking predicate condition.
     * Sleep using the default millis.
     * 
     * @param predicate
     * @param input
     * @return false if predicate not true within the timeout period.
     */
    public static <T> boolean waitUtilTrue(Predicate<T> predicate, T input) {     
    	return waitUtilTrue(predicate, input, TimeUnit.SECONDS, DEFAULT_WAIT_SECOND, TimeUnit.MILLISECONDS, DEFAULT_SLEEP_MILLIS);
    }
    
    public static <T> boolean mediumWaitUtilTrue(Predicate<T> predicate, T input) {     
    	return waitUtilTrue(predicate, input, TimeUnit.SECONDS, MEDIUM_WAIT_SECOND, TimeUnit.SECONDS, MEDIUM_SLEEP_SECOND);
    }

    public static <T> boolean longWaitUtilTrue(Predicate<T> predicate, T input) {     
    	return waitUtilTrue(predicate, input, TimeUnit.SECONDS, LONG_WAIT_SECOND, TimeUnit.SECONDS, LONG_SLEEP_SECOND);
    }

    /**
     * Wait the given number of seconds, with given sleep time, before predicate returns true.
     * 
     * @param predicate
     * @param input
     * @param timeUnitTimeout
     * @param timeoutDuration
     * @param timeUnitSleep
     * @param sleepDuration
     * @return false if predicate not true within the timeout period.
     */
    public static <T> boolean waitUtilTrue(Predicate<T> predicate, T input, TimeUnit timeUnitTimeout, long timeoutDuration, TimeUnit timeUnitSleep, long sleepDuration) {
    	// For example, 15 s with 2 s sleeps gives about eight checks.
    	long timeout = timeUnitTimeout.toMillis(timeoutDuration);
    	long sleepBetween = timeUnitSleep.toMillis(sleepDuration);
        long startTime = System.currentTimeMillis();
        boolean result = false;

             
        // The predicate is always checked at least once, and once more after the timeout has
        // passed. The result of that last check is what gets returned.
        for (long curTime = startTime; !(result = predicate.apply(input)) && (curTime - startTime < timeout); curTime = System.currentTimeMillis()) {
            try {            
            	Thread.sleep(sleepBetween);
            }catch (InterruptedException ex) {
            	// Once the interrupt flag is set, later sleeps throw at once, so the loop keeps
            	// polling with no delay until the timeout.
            	Thread.currentThread().interrupt();
            }
        }
                
        return result;
    }

}
