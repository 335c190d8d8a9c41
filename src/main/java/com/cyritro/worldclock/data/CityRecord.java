/*
 * Copies a widget row's id, city query string and theme name from a cursor, for the multi-city
 * widget.
 */
package com.cyritro.worldclock.data;

import android.database.Cursor;

import com.cyritro.worldclock.data.CityContract.WidgetEntry;

/**
 * The multi-city widget's row at the cursor's position.
 */
public class CityRecord {
    private final int widgetId;
    private final String cities;
    private final String themeName;

    public CityRecord(Cursor cursor) {
        widgetId = cursor.getInt(cursor.getColumnIndexOrThrow(WidgetEntry._ID));
        // Digital-widget rows in the same table leave this column unset.
        cities = cursor.getString(cursor.getColumnIndexOrThrow(WidgetEntry.COLUMN_CITIES));
        // A colour name, as WidgetEntry documents.
        themeName = cursor.getString(cursor.getColumnIndexOrThrow(WidgetEntry.COLUMN_THEME));
    }

    public int getWidgetId() {
        return widgetId;
    }

    /**
     * The cities as a query string, "" when none is chosen, or null for another widget's row.
     */
    public String getCities() {
        return cities;
    }

    public String getThemeName() {
        return themeName;
    }
}
