/*
 * Drives the city search screen under Robolectric, reaching it as a user does: a started main
 * screen's favourites add button is tapped, and the search screen is built from the intent that
 * tap queued. The type helper then enters a query and asks the Ephemeris engine for the same query
 * with a DefaultFilter, so the wanted place's index in those results is used as its row's adapter
 * position. The tests then check the row's labels, the position numbers that a star writes to the
 * favourites table, and the limit dialog. Favourites persist through the content provider, so
 * later steps in a test see rows written by earlier ones.
 */
package com.cyritro.worldclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.Screens;
import com.cyritro.worldclock.data.FavouriteContract;
import com.cyritro.worldclock.util.FavouritesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ephemeris.Ephemeris;
import app.ephemeris.data.Place;
import app.ephemeris.filter.DefaultFilter;
import app.ephemeris.search.CitySearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * City search opened by the favourites' + button; AlarmsTest opens it for a result.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySearchActivityTest {

    /** Opens search as the favourites' + button does. */
    private static CitySearchActivity openFromFavourites() throws Exception {
        MainActivity main = Screens.start(MainActivity.class);
        main.findViewById(R.id.floating_action_button_favourite_list).performClick();
        // getNextStartedActivity pops the intent that the click queued, so the search screen gets
        // the same extras as a real launch.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CitySearchActivity.class, intent).setup().get();
    }

    /** Types the name and returns the row of the place, scrolled into view. */
    private static View type(Activity search, String name, Place place) throws Exception {
        ((EditText) search.findViewById(R.id.city_search_field)).setText(name);
        List<CitySearchResult> results = new ArrayList<>();
        // The engine's results for the typed name supply the index that is later used as the
        // list's adapter position.
        Ephemeris.getInstance().queryEntries(results::addAll, new DefaultFilter(), name);
        int position = 0;
        // Walks the results until the place's id matches; if the place is missing, get throws
        // IndexOutOfBoundsException and the test fails here.
        while (results.get(position).getId() != place.getId()) {
            position++;
        }
        RecyclerView list = search.findViewById(R.id.recycler_view_city_search);
        // Rows far down are not bound until scrolled to, so the list scrolls and settles before
        // the holder is looked up.
        list.scrollToPosition(position);
        Screens.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void typingListsMatchesWithRegionAndCountry() throws Exception {
        Place paris = Screens.findPlace("Paris", "FR");
        View row = type(openFromFavourites(), "par", paris);
        List<String> texts = Screens.visibleTexts(row);
        assertEquals("Paris", texts.get(0));
        // The second line joins the region's display name and the country code with a comma and
        // space, so the expected text ends in ", FR".
        assertEquals(paris.getRegion().getDisplayName() + ", " + paris.getCountry().getCode(), texts.get(1));
    }

    @Test
    public void starAddsFavouriteThatFavouritesScreenShowsNumberedFromZero() throws Exception {
        CitySearchActivity search = openFromFavourites();
        type(search, "paris", Screens.findPlace("Paris", "FR"))
                .findViewById(R.id.add_location_search_result_favourite_icon).performClick();
        // London is added through the manager rather than the screen, so the table holds Paris and
        // then London.
        new FavouritesManager(search).addFavourite(Screens.findPlace("London", "GB"));

        Cursor cursor = search.getContentResolver().query(FavouriteContract.FavouriteColumns.CONTENT_URI,
                null, null, null, "position ASC");
        cursor.moveToFirst();
        // Positions start at zero: the starred Paris gets 0 and the later London gets 1.
        assertEquals(0, cursor.getInt(cursor.getColumnIndex("position")));
        cursor.moveToNext();
        assertEquals(1, cursor.getInt(cursor.getColumnIndex("position")));
        cursor.close();

        MainActivity main = Screens.start(MainActivity.class);
        View parisRow = ((RecyclerView) main.findViewById(R.id.recycler_view_favourite_list))
                .findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Screens.visibleTexts(parisRow).contains("Paris"));
        assertEquals(View.VISIBLE, parisRow.findViewById(R.id.favourite_flag).getVisibility());

        // With Paris removed, a new star goes after London, not onto its position.
        new FavouritesManager(search).deleteFavouriteById(Screens.findPlace("Paris", "FR").getId());
        // A fresh search screen stars Tokyo while London still holds 1; the new row is expected at
        // 2, one past the highest, not at Paris's freed 0.
        type(openFromFavourites(), "tokyo", Screens.findPlace("Tokyo", "JP"))
                .findViewById(R.id.add_location_search_result_favourite_icon).performClick();
        cursor = search.getContentResolver().query(FavouriteContract.FavouriteColumns.CONTENT_URI,
                null, null, null, "position ASC");
        cursor.moveToLast();
        assertEquals(2, cursor.getInt(cursor.getColumnIndex("position")));
        cursor.close();
    }

    @Test
    public void starAtFiftyFavouritesShowsLimitDialog() throws Exception {
        // The manager only needs a context here, and a bare Activity supplies one.
        FavouritesManager favourites = new FavouritesManager(Robolectric.setupActivity(Activity.class));
        // Fills the favourites to the limit with raw records 1 through FAVOURITE_LIMIT, so the ids
        // are distinct and known.
        for (int id = 1; id <= FavouritesManager.FAVOURITE_LIMIT; id++) {
            favourites.addFavourite(Ephemeris.getInstance().getRawRecord(id));
        }
        Place lyon = Screens.findPlace("Lyon", "FR");
        // Lyon's id must be above the limit, or it would already be among the added records and
        // the star would not test the limit.
        assertTrue(lyon.getId() > FavouritesManager.FAVOURITE_LIMIT);
        type(openFromFavourites(), "lyon", lyon)
                .findViewById(R.id.add_location_search_result_favourite_icon).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The count still equals the limit, so the star did not add Lyon.
        assertEquals(FavouritesManager.FAVOURITE_LIMIT, favourites.getFavouriteEntries().size());
    }
}
