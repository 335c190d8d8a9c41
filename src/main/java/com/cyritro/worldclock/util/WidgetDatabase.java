package com.cyritro.worldclock.util;

import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyritro.worldclock.data.CityContract.WidgetEntry;
import com.cyritro.worldclock.data.CityRecord;
import com.cyritro.worldclock.data.WidgetRecord;
import com.cyritro.worldclock.widget.DigitalClockWidget;
import com.cyritro.worldclock.widget.MultiCityWidget;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes the widgets' table, and keeps the widgets' cities in step with the favourites.
 */
public class WidgetDatabase {
    /**
     * The multi-city widget's background, a colour resource name.
     */
    public static final String THEME = "widget_black";

    /**
     * Stores the multi-city widget's cities as a query string, "" for none.
     */
    public static void saveCities(Context context, int widgetId, String cities) {
        ContentValues values = new ContentValues();
        values.put(WidgetEntry.COLUMN_CITIES, cities);
        values.put(WidgetEntry.COLUMN_THEME, THEME);
        save(context, widgetId, values);
    }

    /**
     * Stores the digital widget's city; 0 for none.
     */
    public static void saveCity(Context context, int widgetId, int cityId) {
        ContentValues values = new ContentValues();
        values.put(WidgetEntry.COLUMN_CITY_ID, cityId);
        save(context, widgetId, values);
    }

    private static void save(Context context, int widgetId, ContentValues values) {
        ContentResolver resolver = context.getContentResolver();
        if (resolver.update(WidgetEntry.buildWidgetUri(widgetId), values, null, null) == 0) {
            values.put(WidgetEntry._ID, widgetId);
            resolver.insert(WidgetEntry.CONTENT_URI, values);
        }
    }

    /**
     * The multi-city widget's cities in their order, numbered from 0; empty when it has none.
     */
    public static Map<Integer, Integer> getCities(Context context, int widgetId) {
        Map<Integer, Integer> cities = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(WidgetEntry.buildWidgetUri(widgetId),
                null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && new CityRecord(cursor).getCities() != null) {
                cities = QueryStrings.fromQueryString(new CityRecord(cursor).getCities());
            }
            cursor.close();
        }
        return cities;
    }

    /**
     * Removes the city from every widget that shows it, and updates those widgets.
     */
    public static void removeCityFromWidgets(Context context, int placeId) {
        Cursor cursor = context.getContentResolver().query(WidgetEntry.CONTENT_URI, null, null,
                null, null);
        if (cursor == null) {
            return;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        while (cursor.moveToNext()) {
            CityRecord multiCity = new CityRecord(cursor);
            WidgetRecord digital = new WidgetRecord(cursor);
            int widgetId = multiCity.getWidgetId();
            if (multiCity.getCities() != null) {
                Map<Integer, Integer> cities = QueryStrings.fromQueryString(multiCity.getCities());
                if (cities.remove(placeId) != null) {
                    String rest = QueryStrings.toQueryString(cities);
                    saveCities(context, widgetId, rest);
                    MultiCityWidget.updateWidget(context, manager, widgetId, rest, multiCity.getThemeName());
                }
            } else if (digital.getCityId() == placeId) {
                saveCity(context, widgetId, 0);
                DigitalClockWidget.updateAppWidget(context, manager, widgetId, 0);
            }
        }
        cursor.close();
    }
}
