/*
 * Formats dates for display. It gives a place's weekday and date from its JulianDate and a
 * moment's medium date in a named zone. It also checks a name to pick out the UTC entry.
 */
package com.cyritro.worldclock.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.calendar.julian.JulianDate;

public class DateFormatter {
    /**
     * The day of the week and the date of a place's local time, such as "Monday, 15 December".
     */
    public static CharSequence formatDayAndDate(JulianDate time) {
        // The skeleton is reordered for the locale, so "EEEEdMMMM" may give "Monday, 15 December"
        // in one locale and "Monday, December 15" in another.
        String pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEdMMMM");
        // The calendar is in GMT and holds the place's local fields.
        return android.text.format.DateFormat.format(pattern, time.toCalendar());
    }

    /**
     * The date of the moment as it is in the named time zone, for example "Jan 5, 2025".
     */
    public static String formatDateInZone(Date date, String zoneId) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        // TimeZone.getTimeZone falls back to GMT for an id it does not know.
        format.setTimeZone(TimeZone.getTimeZone(zoneId));
        return format.format(date);
    }

    /**
     * False only for the UTC reference place, whose name is "UTC".
     */
    public static boolean isNonUtcZone(String placeName) {
        // Compares the exact string, so "utc" counts as a non-UTC zone.
        return !"UTC".equals(placeName);
    }
}
