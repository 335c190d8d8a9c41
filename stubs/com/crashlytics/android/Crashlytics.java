package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the Crashlytics crash reporting service, which is not rebuilt: messages go to the
 * device log instead of being reported.
 */
public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
    }
}
