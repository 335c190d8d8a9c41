/*
 * Turns dates into clock text and short-date text in the device's default zone and locale. It also
 * decides, from the stored last update time, whether the zone database check is due.
 */
package com.cyritro.worldclock.util;

import android.content.Context;

import com.cyritro.worldclock.AppSettings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Formats moments in the device's time zone.
 */
public class TimeFormats {
    /**
     * "15:07" in 24-hour time, else "3:07 PM".
     */
    public static String formatClock(Date date, boolean use24HourClock) {
        // A new SimpleDateFormat is built on each call, so no instance of that thread-unsafe class
        // is ever shared.
        return new SimpleDateFormat(use24HourClock ? "HH:mm" : "h:mm a").format(date);
    }

    public static String formatShortDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }

    /**
     * Whether the time zone database is to be checked again: a day or more after the last check,
     * or never checked.
     */
    public static boolean isRefreshDue(Context context) {
        // The stored time is subtracted from now and compared with 86,400,000 ms; a check made 23
        // hours ago gives 82,800,000, so no refresh is due yet.
        return System.currentTimeMillis() - AppSettings.getLastUpdateTime(context) >= TimeUnit.DAYS.toMillis(1);
    }
}
