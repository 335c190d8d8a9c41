/*
 * Abstract parent of the DST header and row holders. Its package-private constructor keeps
 * subclasses inside this package.
 */
package com.cyritro.worldclock.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DstChangeBaseViewHolder extends RecyclerView.ViewHolder {

    DstChangeBaseViewHolder(View container) {
        super(container);
    }
}
