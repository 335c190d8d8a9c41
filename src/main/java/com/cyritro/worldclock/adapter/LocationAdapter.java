/*
 * Base adapter for search results. It holds the result list and context, and sends clicks and long
 * clicks to an optional LocationItemListener through protected helpers. Subclasses supply the view
 * holders and call these helpers.
 */
package com.cyritro.worldclock.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.ephemeris.search.CitySearchResult;

import java.util.List;

/**
 * A {@link RecyclerView.Adapter} with common functionality used in {@link com.cyritro.worldclock.activities.CitySearchActivity}.
 */

public abstract class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CitySearchResult> locations;
    private final Context context;
    /**
     * May be null, in which case the notify helpers do nothing.
     */
    private LocationItemListener listener;

    public LocationAdapter(Context ctx, List<CitySearchResult> locations) {
        context = ctx;
        this.locations = locations;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    protected void notifyItemClicked(int position) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    /**
     * Casts the constructor context, so this works only when an Activity was passed in.
     */
    protected Activity getActivity() {
        return (Activity) context;
    }

    protected CitySearchResult getLocation(int position) {
        return locations.get(position);
    }

    protected Context getContext() {
        return context;
    }

    protected void notifyItemLongClicked(int position) {
        if (listener != null) {
            listener.onItemLongClick(position);
        }
    }
}
