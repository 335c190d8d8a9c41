/*
 * Holds one row of the edit favourites list: name, region and country, difference, a favourite
 * icon and a manual sorting icon. It also keeps a favourite flag that decides which icon is shown.
 * The two icon drawables are loaded once into static fields that every row shares. As an
 * ItemSelectionListener, the row turns light grey when selected and transparent again when
 * cleared.
 */
package com.cyritro.worldclock.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.touch.ItemSelectionListener;

public class EditFavouriteViewHolder extends RecyclerView.ViewHolder
        implements View.OnLongClickListener, ItemSelectionListener {

    public final TextView name;
    public final TextView regionAndCountry;
    public final TextView difference;
    public final ImageView favouriteIcon;
    public final ImageView manualSortingIcon;

    private static Drawable addIcon;
    private static Drawable removeIcon;

    /**
     * Changed only through setFavourite, so the flag and the shown icon stay in step.
     */
    private boolean favourite;

    public EditFavouriteViewHolder(View myFavouriteRow) {
        super(myFavouriteRow);
        favouriteIcon = myFavouriteRow.findViewById(R.id.edit_favourites_favourite_icon);
        name = myFavouriteRow.findViewById(R.id.edit_favourites_location_name);
        difference = myFavouriteRow.findViewById(R.id.edit_favourites_location_difference);
        regionAndCountry = myFavouriteRow.findViewById(R.id.edit_favourites_location_region_and_country);
        manualSortingIcon = myFavouriteRow.findViewById(R.id.edit_favourites_manual_sorting_icon);

        // The two drawables are loaded together, so rows built after the first one skip the
        // resource lookup.
        if(addIcon == null && removeIcon == null) {
            addIcon = ContextCompat.getDrawable(myFavouriteRow.getContext(), R.drawable.ic_favourite_add);
            removeIcon = ContextCompat.getDrawable(myFavouriteRow.getContext(), R.drawable.ic_favourite_remove);
        }

        // A new row starts as a favourite showing removeIcon. Rows that are not favourites need
        // setFavourite(false) when they are bound.
        setFavourite(true);
    }

    public boolean isFavourite() {
        return favourite;
    }

    @Override
    public void onItemSelected() {
        itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear() {
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
        // true shows removeIcon and false shows addIcon.
        favouriteIcon.setImageDrawable(favourite ? removeIcon : addIcon);
        // Logs at verbose level. When the constructor calls this, name has not been bound yet.
        Log.v("TADAPP_WORLDCLOCK", String.format("%s is %b", name.getText(), favourite));
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed, so other handlers still receive it.
        return false;
    }
}
