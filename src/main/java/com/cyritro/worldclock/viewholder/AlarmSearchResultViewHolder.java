/*
 * Caches the row, name and region-and-country views of one alarm location search result. The
 * constructor looks each one up once, and the fields are final after that.
 */
package com.cyritro.worldclock.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;

public class AlarmSearchResultViewHolder extends RecyclerView.ViewHolder {

    public final TextView name;
    public final TextView regionAndCountry;
    public final View row;

    public AlarmSearchResultViewHolder(View container) {
        super(container);
        // findViewById also matches the container itself, so row can be the item view when the
        // layout root carries this id.
        row = container.findViewById(R.id.alarm_location_search_result_row);
        name = container.findViewById(R.id.alarm_location_search_result_name);
        regionAndCountry = container.findViewById(R.id.alarm_location_search_result_region_and_country);
    }
}
