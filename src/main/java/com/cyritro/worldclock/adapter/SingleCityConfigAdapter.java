/*
 * Lists cities from a cursor on a single-city widget configuration screen. onCreateViewHolder
 * inflates one row layout, and bindCursorRow fills it with a flag from the ISO code, the city name
 * and a joined state and country label. A tap on a row hands that row's city id to the
 * CityIdListener given at construction. The superclass is constructed with a null cursor at first.
 */
package com.cyritro.worldclock.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.data.CityCursor;
import com.cyritro.worldclock.listener.CityIdListener;
import com.cyritro.worldclock.util.CityLabelFormatter;
import com.cyritro.worldclock.viewholder.SingleCityWidgetViewHolder;

public class SingleCityConfigAdapter extends CursorRecyclerAdapter<SingleCityWidgetViewHolder> {

    private CityIdListener listener;

    public SingleCityConfigAdapter(Context context, CityIdListener listener) {
        super(context, null);
        this.listener = listener;
    }

    @Override
    public void bindCursorRow(SingleCityWidgetViewHolder holder, Cursor cursor) {
        final CityCursor city = new CityCursor(cursor);

        // Each bind sets a fresh click listener on the container, replacing the one left by the
        // holder's previous row, so a recycled holder reports the city it now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCityId(city.getCityId());
            }
        });

        holder.flag.setIsoCode(city.getIsoCode());

        holder.cityName.setText(city.getName());
        holder.stateAndCountry.setText
                (CityLabelFormatter.joinNames(city.getState(), city.getCountry()));
    }

    @Override
    public SingleCityWidgetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context parentContext = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(parentContext);

        View view = inflater.inflate(R.layout.item_widget_single_city_config, parent, false);

        return new SingleCityWidgetViewHolder(view);
    }
}
