package com.cyritro.worldclock.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;

/**
 * Recycler View Adapter class for navigation drawer items.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.NavigationViewHolder> {

    public static class NavigationViewHolder extends RecyclerView.ViewHolder {
        TextView headerName;
        TextView headerExtraText;
        TextView rowText;
        ImageView rowIcon;
        int viewType;


        /**
         * ViewHolder for navigation item in navigation drawer
         * Based on viewType, header object or menu item object is created
         */
        public NavigationViewHolder(View itemView, int viewType) {
            super(itemView);
            // The holder keeps its view type. onBindViewHolder switches on it and reads only the
            // views found for that type.
            switch (viewType) {
                case 0:
                    this.viewType = 0;
                    headerName = itemView.findViewById(R.id.name);
                    headerExtraText = itemView.findViewById(R.id.extra_text);
                    break;
                case 1:
                    this.viewType = 1;
                    rowText = itemView.findViewById(R.id.rowText);
                    rowIcon = itemView.findViewById(R.id.rowIcon);
                    break;
                case 2:
                    this.viewType = 2;
                    //Intentionally empty, nothing special needs to be done for the divider
                    break;
            }
        }
    }

    // Navigation item click listener
    private NavigationItemListener listener;

    // Icons for menu items
    private int[] iconIds = new int[]{
            R.drawable.ic_nav_drw_favorites,
            R.drawable.ic_nav_drw_alarms,
            R.drawable.ic_nav_drw_dst_changes,
            0,
            R.drawable.ic_nav_drw_settings,
            R.drawable.ic_nav_drw_support,
            R.drawable.ic_nav_drw_whats_new,
            R.drawable.ic_nav_drw_more_apps
    };

    // Text labels for menu items
    private int[] titleIds = new int[]{
            R.string.navigation_drawer_favourite_places,
            R.string.navigation_drawer_alarms,
            R.string.navigation_drawer_dst_changes,
            0,
            R.string.navigation_drawer_settings,
            R.string.navigation_drawer_support,
            R.string.navigation_drawer_tutorial,
            R.string.navigation_drawer_more_apps
    };

    public NavigationDrawerAdapter(NavigationItemListener itemListener) {
        this.listener = itemListener;
    }

    @Override
    public int getItemCount() {
        return titleIds.length;
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, final int position) {
        // The row click reports the position captured at bind time.
        switch (holder.viewType) {
            case 0:
                holder.headerName.setText(R.string.navigation_drawer_heading);
                holder.headerExtraText.setText(R.string.navigation_drawer_sub_heading);
                break;
            case 1:
                holder.rowText.setText(titleIds[position]);
                holder.rowIcon.setImageResource(iconIds[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(view, position);
                    }
                });
                break;
            case 2:
                // Do nothing here
                break;
        }

    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * Inflates appropriate layout according to viewType
         */
        View v = null;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_drawer_header, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_drawer_list_row, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_drawer_divider, parent, false);
                break;
            // Types other than 0, 1 and 2 get no view holder.
            default:
                return null;
        }
        return new NavigationViewHolder(v, viewType);
    }

    /**
     * Returns the view type of the item at "position" for the purposes of view recycling.
     * Type 0 is the top "header" view
     * Type 1 is the standard views containing label and icon
     * Type 2 is the divider
     */
    @Override
    public int getItemViewType(int position) {
        // With getItemCount fixed at 8, positions 0–7 give rows, except 3, which gives the
        // divider. Type 0 comes only from positions outside that range.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
                return 1;
            case 3:
                return 2;
        }
        return 0;
    }
}
