/*
 * Shows place search results as rows and returns the chosen one to the calling search activity.
 * Each row shows the name and either "region, country" or just the country when the region is
 * blank. A tap puts the place id and name into a result Intent under "location_id" and
 * "location_name", sets RESULT_OK and finishes the activity.
 */
package com.cyritro.worldclock.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.activities.CitySearchActivity;
import com.cyritro.worldclock.util.StringUtils;
import com.cyritro.worldclock.viewholder.AlarmSearchResultViewHolder;

import app.ephemeris.search.CitySearchResult;

import java.util.List;

public class CitySearchResultAdapter extends LocationAdapter {

    public CitySearchResultAdapter(CitySearchActivity activity, List<CitySearchResult> datasource) {
        super(activity, datasource);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_alarm_location_search_result, viewGroup, false);
        return new AlarmSearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AlarmSearchResultViewHolder viewHolder = (AlarmSearchResultViewHolder) holder;
        // The values are copied into final locals, so the click listener keeps this row's place
        // even if the holder is later rebound to another position.
        final CitySearchResult hit = getLocation(i);
        final int locationId = hit.getId();
        final String locationName = hit.getName();
        final String country = hit.getCountry();
        final String region = hit.getRegion();
        viewHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("location_id", locationId);
                data.putExtra("location_name", locationName);

                Activity activity = getActivity();
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });
        viewHolder.name.setText(locationName);
        if (StringUtils.isNotBlank(region)) {
            viewHolder.regionAndCountry.setText(String.format("%s, %s", region, country));
        } else {
            viewHolder.regionAndCountry.setText(country);
        }
    }
}
