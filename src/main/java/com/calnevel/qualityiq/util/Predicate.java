package com.calnevel.qualityiq.util;

/**
 * Predicate interface similar to the Google Guava Predicate interface.
 * 
 * @param <T> the type that the predicate is applying to
 */
public interface Predicate<T> {

    /**
     * Returns the result of a given predicate applied to the input.
     * @param input The object to apply the predicate to.
     * @return returns true if the predicate is true.
     */
    boolean apply(T input);
}
