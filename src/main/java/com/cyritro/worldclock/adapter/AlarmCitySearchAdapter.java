/*
 * Binds city search results to rows for the search activity. Tapping a row hands the chosen
 * location back as the activity's result and closes it. The class inherits the result list,
 * getLocation and getActivity from LocationAdapter. It only inflates the alarm search row and
 * fills in the name and the region and country text.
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

/**
 * Implements locations search result display for {@link CitySearchActivity}.
 */

public class AlarmCitySearchAdapter extends LocationAdapter {
    /**
     * Requiring the search activity keeps the Activity cast in getActivity() valid.
     */
    public AlarmCitySearchAdapter(CitySearchActivity searchActivity, List<CitySearchResult> locations) {
        super(searchActivity, locations);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout's params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_location_search_result, parent, false);
        return new AlarmSearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes AlarmSearchResultViewHolder
        // rows.
        AlarmSearchResultViewHolder alarmSearchResultViewHolder = (AlarmSearchResultViewHolder) holder;

        // The values are copied into finals so the anonymous click listener captures this row's
        // result. The listener is set again on every bind, so a recycled holder never keeps an old
        // location.
        final CitySearchResult result = getLocation(position);
        final int locationId = result.getId();
        final String locationName = result.getName();
        final String country = result.getCountry();
        final String region = result.getRegion();

        alarmSearchResultViewHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send information back to the calling activity which called with "startActivityForResult".
                Intent resultIntent = new Intent();
                // Hands the chosen location back to the activity that started the search for a
                // result. The search then closes.
                resultIntent.putExtra("location_id", locationId);
                // Only the id and name go back. Region and country are for display only. These two
                // key names are the contract with whoever reads the result.
                resultIntent.putExtra("location_name", locationName);
                // Get reference to the current calling activity
                Activity activity = getActivity();
                // The result has to be set before finish() so that it is delivered with the
                // closing activity.
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            }
        });

        alarmSearchResultViewHolder.name.setText(locationName);

        // Shows "region, country", or just the country when the region is blank.
        if (StringUtils.isNotBlank(region)) {
            // For example, region "Bavaria" and country "Germany" give "Bavaria, Germany".
            alarmSearchResultViewHolder.regionAndCountry.setText(String.format("%s, %s", region, country));
        } else {
            alarmSearchResultViewHolder.regionAndCountry.setText(country);
        }
    }
}
