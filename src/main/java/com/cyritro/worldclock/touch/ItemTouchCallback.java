/*
 * Connects ItemTouchHelper gestures to a list. A long press drags a row up or down and a
 * horizontal swipe dismisses it, and both are passed to the ItemMoveListener as adapter positions.
 * The view holder itself is told when a gesture starts and ends. Every view holder in the list
 * must implement ItemSelectionListener, because both selection callbacks cast to it.
 */
package com.cyritro.worldclock.touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemMoveListener moveListener;

    public ItemTouchCallback(ItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // In the idle state the gesture has ended and ItemTouchHelper may pass a null holder, so
        // only drag and swipe states touch it.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

            // The item is being dragged or swiped.
            ItemSelectionListener itemSelectionListener =
                    (ItemSelectionListener) viewHolder;

            itemSelectionListener.onItemSelected();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The default reset of the view runs first, then the holder gets onItemClear to undo
        // whatever onItemSelected changed.
        super.clearView(recyclerView, viewHolder);

        // Interaction with the item has ended.
        ItemSelectionListener itemSelectionListener =
                (ItemSelectionListener) viewHolder;

        itemSelectionListener.onItemClear();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        moveListener.onItemDismissed(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        moveListener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was applied, so the listener is expected
        // to have reordered its data already.
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Vertical drag and drop for reordering (up | down).
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        // Horizontal swipe in either direction (start | end).
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press on any row starts a drag by itself, with no explicit start call.
        return true;
    }
}
