/*
 * Holder with no views of its own, so an adapter can return a row that binds nothing.
 */
package com.cyritro.worldclock.viewholder.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public PlaceholderViewHolder(View container) {
        super(container);
    }
}
