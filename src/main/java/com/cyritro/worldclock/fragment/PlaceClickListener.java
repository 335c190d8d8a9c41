/*
 * Opens CityDetailsActivity for a fixed place id. The id is passed as the "place_id" extra and set
 * when the listener is built, so a new place needs a new listener.
 */
package com.cyritro.worldclock.fragment;

import android.content.Intent;
import android.view.View;

import com.cyritro.worldclock.activities.CityDetailsActivity;

public final class PlaceClickListener implements View.OnClickListener {
    private final int placeId;

    public PlaceClickListener(final int placeId) {
        this.placeId = placeId;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(view.getContext(), CityDetailsActivity.class);
        intent.putExtra("place_id", placeId);
        view.getContext().startActivity(intent);
    }
}
