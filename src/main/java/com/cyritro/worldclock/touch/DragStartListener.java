/*
 * Receives the view holder whose drag should begin.
 */
package com.cyritro.worldclock.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
