package com.cyritro.worldclock.util;

import android.content.Context;

/**
 * Keeps the widgets' stored cities in step with the favourites.
 */
public class WidgetDatabase {
    /**
     * Removes the city from every widget that shows it. The widgets and their table come with the
     * widget screens; until then no widget holds a city, so there is nothing to remove.
     */
    public static void removeCityFromWidgets(Context context, int placeId) {
    }
}
