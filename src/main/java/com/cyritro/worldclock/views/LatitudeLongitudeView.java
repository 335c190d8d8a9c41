/*
 * Shows a place's latitude and longitude as degree-and-minute text, read from the engine's raw
 * record and formatted by DmsFormatter.
 */
package com.cyritro.worldclock.views;

import android.content.Context;
import android.util.AttributeSet;

import app.ephemeris.Ephemeris;
import app.ephemeris.data.Place;
import app.geo.DmsFormatter;

/**
 * The coordinates of a place in degrees and minutes, such as "48°51′N, 2°21′E".
 */
public class LatitudeLongitudeView extends LocationInfoView {

    public LatitudeLongitudeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence describe(Ephemeris ephemeris, int cityId) {
        // LocationInfoView calls this only with a loaded engine and a non-negative id.
        Place place = ephemeris.getRawRecord(cityId);
        return DmsFormatter.formatCoordinates(place.getLatitude(), place.getLongitude(), false);
    }
}
