/*
 * Long-press handler that passes the bound city, the repository and the pressed view to the
 * adapter's showRemoveDialog; the boolean it returns tells Android whether the press was consumed.
 */
package com.cyritro.worldclock.adapter;

import android.view.View;

import com.cyritro.worldclock.data.CityCursor;
import com.cyritro.worldclock.util.FavouritesManager;

public final class ItemLongClickListener implements
        View.OnLongClickListener {

    private final FavouriteLocationsAdapter listItemActions;

    private final CityCursor city;

    private final FavouritesManager repository;

    public ItemLongClickListener(FavouriteLocationsAdapter listItemActions, CityCursor city,
                          FavouritesManager repository) {
        this.listItemActions = listItemActions;
        this.city = city;
        this.repository = repository;
    }

    @Override
    public final boolean onLongClick(View v) {
        return this.listItemActions.showRemoveDialog(this.city, this.repository, v);
    }
}
