package com.google.android.gms.location;

/**
 * Stand-in for Google Play services location (not rebuilt): how often and how precisely fixes
 * are wanted.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_LOW_POWER = 104;

    /**
     * Defaults to high accuracy here; the library's create defaults to balanced power accuracy.
     */
    private int priority = PRIORITY_HIGH_ACCURACY;
    private long interval = 60 * 60 * 1000;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
