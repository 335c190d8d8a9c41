package com.cyritro.worldclock.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * RecyclerView adapter over a Cursor. Subclasses bind each row through bindCursorRow, and item ids
 * come from the "_id" column.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;
    private boolean cursorValid;
    private int idColumnIndex;
    private DataSetObserver observer;
    private List<Integer> positionMap;
    private boolean mapPositions;

    public CursorRecyclerAdapter(Context context, Cursor cursor) {
        this.cursor = cursor;
        positionMap = new LinkedList<Integer>();
        if (this.cursor != null && mapPositions) {
            buildPositionMap(this.cursor.getCount());
        }
        cursorValid = cursor != null;
        // Here a missing "_id" column gives -1. swapCursor uses getColumnIndexOrThrow instead,
        // which throws for a cursor without it.
        idColumnIndex = cursorValid ? this.cursor.getColumnIndex("_id") : -1;
        observer = new CursorObserver();
        // Registering the observer lets changes or invalidation of the cursor refresh the whole
        // list.
        if (this.cursor != null)
            this.cursor.registerDataSetObserver(observer);
    }

    /**
     * Simply rebuild the position map from 0 to count.
     */
    private void buildPositionMap(int count) {
        positionMap.clear();
        for (int i = 0; i < count; i++) {
            positionMap.add(i);
        }
    }

    /**
     * The abstract method which subclasses implement to bind the view's data
     * held by elements of the row to the view holder.
     * 
     * @param viewHolder
     *            The view holder that gets the cursor mapped data
     * @param cursor
     *            The cursor moved to the requested position
     */
    public abstract void bindCursorRow(VH viewHolder, Cursor cursor);

    /**
     * Invalidation marks the cursor unusable, so getItemCount returns 0 and rows are not bound
     * until onChanged.
     */
    private class CursorObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            cursorValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            cursorValid = false;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        if (cursorValid && cursor != null) {
            return cursor.getCount();
        }
        return 0;
    }

    /**
     * Swap in a new Cursor, returning the old Cursor. The returned old Cursor
     * is <em>not</em> closed.
     * 
     * @param newCursor
     *            The new cursor to be used.
     * @return Returns the previously set Cursor, or null if there was not one.
     *         If the given new Cursor is the same instance is the previously
     *         set Cursor, null is also returned.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Passing the current cursor again changes nothing, does not notify, and returns null.
        if (newCursor == cursor) {
            return null;
        }
        Cursor old = cursor;
        // The old cursor is unregistered so its changes stop refreshing this adapter. The caller
        // owns it and must close it.
        if (old != null && observer != null) {
            old.unregisterDataSetObserver(observer);
        }
        cursor = newCursor;
        if (cursor != null) {
            if (observer != null) {
                cursor.registerDataSetObserver(observer);
            }
            idColumnIndex = newCursor.getColumnIndexOrThrow("_id");
            cursorValid = true;
            if (mapPositions) {
                buildPositionMap(cursor.getCount());
            }
        } else {
            idColumnIndex = -1;
            cursorValid = false;
        }
        notifyDataSetChanged();
        return old;
    }

    /**
     * Moves the cursor as a side effect. Returns 0 when the cursor is invalid or the position
     * cannot be reached.
     */
    @Override
    public long getItemId(int position) {
        if (cursorValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumnIndex);
        }
        return 0;
    }

    /**
     * Throws when the cursor is invalid. After binding, the cursor is left at the bound row.
     */
    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        if (!cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }

        if (mapPositions) {
            position = positionMap.get(position);
        }

        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        bindCursorRow(viewHolder, cursor);
    }
}
