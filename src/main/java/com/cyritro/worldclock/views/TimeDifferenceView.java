/*
 * Shows a place's offset from UTC after the prefix "UTC ". A ZoneFormatException from the engine
 * leaves the text empty instead of failing the view.
 */
package com.cyritro.worldclock.views;

import android.content.Context;
import android.util.AttributeSet;

import app.ephemeris.Ephemeris;
import app.ephemeris.table.ZoneFormatException;

/**
 * The difference of a place's time to UTC, such as "UTC +5:30".
 */
public class TimeDifferenceView extends LocationInfoView {

    public TimeDifferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence describe(Ephemeris ephemeris, int cityId) {
        try {
            // The engine's difference appears through its string form. The tests expect "+5:30"
            // for Mumbai, so the text here would be "UTC +5:30".
            return String.format("UTC %s", ephemeris.getDayDifference(cityId));
        } catch (ZoneFormatException e) {
            return "";
        }
    }
}
