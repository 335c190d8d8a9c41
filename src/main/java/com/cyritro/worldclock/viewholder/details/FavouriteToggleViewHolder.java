/*
 * Holds two views of the details screen's favourite toggle, one for each state named by its id:
 * can enable and can disable.
 */
package com.cyritro.worldclock.viewholder.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;

public class FavouriteToggleViewHolder extends RecyclerView.ViewHolder {

    public View canEnable;
    public View canDisable;

    public FavouriteToggleViewHolder(View container) {
        super(container);

        canEnable = container.findViewById(R.id.details_city_favourite_can_enable);
        canDisable = container.findViewById(R.id.details_city_favourite_can_disable);
    }
}
