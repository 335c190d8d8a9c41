/*
 * Shows the stored favourite cities as an editable list that can be reordered, sorted and
 * un-selected, then writes the result back. The constructor reads the entries from
 * FavouritesManager and resolves each one through Ephemeris, caching its name, country and offset
 * so the comparators need no further lookups. Drags, sorts and toggles change only the in-memory
 * list. Nothing reaches storage until saveFavourites runs: it deletes the unselected entries and
 * then rewrites the position of each remaining entry.
 */
package com.cyritro.worldclock.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.touch.DragStartListener;
import com.cyritro.worldclock.touch.ItemMoveListener;
import com.cyritro.worldclock.data.FavouriteContract;
import com.cyritro.worldclock.util.CityLabelFormatter;
import com.cyritro.worldclock.util.FavouriteEntry;
import com.cyritro.worldclock.util.FavouritesManager;
import com.cyritro.worldclock.viewholder.EditFavouriteViewHolder;

import app.ephemeris.data.Place;
import app.ephemeris.Ephemeris;
import app.ephemeris.TimeOffset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Loads the favourite locations and displays them for the user to edit.
 */

public class EditFavoritesAdapter extends RecyclerView.Adapter<EditFavouriteViewHolder> implements ItemMoveListener {
    private Context context;
    /**
     * The order of this list is the display order, and after saveFavourites it is also the stored
     * order. The selection flags live here rather than in the view holders.
     */
    private ArrayList<SelectableCity> cities;
    private final DragStartListener dragListener;

    /**
     * Represents a city which is currently marked as selected or not.
     */
    private static class SelectableCity extends FavouriteEntry {
        /**
         * Starts true through the two-argument constructor, so every loaded favourite begins
         * selected.
         */
        boolean selected;
        /**
         * These four fields are filled once in fromCities and are read only by the comparators.
         */
        String cityName;
        String countryName;
        int utcOffsetHours;
        int utcOffsetMinutes;

        SelectableCity(FavouriteEntry entry) {
            this(entry.dbId, entry.placeId);
        }

        SelectableCity(int dbId, int placeId) {
            this(dbId, placeId, true);
        }

        SelectableCity(int dbId, int placeId, boolean selected) {
            super(dbId, placeId);
            this.selected = selected;
        }

        /**
         * If resolving an entry's place, country or offset throws, the entry is logged and left
         * out. The result can therefore be shorter than the input, and only the entries that are
         * kept get positions when saving.
         */
        static ArrayList<SelectableCity> fromCities(Collection<FavouriteEntry> favouriteEntries) {
            Ephemeris ephemeris = Ephemeris.getInstance();
            ArrayList<SelectableCity> selectableCities = new ArrayList<>(favouriteEntries.size());
            for (FavouriteEntry city : favouriteEntries) {
                Place place = ephemeris.getRawRecord(city.placeId);
                SelectableCity selectableCity = new SelectableCity(city);
                try {
                    selectableCity.cityName = place.getLocalizedName();
                    selectableCity.countryName = place.getCountry().getName();
                    TimeOffset dayDiff = ephemeris.getDayDifference(place);
                    dayDiff.toString();
                    selectableCity.utcOffsetHours = dayDiff.getHours();
                    selectableCity.utcOffsetMinutes = dayDiff.getMinutes();
                    selectableCities.add(selectableCity);
                } catch (Exception e) {
                    Crashlytics.log(1, "EditFavoritesAdapter", e.getMessage());
                }
            }
            return selectableCities;
        }

        @Override
        public String toString() {
            return String.format("%s, Selected: '%b'", super.toString(), selected);
        }

        /**
         * Orders by cached city name using String.compareTo, which is case-sensitive. The other
         * two comparators fall back to this as their tie-break.
         */
        static class CityNameComparator implements Comparator<SelectableCity> {
            @Override
            public int compare(SelectableCity first, SelectableCity second) {
                return first.cityName.compareTo(second.cityName);
            }
        }

        /**
         * Orders by country name first, so two cities in the same country end up ordered by city
         * name.
         */
        static class CountryNameComparator extends CityNameComparator {
            @Override
            public int compare(SelectableCity first, SelectableCity second) {
                int compareResult = first.countryName.compareTo(second.countryName);
                if (compareResult != 0) {
                    return compareResult;
                }
                return super.compare(first, second);
            }
        }

        /**
         * Orders by whole hours, then minutes, then city name. For example, +5:30 sorts before
         * +5:45, and both sort after +4:00.
         */
        static class TimeZoneComparator extends CityNameComparator {
            @Override
            public int compare(SelectableCity first, SelectableCity second) {
                if (first.utcOffsetHours < second.utcOffsetHours) {
                    return -1;
                }
                if (first.utcOffsetHours > second.utcOffsetHours) {
                    return 1;
                }
                if (first.utcOffsetMinutes < second.utcOffsetMinutes) {
                    return -1;
                }
                if (first.utcOffsetMinutes > second.utcOffsetMinutes) {
                    return 1;
                }
                return super.compare(first, second);
            }
        }
    }

    public EditFavoritesAdapter(Context context, DragStartListener dragLstnr) {
        this.context = context;
        dragListener = dragLstnr;
        FavouritesManager manager = new FavouritesManager(context);
        cities = SelectableCity.fromCities(manager.getFavouriteEntries());
    }


    /**
     * Updates every entry with the given placeId, so duplicate entries toggle together.
     */
    private void setSelected(int placeId, boolean selected) {
        for (SelectableCity c : cities) {
            if (c.placeId == placeId) {
                c.selected = selected;
            }
        }
    }

    /**
     * Verbose dump of the current order, used after moves and during saving.
     */
    private void logEntries() {
        Log.v("TADAPP_WORLDCLOCK", "Printing entries in order");
        for (SelectableCity city : cities) {
            Log.v("TADAPP_WORLDCLOCK", city.toString());
        }
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onItemDismissed(int position) {
        // Do nothing.
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        Log.d("TADAPP_WORLDCLOCK", "onItemMove()");
        // Moves the item by swapping it with each neighbour in turn, so the items in between shift
        // by one. For example, moving from 0 to 2 turns [A,B,C] into [B,A,C] and then [B,C,A].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(cities, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(cities, i, i - 1);
            }
        }
        // Sent after the list has changed, so the RecyclerView animates the move to match the
        // data.
        notifyItemMoved(fromPosition, toPosition);
        logEntries();
    }

    @Override
    public void onBindViewHolder(final EditFavouriteViewHolder holder, int position) {
        Ephemeris ephemeris = Ephemeris.getInstance();
        // Looks the place up again rather than using the cached fields. The offset text comes from
        // the live day difference, and if computing it throws, a not-available label is shown.
        Place place = ephemeris.getRawRecord(cities.get(position).placeId);
        final long id = place.getId();
        holder.name.setText(place.getLocalizedName());
        String joinedNames = CityLabelFormatter.formatCityLabel(place.getRegion(), place.getCountry());
        holder.regionAndCountry.setText(joinedNames);

        try {
            TimeOffset dayDiff = ephemeris.getDayDifference(place);
            holder.difference.setText(dayDiff.toString());
        } catch (Exception e) {
            holder.difference.setText(R.string.activity_city_details_not_available);
            Crashlytics.log(e.getMessage());
        }
        // Items start out selected; show the current selection state.
        holder.setFavourite(cities.get(position).selected);
        holder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the holder's shown state first, then copies it into the list entry that
                // saveFavourites reads.
                boolean makeFavourite = !holder.isFavourite();
                holder.setFavourite(makeFavourite);
                setSelected((int) id, makeFavourite);
            }
        });


        holder.manualSortingIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press starts a drag. Returning false lets the touch continue to
                // other handlers.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public EditFavouriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View favouriteView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_favourite_city, parent, false);
        return new EditFavouriteViewHolder(favouriteView);
    }

    /**
     * Called when the user is done editing the favourites and wants to save the result.
     */
    public void saveFavourites() {
        // Runs in two phases: remove the unselected entries first, so the remaining entries are
        // numbered 0..n-1 without gaps.
        Log.d("TADAPP_WORLDCLOCK", "Saving favourites");
        Log.d("TADAPP_WORLDCLOCK", "Removing unselected");
        FavouritesManager favouritesManager = new FavouritesManager(context);
        logEntries();
        // Delete all entries not selected
        Iterator<SelectableCity> cityIterator = cities.iterator();
        while (cityIterator.hasNext()) {
            SelectableCity city = cityIterator.next();
            // The iterator's remove avoids a ConcurrentModificationException while the list is
            // being traversed.
            if (!city.selected) {
                // First remove from favourites table
                favouritesManager.deleteFavouriteById(city.placeId);
                // Then remove from the list (safe iteration with an iterator)
                cityIterator.remove();
            }
        }


        Log.d("TADAPP_WORLDCLOCK", "Saving the rest");
        logEntries();
        // Save the new positions, now just loop through the entries and update the positions
        ContentValues values = new ContentValues();
        // Each remaining entry's list index becomes its position. For example, [A selected, B
        // unselected, C selected] ends up with A at 0 and C at 1.
        for (int i = 0; i < cities.size(); i++) {
            // Clear values and add the new position
            values.clear();
            values.put("position", i);
            SelectableCity city = cities.get(i);
            Uri uri = FavouriteContract.FavouriteColumns.CONTENT_URI;
            // Rows are matched by database id, one update per entry.
            context.getContentResolver().update(uri, values, "_id=?", new String[]{Long.toString(city.dbId)});
        }
    }

    /**
     * Sort all items by the country name they're located in.
     * Will only modify the list, no DB updating is being done.
     */
    public void sortByCountryName() {
        Log.d("TADAPP_WORLDCLOCK", "Sorting entries by country name");
        // Comparators read the cached names. The new order is saved only through saveFavourites.
        Collections.sort(cities, new SelectableCity.CountryNameComparator());
        notifyDataSetChanged();
    }

    /**
     * Sort all items by the city name.
     * Will only modify the list, no DB updating is being done.
     */
    public void sortByName() {
        Log.d("TADAPP_WORLDCLOCK", "Sorting entries by name");
        Collections.sort(cities, new SelectableCity.CityNameComparator());
        notifyDataSetChanged();
    }

    /**
     * Sort all items by the time zone offset.
     * Will only modify the list, no DB updating is being done.
     */
    public void sortByDecreasingTimeZone() {
        Log.d("TADAPP_WORLDCLOCK", "Sorting entries by decreasing time zone");
        Collections.sort(cities, new SelectableCity.TimeZoneComparator());
        // Reversing the ascending sort also reverses the city-name tie-break, so cities with equal
        // offsets appear in Z to A order.
        Collections.reverse(cities);
        notifyDataSetChanged();
    }

    /**
     * Sort all items by the time zone offset.
     * Will only modify the list, no DB updating is being done.
     */
    public void sortByIncreasingTimeZone() {
        Log.d("TADAPP_WORLDCLOCK", "Sorting entries by increasing time zone");
        Collections.sort(cities, new SelectableCity.TimeZoneComparator());
        notifyDataSetChanged();
    }

}
