/*
 * Receives row moves and swipe dismissals as adapter positions.
 */
package com.cyritro.worldclock.touch;

public interface ItemMoveListener {
    void onItemMoved(int fromPosition, int toPosition);
    void onItemDismissed(int position);
}
