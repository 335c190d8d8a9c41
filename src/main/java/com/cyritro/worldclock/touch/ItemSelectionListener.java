/*
 * Tells a view holder when a drag or swipe starts and ends.
 */
package com.cyritro.worldclock.touch;

public interface ItemSelectionListener {
    void onItemSelected();
    void onItemClear();
}
