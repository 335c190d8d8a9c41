/*
 * Reads a place's zone id from its zone info and computes the zone's current abbreviation with the
 * engine's Calculator.
 */
package com.cyritro.worldclock.util;

import app.calendar.julian.JulianDate;
import app.ephemeris.calculation.Calculator;
import app.ephemeris.data.Place;

/**
 * A place's time zone as its details show it.
 */
public class CityTimes {

    /**
     * The name of the place's time zone, such as "Europe/Paris".
     */
    public static String getZoneName(Place place) {
        return place.getTimeZoneInfo().getId();
    }

    /**
     * The abbreviation of the zone in force at the place now, such as "CET".
     */
    public static String getZoneAbbreviation(Place place) {
        // Recomputed on every call, since the abbreviation can change with daylight saving.
        return new Calculator(place, new JulianDate()).calculate().getFormattedAbbreviation();
    }
}
