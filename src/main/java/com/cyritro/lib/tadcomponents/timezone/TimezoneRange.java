/*
 * Immutable span of days with a name and a label.
 */
package com.cyritro.lib.tadcomponents.timezone;

/**
 * A named span of days of the year, from start to end inclusive, with the label drawn on it.
 */
class TimezoneRange {
    private final String name;
    private final int start;
    private final int end;
    private final String label;

    TimezoneRange(String name, int start, int end, String label) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.label = label;
    }

    boolean contains(int day) {
        // Both ends count: with start 80 and end 300, days 80 and 300 are inside and 301 is not; a
        // start past the end contains no day.
        return day >= start && day <= end;
    }

    String getName() {
        return name;
    }

    int getStart() {
        return start;
    }

    int getEnd() {
        return end;
    }

    String getLabel() {
        return label;
    }
}
