package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker, a service that is not rebuilt: each hit goes to the
 * device log instead of being reported.
 */
public class Tracker {
    private static final String TAG = "Analytics";

    public void send(Map<String, String> hit) {
        Log.i(TAG, String.valueOf(hit));
    }
}
