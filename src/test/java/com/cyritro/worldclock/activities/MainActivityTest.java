/*
 * Starts the main screen under Robolectric against stored favourites and default shared
 * preferences, then checks what the favourites list and the closest-location card show. Each test
 * writes its state before Screens.start, and the card test starts the screen again after changing
 * a preference. The clock test moves both real time and the main looper forward so the digital
 * time can change. One test borrows the France-only geocoder shadow from OlderScreensTest, so a
 * simulated location fix resolves to a city without any network.
 */
package com.cyritro.worldclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.Screens;
import com.cyritro.worldclock.util.FavouritesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


/**
 * The main screen as the app starts it: the favourites list and the closest-location card.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();


    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View firstRow(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_favourite_list);
        // isShown also needs every ancestor to be visible, so this fails if the list or any of its
        // parents is hidden.
        assertTrue(list.isShown());
        // getChildAt indexes laid-out children, which matches adapter position 0 only while the
        // list is not scrolled.
        return list.getChildAt(0);
    }

    @Test
    public void startsOnTheFavouritesWithTheEmptyMessage() throws Exception {
        MainActivity activity = Screens.start(MainActivity.class);
        assertTrue(activity.findViewById(R.id.zero_favourites_list).isShown());
        assertFalse(activity.findViewById(R.id.recycler_view_favourite_list).isShown());
        assertFalse(activity.findViewById(R.id.layout_closest_location).isShown());
    }

    @Test
    public void addedFavouriteShowsWithARunningClockUntilRemoved() throws Exception {
        // Forces the digital clock so its text can be read; commit writes synchronously, before
        // the screen starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("clock_type", "digital").commit();
        assertTrue(new FavouritesManager(context).addFavourite(Screens.findPlace("London", "GB")));
        MainActivity activity = Screens.start(MainActivity.class);
        View row = firstRow(activity);
        assertEquals("London", text(row, R.id.favourite_city_name));
        assertEquals("United Kingdom", text(row, R.id.favourite_country));
        assertTrue(row.findViewById(R.id.favourite_flag).isShown());
        assertFalse(row.findViewById(R.id.favourite_analog_clock).isShown());
        String time = text(row, R.id.favourite_digital_clock);
        // Real time and the paused main looper's clock both move on by at least a second before
        // the text is read again.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(time, text(row, R.id.favourite_digital_clock));

        // A long press asks for removal in a dialog; its positive button confirms, after which the
        // empty message returns and storage holds no entries.
        assertTrue(row.findViewById(R.id.favourite_item_container).performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertTrue(activity.findViewById(R.id.zero_favourites_list).isShown());
        assertTrue(new FavouritesManager(context).getFavouriteEntries().isEmpty());
    }

    @Test
    public void aSettingTurnedOffHidesItsField() throws Exception {
        new FavouritesManager(context).addFavourite(Screens.findPlace("London", "GB"));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_time_zone", false).commit();
        View row = firstRow(Screens.start(MainActivity.class));
        assertFalse(row.findViewById(R.id.favourite_timezone).isShown());
        assertTrue(row.findViewById(R.id.favourite_day_and_date).isShown());
    }

    @Test
    public void theClosestPlaceShowsInItsCardWhenEnabled() throws Exception {
        int tokyo = Screens.findPlace("Tokyo", "JP").getId();
        // Stores Tokyo's id as the current city, which the card is expected to show as "Tokyo,
        // JP".
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("currentCityID", tokyo).commit();
        View card = Screens.start(MainActivity.class).findViewById(R.id.layout_closest_location);
        assertTrue(card.isShown());
        assertEquals("Tokyo, JP", text(card, R.id.city_and_country_names_closest_location));

        // With this preference off, a fresh start hides the card even though the city id is still
        // stored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_closest_location", false).commit();
        card = Screens.start(MainActivity.class).findViewById(R.id.layout_closest_location);
        assertFalse(card.isShown());
    }

    @Test
    @Config(shadows = OlderScreensTest.FranceGeocoder.class)
    public void aLocationFixShowsTheClosestCityInItsCard() throws Exception {
        MainActivity activity = Screens.start(MainActivity.class);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(45.76);
        fix.setLongitude(4.84);
        // The fix goes through the shadow location manager, and settle lets the screen handle it
        // before the card is read.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Screens.settle();

        View card = activity.findViewById(R.id.layout_closest_location);
        assertTrue(card.isShown());
        assertEquals("Lyon, FR", text(card, R.id.city_and_country_names_closest_location));
        // Handling the fix starts no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
