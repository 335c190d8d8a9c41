/*
 * Holds one alarm row in memory. It is read from a cursor positioned on that row and written back
 * as ContentValues for the provider. load fetches a single row by id through the content resolver.
 * toContentValues leaves out the id, so the same values serve both insert and update. Only enabled
 * can change after construction.
 */
package com.cyritro.worldclock.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Date;

/**
 * One row of the alarms table (FavouriteContract.AlarmContract): an alarm at an hour and minute
 * in a city's time, going off at the target moment.
 */
public class Alarm {
    private long id;
    /**
     * Filled from the city_id column, which holds the engine's place id.
     */
    private int recordIndex;
    private String city;
    private String label;
    private int hour;
    private int minute;
    /**
     * The target moment in UTC milliseconds. getDateTime, getTargetMillis and getTimeInMillis all
     * read this one field.
     */
    private long targetMillis;
    private boolean enabled;

    /**
     * Reads the cursor's current row.
     */
    public Alarm(Cursor cursor) {
        // Every column read here must be in the cursor. AlarmContract.PROJECTION lists them all,
        // and a missing one makes getColumnIndexOrThrow throw.
        id = cursor.getLong(cursor.getColumnIndexOrThrow(FavouriteContract.AlarmContract._ID));
        recordIndex = cursor.getInt(cursor.getColumnIndexOrThrow("city_id"));
        city = cursor.getString(cursor.getColumnIndexOrThrow("city"));
        label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
        hour = cursor.getInt(cursor.getColumnIndexOrThrow("hour"));
        minute = cursor.getInt(cursor.getColumnIndexOrThrow("minute"));
        targetMillis = cursor.getLong(cursor.getColumnIndexOrThrow("target"));
        // Any non-zero value counts as enabled. The table's default of 0 reads as disabled.
        enabled = cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) != 0;
    }

    /**
     * The alarm stored under the row id, or null when there is none.
     */
    public static Alarm load(Context context, long id) {
        // try-with-resources closes the cursor once the Alarm has copied the row.
        try (Cursor cursor = context.getContentResolver().query(
                FavouriteContract.AlarmContract.buildUri(id),
                FavouriteContract.AlarmContract.PROJECTION, null, null, null)) {
            // The row id in the uri means at most one row matches, and an empty cursor gives null.
            return cursor.moveToFirst() ? new Alarm(cursor) : null;
        }
    }

    /**
     * All columns but the row id.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("city_id", recordIndex);
        values.put("city", city);
        values.put("label", label);
        values.put("hour", hour);
        values.put("minute", minute);
        values.put("target", targetMillis);
        // Stored as 1 or 0 to match the INTEGER column.
        values.put("enabled", enabled ? 1 : 0);
        return values;
    }

    public long getId() {
        return id;
    }

    /**
     * The engine's place id of the alarm's city.
     */
    public int getRecordIndex() {
        return recordIndex;
    }

    public String getCity() {
        return city;
    }

    public String getLabel() {
        return label;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * The moment the alarm goes off.
     */
    public Date getDateTime() {
        return new Date(targetMillis);
    }

    public long getTargetMillis() {
        return targetMillis;
    }

    /**
     * Returns the same value as getTargetMillis.
     */
    public long getTimeInMillis() {
        return targetMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
