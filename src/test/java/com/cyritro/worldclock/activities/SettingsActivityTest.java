/*
 * Drives the settings screen by tapping preference rows found by key, then checks the effect
 * elsewhere: on the favourites row of a freshly started main screen, or on the clipboard and toast
 * after an export. Favourites and the clock type are written to storage before the screens start.
 */
package com.cyritro.worldclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.Screens;
import com.cyritro.worldclock.util.FavouritesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen as a user taps its items.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Taps the settings row of the preference with this key. */
    public static void tap(SettingsActivity activity, String key) throws Exception {
        // Preference screens list their rows in the ListView that has the platform list id.
        ListView list = activity.findViewById(android.R.id.list);
        for (int position = 0; position < list.getCount(); position++) {
            if (key.equals(((Preference) list.getItemAtPosition(position)).getKey())) {
                // The click is made with the adapter's view for that row, so the preference's own
                // click handling runs; the position also serves as the row id.
                list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
                Screens.settle();
                return;
            }
        }
        // A key with no row fails the test, and the error names the key.
        throw new AssertionError(key);
    }

    @Test
    public void turningTheFlagAndSecondsOffHidesThemOnTheFavourites() throws Exception {
        new FavouritesManager(context).addFavourite(Screens.findPlace("London", "GB"));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("clock_type", "digital").commit();
        SettingsActivity settings = Screens.start(SettingsActivity.class);
        // Each tap toggles its preference; the test then expects the flag hidden and the seconds
        // gone.
        tap(settings, "show_flag");
        tap(settings, "clocks_seconds");

        RecyclerView list = Screens.start(MainActivity.class).findViewById(R.id.recycler_view_favourite_list);
        View row = list.getChildAt(0);
        assertFalse(row.findViewById(R.id.favourite_flag).isShown());
        assertTrue(row.findViewById(R.id.favourite_country).isShown());
        String time = ((TextView) row.findViewById(R.id.favourite_digital_clock)).getText().toString();
        // With seconds off, the time shows hours, minutes and an AM/PM marker only, for example
        // "9:05 PM".
        assertTrue(time, time.matches("\\d{1,2}:\\d{2} [AP]M"));
    }

    @Test
    public void exportPutsTheFavouritesOnTheClipboard() throws Exception {
        FavouritesManager favourites = new FavouritesManager(context);
        favourites.addFavourite(Screens.findPlace("London", "GB"));
        favourites.addFavourite(Screens.findPlace("Tokyo", "JP"));
        tap(Screens.start(SettingsActivity.class), "export_favourites");

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Entries are joined with an HTML line break, so the second city follows "<br/>", and each
        // name is followed by a space and more text.
        assertTrue(text, text.startsWith("London ") && text.contains("<br/>Tokyo "));
        assertEquals(context.getString(R.string.activity_settings_advanced_export_copy_to_clipboard),
                ShadowToast.getTextOfLatestToast());
    }
}
