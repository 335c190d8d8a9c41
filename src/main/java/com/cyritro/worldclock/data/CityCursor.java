/*
 * Copies a favourite's place id, name and country code from a cursor row. Each time the region or
 * country name is asked for, it looks the place up in the Ephemeris engine. The cursor must carry
 * the city_id, name and country columns.
 */
package com.cyritro.worldclock.data;

import android.database.Cursor;

import app.ephemeris.Ephemeris;
import app.ephemeris.data.Country;
import app.ephemeris.data.Place;
import app.ephemeris.data.Region;

/**
 * One favourite, read from the current row of a favourites cursor. The row's values are kept, so
 * listeners may use this after the cursor has moved on; state and country come from the engine.
 */
public class CityCursor {
    private final int cityId;
    private final String name;
    private final String isoCode;

    public CityCursor(Cursor cursor) {
        cityId = cursor.getInt(cursor.getColumnIndexOrThrow("city_id"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        // The country column holds a code. getCountry returns the engine's country name instead.
        isoCode = cursor.getString(cursor.getColumnIndexOrThrow("country"));
    }

    /**
     * The place is looked up on every call rather than kept, so getState and getCountry each fetch
     * the engine's record for cityId.
     */
    private Place getPlace() {
        return Ephemeris.getInstance().getRawRecord(cityId);
    }

    public int getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public String getIsoCode() {
        return isoCode;
    }

    /**
     * The region's name, or null when the place has no region.
     */
    public String getState() {
        Region region = getPlace().getRegion();
        return region == null ? null : region.getDisplayName();
    }

    /**
     * The country's name, or null when the country is unknown.
     */
    public String getCountry() {
        Country country = getPlace().getCountry();
        return country == null ? null : country.getName();
    }
}
