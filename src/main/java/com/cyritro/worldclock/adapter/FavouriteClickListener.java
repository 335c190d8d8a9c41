package com.cyritro.worldclock.adapter;

import android.view.View;

import com.cyritro.worldclock.data.CityCursor;

/**
 * Row click handler bound to one city. It forwards the city and the clicked view to
 * FavouriteLocationsAdapter.access$1300.
 */
public final class FavouriteClickListener implements
        View.OnClickListener {

    private final CityCursor city;

    public FavouriteClickListener(CityCursor city) {
        this.city = city;
    }

    @Override
    public final void onClick(View v) {
        FavouriteLocationsAdapter.access$1300(this.city, v);
    }
}
