package com.cyritro.worldclock.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats moments in the device's time zone.
 */
public class TimeFormats {
    /**
     * "15:07" in 24-hour time, else "3:07 PM".
     */
    public static String formatClock(Date date, boolean use24HourClock) {
        return new SimpleDateFormat(use24HourClock ? "HH:mm" : "h:mm a").format(date);
    }

    public static String formatShortDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }
}
