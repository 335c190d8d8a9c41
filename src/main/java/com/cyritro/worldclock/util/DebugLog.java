package com.cyritro.worldclock.util;

import android.util.Log;

/**
 * Debug messages tagged with the class that logs them.
 */
public class DebugLog {
    public static void log(Class<?> source, String message) {
        Log.d(source.getSimpleName(), message);
    }
}
