/*
 * A text view that, when tapped, looks up its place in the engine and starts a geo URI view with
 * the place's coordinates and name, aimed at the package in QueryStrings.MAPS_PACKAGE. setCityId
 * must be called before the first tap, since onClick reads the field only then.
 */
package com.cyritro.worldclock.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyritro.worldclock.util.QueryStrings;

import app.ephemeris.Ephemeris;
import app.ephemeris.data.Place;

import java.util.Locale;

/**
 * Shows a place on the map: a tap opens the maps app at the place's coordinates.
 */
public class GoogleMapView extends TextView implements View.OnClickListener {
    private int cityId;

    public GoogleMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public void onClick(View view) {
        Place place = Ephemeris.getInstance().getRawRecord(cityId);
        // Locale.US fixes the decimal point, so with %f's six decimals the text reads like
        // 48.856600,2.352200. A locale that used a comma as decimal separator would break the
        // comma-separated pair.
        String point = String.format(Locale.US, "%f,%f", place.getLatitude(), place.getLongitude());
        // The q parameter repeats the point and adds the encoded name in parentheses, which the
        // maps app can use as the pin's label.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(place.getName()) + ")"));
        // With the package set, only that app can receive the intent.
        intent.setPackage(QueryStrings.MAPS_PACKAGE);
        getContext().startActivity(intent);
    }
}
