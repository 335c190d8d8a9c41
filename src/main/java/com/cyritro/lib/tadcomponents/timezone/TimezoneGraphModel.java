/*
 * Holds named day ranges for the timezone graph in the order they were added, plus an optional day
 * and month to highlight. The value -1, set at the start, means the current calendar day of year
 * or month is used, and it is read again on each getter call.
 */
package com.cyritro.lib.tadcomponents.timezone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class TimezoneGraphModel {

    private final List<TimezoneRange> entries = new ArrayList<TimezoneRange>();
    private int day = -1;
    private int month = -1;

    public int getDay() {
        return day == -1 ? Calendar.getInstance().get(Calendar.DAY_OF_YEAR) : day;
    }

    /**
     * Returns the first added range whose contains accepts the day, so when ranges overlap the
     * earlier entry wins.
     */
    TimezoneRange findEntry(final int day) {
        for (final TimezoneRange entry : entries) {
            if (entry.contains(day)) return entry;
        }
        return null;
    }

    public void addEntry(final String name, final int start, final int end, final String label) {
        entries.add(new TimezoneRange(name, start, end, label));
    }

    public int getMonth() {
        return month == -1 ? Calendar.getInstance().get(Calendar.MONTH) : month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    Iterator<TimezoneRange> iterator() {
        return entries.iterator();
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
