package com.cyritro.worldclock.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;

/**
 * Small queries: whether the maps app is installed, and ids written as a query string.
 */
public class QueryStrings {
    public static final String MAPS_PACKAGE = "com.google.android.apps.maps";

    public static boolean isGoogleMapsInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MAPS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Each id with its value, such as "12=0&7=1".
     */
    public static String toQueryString(Map<Integer, Integer> values) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, Integer> entry : values.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }
}
