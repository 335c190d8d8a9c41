/*
 * Fallback holder with no views that logs a warning under the TADAPP_WORLDCLOCK tag each time one
 * is constructed.
 */
package com.cyritro.worldclock.viewholder.details;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UnknownCityViewHolder extends RecyclerView.ViewHolder {

    public UnknownCityViewHolder(View container) {
        super(container);
        Log.w("TADAPP_WORLDCLOCK", "ViewHolder for an unknown city details section created");
    }
}
