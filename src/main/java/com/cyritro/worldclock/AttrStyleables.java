package com.cyritro.worldclock;

/**
 * Styleable arrays of the app's own views.
 */
public final class AttrStyleables {

    /** Index 0 is the dial style, index 1 the size. */
    public static final int[] AnalogClockView = R.styleable.AnalogClockView;

    private AttrStyleables() {
    }
}
