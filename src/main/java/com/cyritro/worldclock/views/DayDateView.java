package com.cyritro.worldclock.views;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import java.util.Locale;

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
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEdMMMM");
        // The calendar is in GMT and holds the place's local fields.
        return DateFormat.format(pattern, ephemeris.getDateAt(cityId).toCalendar());
    }
}
