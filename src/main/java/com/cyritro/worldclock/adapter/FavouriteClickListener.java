/*
 * Opens CityDetailsActivity from the tapped view's context and passes the bound city's id as the
 * "place_id" extra, the same key the search adapter uses.
 */
package com.cyritro.worldclock.adapter;

import android.content.Intent;
import android.view.View;

import com.cyritro.worldclock.activities.CityDetailsActivity;
import com.cyritro.worldclock.data.CityCursor;

/**
 * Row click handler bound to one city. It opens the city's details screen.
 */
public final class FavouriteClickListener implements
        View.OnClickListener {

    private final CityCursor city;

    public FavouriteClickListener(CityCursor city) {
        this.city = city;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(v.getContext(), CityDetailsActivity.class);
        intent.putExtra("place_id", this.city.getCityId());
        v.getContext().startActivity(intent);
    }
}
