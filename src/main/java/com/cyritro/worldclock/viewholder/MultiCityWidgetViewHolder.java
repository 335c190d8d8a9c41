/*
 * Holds the city name, the combined state and country text and the favourite icon of one
 * multi-city widget row.
 */
package com.cyritro.worldclock.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;

public class MultiCityWidgetViewHolder extends RecyclerView.ViewHolder {

    public TextView cityName;
    public TextView stateAndCountry;
    public ImageView favouriteIcon;

    public MultiCityWidgetViewHolder(View row) {
        super(row);

        // container is a local variable, not a field, and all three views are searched only under
        // it.
        View container = row.findViewById(R.id.widget_multi_city_item_container);

        cityName = container.findViewById(R.id.favourite_city_name);
        stateAndCountry = container.findViewById(R.id.favourite_state_and_country);
        favouriteIcon = container.findViewById(R.id.add_location_multi_widget_favourite_icon);
    }
}
