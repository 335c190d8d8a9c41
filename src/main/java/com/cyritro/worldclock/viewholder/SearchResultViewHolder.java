/*
 * Caches the row, the name, the region and country text and the favourite icon of one add-location
 * search result. The constructor looks each up once, and the fields are final after that.
 */
package com.cyritro.worldclock.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {

    public final TextView name;
    public final TextView regionAndCountry;
    public final ImageView favouriteIcon;
    public final View row;

    public SearchResultViewHolder(View container) {
        super(container);
        // findViewById also matches the container itself, so row can be the item view when the
        // layout root carries this id.
        row = container.findViewById(R.id.add_location_search_result_row);
        name = container.findViewById(R.id.add_location_search_result_name);
        regionAndCountry = container.findViewById(R.id.add_location_search_result_region_and_country);
        favouriteIcon = container.findViewById(R.id.add_location_search_result_favourite_icon);
    }
}
