package com.cyritro.lib.tadcomponents.clocks.timechange;

/**
 * Model containing information about the current clock's time details including information about the current DST
 * change.
 */
public class TimeChangeClockModel {

    /**
     * NONE makes the clock view draw no arrow.
     */
    public enum DstDirection {
        NONE, FORWARDS, BACKWARDS
    }

    private final int currentHour;
    private final int futureHour;
    private final int minute;
    private final DstDirection direction;

    /**
     * No direction clock model
     *
     * @param currentHour of the day
     * @param futureHour  of the day
     */
    public TimeChangeClockModel(int currentHour, int futureHour) {
        this(currentHour, futureHour, DstDirection.NONE);
    }

    /**
     * Creates a clock model for a DST change.
     *
     * @param direction   of the DST change.
     */
    public TimeChangeClockModel(int currentHour, int futureHour, DstDirection direction) {
        this(currentHour, 0, futureHour, 0, direction);
    }

    /**
     * Creates a clock model for a DST change including minutes. The future minute is not used.
     */
    public TimeChangeClockModel(int currentHour, int currentMinute, int futureHour, int futureMinute, DstDirection direction) {
        this.currentHour = currentHour;
        this.minute = currentMinute;
        this.futureHour = futureHour;
        this.direction = direction;
    }

    /**
     * @return the direction of the DST change
     */
    public DstDirection getDirection() {
        return direction;
    }

    /**
     * @return the hour of the day in the future base time
     */
    public int getFutureHour() {
        return futureHour;
    }

    /**
     * @return the hour of the day in the current base time
     */
    public int getCurrentHour() {
        return currentHour;
    }

    /**
     * @return the current minute
     */
    public int getMinute() {
        return minute;
    }
}
