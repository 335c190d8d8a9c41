/*
 * A single callback, with no arguments, for a clock passing midnight.
 */
package com.cyritro.worldclock.util;

/**
 * Told when a clock passes midnight, so that views showing the date can refresh.
 */
public interface DayChangeListener {
    void onDayChange();
}
