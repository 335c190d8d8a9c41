package com.cyritro.worldclock.adapter;

import android.content.DialogInterface;

import com.cyritro.worldclock.data.CityCursor;
import com.cyritro.worldclock.util.FavouritesManager;

/**
 * Confirm-button handler. It carries the repository and city captured when the dialog was built
 * and deletes the city's favourite on the click.
 */
public final class ConfirmClickListener implements
        DialogInterface.OnClickListener {

    private final FavouritesManager repository;

    private final CityCursor city;

    public ConfirmClickListener(FavouritesManager repository, CityCursor city) {
        this.repository = repository;
        this.city = city;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.repository.deleteFavouriteById(this.city.getCityId());
    }
}
