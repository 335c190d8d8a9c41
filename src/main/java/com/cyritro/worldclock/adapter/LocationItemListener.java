package com.cyritro.worldclock.adapter;

/**
 * Listener interface for handling clicking on locations.
 */

public interface LocationItemListener {
    /**
     * Positions are adapter positions in the result list.
     */
    void onItemClick(int position);
    void onItemLongClick(int position);
}
