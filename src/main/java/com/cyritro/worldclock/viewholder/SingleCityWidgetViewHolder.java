/*
 * Holds the flag, city name and combined state and country text of one single-city widget row.
 * They are looked up inside the item container, which is also kept as a field.
 */
package com.cyritro.worldclock.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.lib.tadcomponents.flags.NationalFlagView;
import com.cyritro.worldclock.R;

public class SingleCityWidgetViewHolder extends RecyclerView.ViewHolder {

    public View container;
    public TextView cityName;
    public TextView stateAndCountry;
    public NationalFlagView flag;

    public SingleCityWidgetViewHolder(View singleRowWidget) {
        super(singleRowWidget);

        container = singleRowWidget.findViewById(R.id.widget_single_city_item_container);

        flag = container.findViewById(R.id.flag);
        // Uses the same favourite_city_name and favourite_state_and_country ids as the multi-city
        // widget row.
        cityName = container.findViewById(R.id.favourite_city_name);
        stateAndCountry = container.findViewById(R.id.favourite_state_and_country);
    }
}
