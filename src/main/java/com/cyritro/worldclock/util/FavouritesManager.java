/*
 * Keeps the user's favourite places in a content provider and turns them into data for other
 * screens. Rows are read in position order, with column 0 as the row ID and column 1 as the place
 * ID. The place IDs feed the Ephemeris lookups for sun events and the clipboard export.
 * addFavourite refuses duplicates and appends at the next position, and both delete paths also
 * remove the places from widgets through WidgetDatabase. addFavourite does not check the limit, so
 * callers that enforce it must call isAtLimit first.
 */
package com.cyritro.worldclock.util;

import static com.cyritro.worldclock.data.FavouriteContract.Favourites.CONTENT_URI;
import static com.cyritro.worldclock.data.FavouriteContract.Favourites.PROJECTION;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import app.calendar.julian.JulianDate;
import app.ephemeris.Ephemeris;
import app.ephemeris.SunEvent;
import app.ephemeris.data.Place;

import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavouritesManager {
    private static final String TAG = FavouritesManager.class.getSimpleName();
    /**
     * This limit appears in FavouriteLimitDialog's message and is compared against in isAtLimit.
     */
    public static final int FAVOURITE_LIMIT = 50;

    private Context context;

    public FavouritesManager(Context context) {
        this.context = context;
    }

    private int[] toIntArray(List<Integer> integerList) {
        int[] array = new int[integerList.size()];
        for (int i = 0; i < integerList.size(); i++) {
            array[i] = integerList.get(i);
        }
        return array;
    }

    /**
     * Returns place IDs in stored position order and appends the current city last when
     * includeCurrent is set and a current city exists (-1 means none). A current city that is also
     * a favourite appears twice.
     */
    private int[] queryCityIds(boolean includeCurrent) {
        String order = "position ASC";
        Cursor cursor = context.getContentResolver().query(
                CONTENT_URI, PROJECTION, null, null, order);

        List<Integer> list = new ArrayList<>();
        // A null cursor means the query failed, so this returns an empty array without adding the
        // current city either.
        if (cursor == null) {
            Log.d(TAG, "No favourites available");
            return new int[0];
        } else {
            while (cursor.moveToNext()) {
                // Column 1 of PROJECTION holds the place ID, and column 0 is the row ID that
                // getFavouriteEntries also reads.
                int placeId = cursor.getInt(1);
                list.add(placeId);
            }
            cursor.close();
        }

        if (includeCurrent) {
            int currentCityId = AppSettings.getCurrentCityId(context);
            if (currentCityId != -1) {
                list.add(currentCityId);
            }
        }

        return toIntArray(list);
    }

    /**
     * Returns the number of rows, 0 when the cursor has no rows, or -1 when the query itself
     * fails.
     */
    private int countFavourites() {
        Cursor cursor = context.getContentResolver().query(
                CONTENT_URI, new String[]{"count(*)"}, null, null, null);

        if (cursor == null) {
            return -1;
        } else {
            try {
                if (cursor.getCount() == 0) {
                    cursor.close();
                    return 0;
                } else {
                    cursor.moveToFirst();
                    return cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * The next position is one past the highest, so positions start at 0 as in the search and edit
     * screens; for example, rows at 0, 2 and 3 give 4. Returns -1 when the query fails.
     */
    private int nextPosition() {
        Cursor cursor = context.getContentResolver().query(
                CONTENT_URI, new String[]{"max(position)"}, null, null, null);

        if (cursor == null) {
            return -1;
        } else {
            // With no rows the maximum is null, which gives 0.
            int next = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) + 1 : 0;
            cursor.close();
            return next;
        }
    }

    public List<SunEvent> getFavouriteCitiesAt(JulianDate from, int dayVariation, boolean addMyLocation) {
        // The favourite IDs, plus the current city when asked, go to Ephemeris with the start date
        // and day variation unchanged.
        int[] ids = this.queryCityIds(addMyLocation);
        return Ephemeris.getInstance().getEventsFrom(ids, from, dayVariation);
    }

    public List<SunEvent> getSortedFavouriteCities(boolean addMyLocation) {
        int[] ids = this.queryCityIds(addMyLocation);
        List<SunEvent> list = Ephemeris.getInstance().getEvents(ids);
        // Sorting uses SunEvent's natural ordering, which replaces the position order from the
        // query.
        Collections.sort(list);
        return list;
    }

    public void copyToClipboard() {
        // This builds one HTML line per favourite: the localized name, a space, a fixed web
        // address ending in the place ID, and a <br/> break.
        List<FavouriteEntry> entries = getFavouriteEntries();

        StringBuilder favouriteCities = new StringBuilder();

        for (int i = 0; i < entries.size(); i++) {
            // Each stored place ID is expected to resolve to a Place, as the result is used
            // directly.
            Place place = Ephemeris.getInstance().getRawRecord(entries.get(i).placeId);
            favouriteCities.append(place.getLocalizedName());
            favouriteCities.append(" ");
            favouriteCities.append("https://www.clockservice.example/worldclock/");
            favouriteCities.append(place.getId());
            favouriteCities.append("<br/>");
        }

        try {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The plain and HTML text are the same markup, so pasting as plain text keeps the
            // <br/> tags, and the clip label is empty.
            ClipData data = ClipData.newHtmlText("", favouriteCities.toString(), favouriteCities.toString());
            manager.setPrimaryClip(data);
        } catch (NullPointerException e) {
            e.printStackTrace();
            Crashlytics.log(e.getMessage());
        }

        ToastUtils.showToast(context, context.getResources().getString(R.string.activity_settings_advanced_export_copy_to_clipboard));
    }

    public boolean deleteFavouriteById(int placeId) {
        // This deletes every row whose city_id equals the place ID, clears that city from widgets,
        // and returns true whatever the delete count.
        String where = "city_id=" + placeId;
        context.getContentResolver().delete(CONTENT_URI, where, null);
        WidgetDatabase.removeCityFromWidgets(context, placeId);
        return true;
    }

    public boolean addFavourite(Place place) {
        if (isFavourite(place)) return false;

        int nextPosition = nextPosition();
        // A negative position means the max(position) query failed, so nothing is inserted.
        if (nextPosition < 0) return false;

        ContentValues contentValues = new ContentValues();
        // The name and country code are stored as they are at insertion time, alongside the place
        // ID.
        contentValues.put("city_id", place.getId());
        contentValues.put("position", nextPosition);
        contentValues.put("name", place.getLocalizedName());
        contentValues.put("country", place.getCountryCode());
        // This returns true after the insert call whatever the provider returns.
        context.getContentResolver().insert(CONTENT_URI, contentValues);
        return true;
    }

    public List<FavouriteEntry> getFavouriteEntries() {
        String order = "position ASC";
        Cursor cursor = context.getContentResolver().query(
                CONTENT_URI, PROJECTION, null, null, order);

        List<FavouriteEntry> list = new ArrayList<>();
        if (cursor == null) {
            Log.d(TAG, "No favourites available");
            return new ArrayList<>();
        } else {
            while (cursor.moveToNext()) {
                int dbId = cursor.getInt(0);
                int placeId = cursor.getInt(1);
                list.add(new FavouriteEntry(dbId, placeId));
            }
            cursor.close();
        }

        return list;
    }

    public boolean isFavourite(Place place) {
        String where = "city_id=" + place.getId();
        // Only the row count is used, and a failed query with a null cursor counts as not a
        // favourite.
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, where, null, null);

        boolean result = false;
        if (cursor != null) {
            result = cursor.getCount() > 0;
            cursor.close();
        }

        return result;
    }

    public boolean isAtLimit() {
        // A failed count returns -1, which is below the limit and so reads as not at the limit,
        // while 50 or more rows gives true.
        return countFavourites() >= FAVOURITE_LIMIT;
    }

    public boolean removeFavourite(Place place) {
        return deleteFavouriteById(place.getId());
    }

    public boolean clearFavourites() {
        // The entries are read before the delete, since afterwards no place IDs would be left to
        // remove from widgets.
        List<FavouriteEntry> favourites = getFavouriteEntries();
        for (FavouriteEntry entry : favourites) {
            WidgetDatabase.removeCityFromWidgets(context, entry.placeId);
        }

        // A null selection deletes every favourite row.
        context.getContentResolver().delete(CONTENT_URI, null, null);
        return true;
    }
}
