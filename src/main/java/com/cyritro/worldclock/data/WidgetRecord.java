/*
 * Copies the digital widget's id and its single place id from the current row of a widgets cursor.
 */
package com.cyritro.worldclock.data;

import android.database.Cursor;

import com.cyritro.worldclock.data.CityContract.WidgetEntry;

/**
 * The digital widget's row at the cursor's position.
 */
public class WidgetRecord {
    private final int widgetId;
    private final int cityId;

    public WidgetRecord(Cursor cursor) {
        widgetId = cursor.getInt(cursor.getColumnIndexOrThrow(WidgetEntry._ID));
        // Read with getColumnIndexOrThrow, so the cursor must include city_id.
        cityId = cursor.getInt(cursor.getColumnIndexOrThrow(WidgetEntry.COLUMN_CITY_ID));
    }

    public int getWidgetId() {
        return widgetId;
    }

    /**
     * The place id, or 0 when the widget has no city.
     */
    public int getCityId() {
        return cityId;
    }
}
