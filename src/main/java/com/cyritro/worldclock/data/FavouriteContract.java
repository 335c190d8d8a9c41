/*
 * Declares the provider's authority, plus the favourites and alarms tables with their columns and
 * a helper that appends a row id to each table's uri. WorldClockProvider accepts only these table
 * names and the widgets table from CityContract.
 */
package com.cyritro.worldclock.data;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The tables of WorldClockProvider, each under content://AUTHORITY/table.
 */
public final class FavouriteContract {
    public static final String AUTHORITY = "com.cyritro.worldclock.provider";

    /**
     * The favourite cities: the engine's place id, the list position (from 1), the name and the
     * country code.
     */
    public static class FavouriteColumns implements BaseColumns {
        public static final String TABLE = "favourites";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
        /**
         * Lists every column, so a reader such as CityCursor finds each name it asks for.
         */
        public static final String[] PROJECTION = {_ID, "city_id", "position", "name", "country"};

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * The same table as FavouriteColumns.
     */
    public static class Favourites extends FavouriteColumns {
    }

    /**
     * The alarms: the engine's place id and city name, a label, the hour and minute in the city,
     * the target moment in UTC milliseconds and whether the alarm is enabled (1) or not (0).
     */
    public static class AlarmContract implements BaseColumns {
        public static final String TABLE = "alarms";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
        /**
         * Holds every column that Alarm's cursor constructor reads.
         */
        public static final String[] PROJECTION =
                {_ID, "city_id", "city", "label", "hour", "minute", "target", "enabled"};

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }
}
