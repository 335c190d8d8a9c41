/*
 * Tests FavouritesManager against the app's content provider, reading rows back through a cursor
 * sorted by the position column and wrapped in CityCursor. Places come from Ephemeris by raw
 * record id, so records 1 up to FAVOURITE_LIMIT must exist in the loaded table. The first test
 * covers insertion order, rejection of a duplicate, deletion by place id and the position taken
 * after a deletion; the second covers the favourites limit.
 */
package com.cyritro.worldclock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.cyritro.worldclock.data.CityCursor;
import com.cyritro.worldclock.data.FavouriteContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ephemeris.Ephemeris;
import app.ephemeris.data.Place;

/**
 * Favourites through the app's content provider, with the engine the application loads.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesManagerTest {
    private FavouritesManager manager;

    @Before
    public void setUp() {
        manager = new FavouritesManager(RuntimeEnvironment.getApplication());
    }

    private static Place place(int id) {
        return Ephemeris.getInstance().getRawRecord(id);
    }

    private Cursor queryFavourites() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(
                FavouriteContract.FavouriteColumns.CONTENT_URI,
                FavouriteContract.FavouriteColumns.PROJECTION, null, null, "position ASC");
    }

    @Test
    public void addsInOrderOnceAndDeletesByPlaceId() {
        Place first = place(1);
        Place second = place(2);
        // addFavourite returns false for a place already stored, so the second add of first leaves
        // two rows, not three.
        assertTrue(manager.addFavourite(first));
        assertFalse(manager.addFavourite(first));
        assertTrue(manager.addFavourite(second));

        Cursor cursor = queryFavourites();
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        CityCursor city = new CityCursor(cursor);
        assertEquals(first.getId(), city.getCityId());
        assertEquals(first.getLocalizedName(), city.getName());
        assertEquals(first.getCountryCode(), city.getIsoCode());
        assertEquals(first.getCountry().getName(), city.getCountry());
        // Positions start at 0 and follow insertion order.
        assertEquals(0, cursor.getInt(cursor.getColumnIndex("position")));
        cursor.moveToNext();
        assertEquals(second.getId(), new CityCursor(cursor).getCityId());
        assertEquals(1, cursor.getInt(cursor.getColumnIndex("position")));
        cursor.close();

        manager.deleteFavouriteById(first.getId());
        assertEquals(1, manager.getFavouriteEntries().size());
        // Entries expose placeId, compared here with the surviving place's id.
        assertEquals(second.getId(), manager.getFavouriteEntries().get(0).placeId);
        assertFalse(manager.isFavourite(first));

        // One added after a removal goes after the last, not onto its position.
        assertTrue(manager.addFavourite(place(3)));
        cursor = queryFavourites();
        cursor.moveToLast();
        // Before the deletion the positions were 0 and 1; after first at 0 is removed, the new
        // place gets 2, one past the highest remaining.
        assertEquals(2, cursor.getInt(cursor.getColumnIndex("position")));
        cursor.close();
    }

    @Test
    public void limitIsReachedAtFiftyFavourites() {
        // The loop adds ids 1 to FAVOURITE_LIMIT - 1, one short of the limit, so isAtLimit is
        // still false. The next add makes the count equal the limit, for example 49 and then 50
        // with a limit of fifty.
        for (int id = 1; id < FavouritesManager.FAVOURITE_LIMIT; id++) {
            manager.addFavourite(place(id));
        }
        assertFalse(manager.isAtLimit());
        manager.addFavourite(place(FavouritesManager.FAVOURITE_LIMIT));
        assertTrue(manager.isAtLimit());
    }
}
