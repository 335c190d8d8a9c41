/*
 * Writes debug-level messages tagged with the source class's simple name.
 */
package com.cyritro.worldclock.util;

import android.util.Log;

/**
 * Debug messages to the device log, tagged with the class that writes them.
 */
public class DebugLog {

    public static void log(Class<?> source, String message) {
        Log.d(source.getSimpleName(), message);
    }
}
