/*
 * Names the widgets table and builds its uris, under the same authority as the provider's other
 * tables.
 */
package com.cyritro.worldclock.data;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The widgets' table of WorldClockProvider.
 */
public final class CityContract {

    /**
     * One row per home-screen widget, keyed by the widget id (_id). The multi-city widget keeps
     * its cities as a query string of place id and order with its theme (a colour name); the
     * digital widget keeps one place id.
     */
    public static class WidgetEntry implements BaseColumns {
        public static final String TABLE = "widgets";
        public static final Uri CONTENT_URI =
                Uri.parse("content://" + FavouriteContract.AUTHORITY + "/" + TABLE);
        public static final String COLUMN_CITIES = "cities";
        public static final String COLUMN_THEME = "theme";
        public static final String COLUMN_CITY_ID = "city_id";

        public static Uri buildWidgetUri(int widgetId) {
            // Appends the widget id as the row id, so the provider matches _id against it. For
            // example, widget 7 gives .../widgets/7.
            return ContentUris.withAppendedId(CONTENT_URI, widgetId);
        }
    }
}
