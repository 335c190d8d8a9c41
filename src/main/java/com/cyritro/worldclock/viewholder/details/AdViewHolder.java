/*
 * Holds the AdView found under details_ad_view in one details list card, so binding code can
 * configure it.
 */
package com.cyritro.worldclock.viewholder.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.cyritro.worldclock.R;

public class AdViewHolder extends RecyclerView.ViewHolder {
    public AdView adView;

    public AdViewHolder(View container) {
        super(container);

        adView = container.findViewById(R.id.details_ad_view);
    }
}
