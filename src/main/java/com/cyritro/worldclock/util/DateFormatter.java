package com.cyritro.worldclock.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatter {
    /**
     * The date of the moment as it is in the named time zone, for example "Jan 5, 2025".
     */
    public static String formatDateInZone(Date date, String zoneId) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        format.setTimeZone(TimeZone.getTimeZone(zoneId));
        return format.format(date);
    }

    /**
     * False only for the UTC reference place, whose name is "UTC".
     */
    public static boolean isNonUtcZone(String placeName) {
        return !"UTC".equals(placeName);
    }
}
