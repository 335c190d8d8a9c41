/*
 * Lists city search results and lets each one be marked or unmarked as a favourite. At
 * construction, the favourites provider is read once to build a map from city id to favourites row
 * id and to find the next free position. Each bind sets the name, the region and country text, and
 * the favourite icon from that map, then attaches listeners that capture the row's city. A row tap
 * opens the city's details above a rebuilt back stack. The star inserts or deletes a provider row
 * and keeps the shared map and counter in step.
 */
package com.cyritro.worldclock.adapter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ephemeris.search.CitySearchResult;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.activities.CityDetailsActivity;
import com.cyritro.worldclock.activities.CitySearchActivity;
import com.cyritro.worldclock.activities.MainActivity;
import com.cyritro.worldclock.data.FavouriteContract;
import com.cyritro.worldclock.fragment.dialog.FavouriteLimitDialog;
import com.cyritro.worldclock.util.FavouritesManager;
import com.cyritro.worldclock.util.StringUtils;
import com.cyritro.worldclock.viewholder.SearchResultViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adapter for hooking up the data for city search result items.
 */
public class CitySearchAdapter extends LocationAdapter {
    /**
     * Holds the label of the most recently bound row; each bind copies it into a final local so
     * every row's listeners keep their own label.
     */
    private String cityLabel;
    /**
     * Maps a city id to its favourites row _id. Whether a key is present is what both the icon and
     * the toggle treat as "is a favourite".
     */
    private Map<Integer, Long> favouriteRowIds;

    /**
     * Used as the position of the next inserted favourite, one past the highest stored, so a new
     * favourite goes last. Only a successful insert raises it.
     */
    private int favouriteCount;

    public CitySearchAdapter(Context context, List<CitySearchResult> searchResults) {
        super(context, searchResults);
        this.initFavourites(context);
    }

    private void initFavourites(Context context) {
        // Worked case: stored rows at positions 0, 1 and 4 leave favouriteCount at 5, so the next
        // insert goes to position 5. With no rows, or a null cursor, it stays 0.
        this.favouriteCount = 0;
        this.favouriteRowIds = new HashMap<>();

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor =
                resolver.query(
                        FavouriteContract.FavouriteColumns.CONTENT_URI,
                        null,
                        null,
                        null,
                        null);

        // A null or closed cursor leaves the map empty and the counter at zero.
        if (cursor != null && !cursor.isClosed()) {
            while (cursor.moveToNext()) {
                int cityId = cursor.getInt(cursor.getColumnIndex("city_id"));
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                this.favouriteCount = Math.max(this.favouriteCount, cursor.getInt(cursor.getColumnIndex("position")) + 1);

                this.favouriteRowIds.put(cityId, id);
            }

            // The cursor is closed here after all rows have been read into the map.
            cursor.close();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_add_location_search_result, parent, false);

        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final SearchResultViewHolder searchHolder = (SearchResultViewHolder) viewHolder;
        final CitySearchResult result = this.getLocation(position);

        this.cityLabel =
                result.hasSuffix()
                        ? String.format(Locale.getDefault(), "%s (%s)", result.getName(), result.getSuffix())
                        : result.getName();
        final String label = this.cityLabel;

        final int cityId = result.getId();
        final String country = result.getCountry();
        final String countryCode = result.getCountryCode();
        final String region = result.getRegion();

        // Builds a three-level task stack of main screen, city search and city details, so back
        // from the details returns through search to main.
        searchHolder.row.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent upIntent = new Intent(v.getContext(), MainActivity.class);
                    Intent newIntent = new Intent(v.getContext(), CitySearchActivity.class);
                    newIntent.putExtra("adapter_type", "favorite_adapter");
                    Intent detailsIntent = new Intent(v.getContext(), CityDetailsActivity.class);
                    detailsIntent.putExtra("place_id", cityId);

                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(v.getContext());
                    stackBuilder.addNextIntent(upIntent); // Adds the back stack
                    stackBuilder.addNextIntent(newIntent); // Adds the Intent to the top of the stack
                    stackBuilder.addNextIntent(detailsIntent);
                    stackBuilder.startActivities();
                }
            });

        searchHolder.favouriteIcon.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The map decides the action: a known city is removed, otherwise the
                        // favourites limit is checked before any insert.
                        if (CitySearchAdapter.this.favouriteRowIds.containsKey(cityId)) {
                            deleteFavourite();
                        } else {

                            Context context = v.getContext();
                            FavouritesManager favouritesManager = new FavouritesManager(context);
                            // FavouritesManager is created for each click, so the limit is checked
                            // against the favourites stored at that moment; at the limit, only the
                            // limit dialog appears and nothing is saved.
                            if (favouritesManager.isAtLimit()) {
                                FavouriteLimitDialog.create(context).show();
                            } else {
                                saveFavourite();
                            }
                        }
                    }

                    // The icon changes before the insert, while the map, the counter and the click
                    // notification change only when insert returns a URI. ContentUris.parseId
                    // reads the new row id from that URI's last path segment.
                    private void saveFavourite() {
                        // Change in UI
                        searchHolder.favouriteIcon.setImageDrawable(ContextCompat.getDrawable(CitySearchAdapter.this.getContext(), R.drawable.ic_favourite_selected));
                        // Save data in our content provider
                        ContentValues values = new ContentValues();
                        values.put("city_id", cityId);
                        values.put("position", CitySearchAdapter.this.favouriteCount);
                        values.put("name", label);
                        values.put("country", countryCode);

                        Uri uri =
                                CitySearchAdapter.this.getContext().getContentResolver().insert(
                                        FavouriteContract.FavouriteColumns.CONTENT_URI,
                                        values);

                        if (uri != null) {

                            CitySearchAdapter.this.favouriteRowIds.put(cityId, ContentUris.parseId(uri));
                            CitySearchAdapter.this.favouriteCount++;

                            CitySearchAdapter.this.notifyItemClicked(cityId);
                        }
                    }

                    // Deletes by the row id stored in the map. The counter is not lowered, so
                    // later inserts still go after the highest position seen.
                    private void deleteFavourite() {
                        // Change in UI
                        searchHolder.favouriteIcon.setImageDrawable(ContextCompat.getDrawable(CitySearchAdapter.this.getContext(), R.drawable.ic_favourite_add));

                        // Delete data from our content provider
                        Uri uri = FavouriteContract.FavouriteColumns.buildUri(
                                CitySearchAdapter.this.favouriteRowIds.get(cityId));
                        if (uri != null) {
                            CitySearchAdapter.this.getContext()
                                    .getContentResolver()
                                    .delete(uri,
                                            null,
                                            null);
                            CitySearchAdapter.this.favouriteRowIds.remove(cityId);

                            CitySearchAdapter.this.notifyItemLongClicked(cityId);
                        }
                    }
                });

        // cityLabel equals the local label here, since both were set earlier in this same call.
        searchHolder.name.setText(cityLabel);

        // A region gives "Region, Country"; without one, only the country is shown.
        if (StringUtils.isNotBlank(region)) {
            searchHolder.regionAndCountry.setText(String.format("%s, %s", region, country));
        } else {
            searchHolder.regionAndCountry.setText(country);
        }

        // The icon is set on every bind because holders are reused across different cities.
        boolean isFavourite = this.favouriteRowIds.containsKey(cityId);

        searchHolder.favouriteIcon.setImageDrawable(isFavourite ?
                ContextCompat.getDrawable(this.getContext(), R.drawable.ic_favourite_selected) :
                ContextCompat.getDrawable(this.getContext(), R.drawable.ic_favourite_add));
    }
}
