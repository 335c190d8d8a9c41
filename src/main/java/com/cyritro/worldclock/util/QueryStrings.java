/*
 * Writes the widget's map of place id to order as key=value pairs joined by '&', and parses such
 * text back. Parsing renumbers the orders to 0, 1, 2 by their sorted value. The class also checks
 * whether the maps package is installed.
 */
package com.cyritro.worldclock.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The multi-city widget's cities as a query string, such as "1234=0&56=1": each place id with
 * its order in the widget; and whether the maps app is installed.
 */
public class QueryStrings {
    public static final String MAPS_PACKAGE = "com.google.android.apps.maps";

    public static boolean isGoogleMapsInstalled(Context context) {
        try {
            // Throws NameNotFoundException when the package is absent, and only that exception is
            // caught.
            context.getPackageManager().getPackageInfo(MAPS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String toQueryString(Map<Integer, Integer> orders) {
        StringBuilder text = new StringBuilder();
        // Pairs follow the map's iteration order. The order values carry the real ordering, so
        // output from any map type still parses back correctly.
        for (Map.Entry<Integer, Integer> entry : orders.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }

    /**
     * The place ids in their order, numbered again from 0; empty for a blank string.
     */
    public static Map<Integer, Integer> fromQueryString(String query) {
        final Map<Integer, Integer> orders = new HashMap<>();
        // Blank text splits into one piece without '=', so nothing is added and the result is
        // empty.
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=");
            // A piece without exactly one '=' is skipped. A non-numeric side throws
            // NumberFormatException. A repeated id keeps its last order.
            if (parts.length == 2) {
                orders.put(Integer.valueOf(parts[0].trim()), Integer.valueOf(parts[1].trim()));
            }
        }
        List<Integer> ids = new ArrayList<>(orders.keySet());
        // For example, "56=5&1234=2" sorts to [1234, 56], giving 1234→0 and 56→1. Ids with equal
        // orders keep their HashMap iteration order.
        ids.sort(Comparator.comparing(orders::get));
        Map<Integer, Integer> ranks = new LinkedHashMap<>();
        for (int id : ids) {
            // ranks.size() before the put is the next rank: 0, then 1, then 2.
            ranks.put(id, ranks.size());
        }
        return ranks;
    }
}
