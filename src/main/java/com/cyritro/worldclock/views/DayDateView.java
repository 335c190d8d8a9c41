/*
 * Shows the weekday and date at the set place, using the engine's current date there as formatted
 * by DateFormatter. The text doesn't change by itself when the day turns, so callers use
 * refreshDate, which simply runs refresh again.
 */
package com.cyritro.worldclock.views;

import android.content.Context;
import android.util.AttributeSet;

import com.cyritro.worldclock.util.DateFormatter;

import app.ephemeris.Ephemeris;

/**
 * The day of the week and the date at a place, such as "Monday, 15 December".
 */
public class DayDateView extends LocationInfoView {

    public DayDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshDate() {
        refresh();
    }

    @Override
    protected CharSequence describe(Ephemeris ephemeris, int cityId) {
        return DateFormatter.formatDayAndDate(ephemeris.getDateAt(cityId));
    }
}
