/*
 * Turns hours, minutes and seconds into clock text. The 24-hour form pads the hours with a zero,
 * and the 12-hour form adds the locale's AM or PM marker. The widget overload reads the 12-hour
 * setting and leaves out the seconds.
 */
package com.cyritro.worldclock.util;

import android.content.Context;
import android.preference.PreferenceManager;

import java.text.DateFormatSymbols;
import java.util.Locale;

import app.calendar.julian.JulianDate;

/**
 * Formats the time of the digital clocks.
 */
public class ClockFormatter {
    /**
     * 24-hour time gives "15:07" or "15:07:09"; 12-hour time gives "3:07 PM" or "3:07:09 PM", with
     * 12 for the hours 0 and 12.
     */
    public static String formatTime(int hour, int minute, int second, boolean hours12, boolean seconds) {
        StringBuilder text = new StringBuilder();
        // (hour + 11) % 12 + 1 maps 0 to 12, 13 to 1 and 12 to 12. hour is expected to be from 0
        // to 23.
        text.append(hours12 ? String.valueOf((hour + 11) % 12 + 1) : String.format(Locale.US, "%02d", hour));
        // Locale.US keeps Western digits whatever the device locale is.
        text.append(String.format(Locale.US, ":%02d", minute));
        if (seconds) {
            text.append(String.format(Locale.US, ":%02d", second));
        }
        if (hours12) {
            // Index 0 is AM and index 1 is PM, in the strings of the default locale.
            text.append(' ').append(DateFormatSymbols.getInstance().getAmPmStrings()[hour < 12 ? 0 : 1]);
        }
        return text.toString();
    }

    /**
     * The hours and minutes of a widget's clock, in 12-hour form unless the "clocks_12h" setting
     * is off.
     */
    public static String formatTime(Context context, JulianDate time) {
        boolean hours12 = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("clocks_12h", true);
        // Seconds are off and passed as 0, so widget clocks never show them.
        return formatTime(time.getHour(), time.getMinute(), 0, hours12, false);
    }

    /**
     * True during the first minute of a day, when a clock that ticks each second has just passed
     * midnight.
     */
    public static boolean isNewDay(JulianDate time) {
        // True for the whole minute 00:00, so a caller ticking every second sees it up to 60
        // times.
        return time.getHour() == 0 && time.getMinute() == 0;
    }
}
