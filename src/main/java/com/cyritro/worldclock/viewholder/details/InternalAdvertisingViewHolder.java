package com.cyritro.worldclock.viewholder.details;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;

public class InternalAdvertisingViewHolder extends RecyclerView.ViewHolder {

    public CardView advertisingCard;

    public InternalAdvertisingViewHolder(View container) {
        super(container);

        // The field requires a CardView under this id. Any other view type throws
        // ClassCastException here.
        advertisingCard = container.findViewById(R.id.details_internal_advertising_card);
    }
}
