/*
 * Shows the zone abbreviation in force at a place now. A Calculator built on the raw record and a
 * new JulianDate gives the current transition, whose formatted abbreviation is shown.
 */
package com.cyritro.worldclock.views;

import android.content.Context;
import android.util.AttributeSet;

import app.calendar.julian.JulianDate;
import app.ephemeris.Ephemeris;
import app.ephemeris.calculation.Calculator;

/**
 * The abbreviation of the time zone in force at a place now, such as "CET" or "CEST".
 */
public class TimezoneView extends LocationInfoView {

    public TimezoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence describe(Ephemeris ephemeris, int cityId) {
        // The abbreviation is fixed when refresh runs, so a change such as from "GMT" to "BST"
        // appears only on the next refresh.
        return new Calculator(ephemeris.getRawRecord(cityId), new JulianDate()).calculate()
                .getFormattedAbbreviation();
    }
}
