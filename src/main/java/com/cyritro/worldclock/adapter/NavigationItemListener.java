package com.cyritro.worldclock.adapter;

import android.view.View;

/**
 * Listener for navigation drawer item clicks.
 */
public interface NavigationItemListener {
    /**
     * Gives the clicked row view and its adapter position.
     */
    void onItemClick(View view, int position);
}
