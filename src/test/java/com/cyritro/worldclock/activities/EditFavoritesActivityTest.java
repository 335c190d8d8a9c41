/*
 * Exercises the favourites editor against stored favourites. openEditor adds cities through
 * FavouritesManager, starts the main screen, taps its edit menu item and builds the editor from
 * the queued intent. Each test changes the editor's list by a drag, a deselection or a sort menu
 * item and reads the row names back; tests that save also reload the main list and read the stored
 * place ids in order. The main controller is kept in a field so saveAndReturn can pause and resume
 * that same screen, and the 1000dp height qualifier keeps every row laid out for the name helpers.
 */
package com.cyritro.worldclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.Screens;
import com.cyritro.worldclock.util.FavouriteEntry;
import com.cyritro.worldclock.util.FavouritesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The favourites editor, opened from the favourites list's edit item, on a screen tall enough for
 * every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class EditFavoritesActivityTest {
    /**
     * Application context used for every manager call; the favourites it writes are what both
     * screens read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by openEditor and reused by saveAndReturn, so openEditor must run first.
     */
    private ActivityController<MainActivity> main;

    private EditFavoritesActivity openEditor(String... cities) throws Exception {
        FavouritesManager manager = new FavouritesManager(context);
        // Arguments come in name and country-code pairs; an odd count makes cities[i + 1] throw.
        for (int i = 0; i < cities.length; i += 2) {
            manager.addFavourite(Screens.findPlace(cities[i], cities[i + 1]));
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        shadowOf(main.get()).clickMenuItem(R.id.menu_edit);
        EditFavoritesActivity editor = Robolectric.buildActivity(EditFavoritesActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        Screens.settle();
        return editor;
    }

    /** Saves, returns to the favourites list and gives its names in order. */
    private List<String> saveAndReturn(EditFavoritesActivity editor) throws Exception {
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        // Saving is expected to finish the editor.
        assertTrue(editor.isFinishing());
        // Pausing and resuming the main screen makes it pick up the saved favourites before its
        // rows are read.
        main.pause().resume();
        Screens.settle();
        return names(main.get().findViewById(R.id.recycler_view_favourite_list), R.id.favourite_city_name);
    }

    private static List<String> names(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a row that is not laid out, which is
            // why the class asks for a tall screen.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(nameId)).getText().toString());
        }
        return names;
    }

    private static List<String> editorNames(EditFavoritesActivity editor) throws Exception {
        Screens.settle();
        return names(editor.findViewById(R.id.recycler_view_edit_favourites), R.id.edit_favourites_location_name);
    }

    private List<Integer> storedPlaceIds() {
        List<Integer> ids = new ArrayList<>();
        for (FavouriteEntry entry : new FavouritesManager(context).getFavouriteEntries()) {
            ids.add(entry.placeId);
        }
        return ids;
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A fresh event is obtained for each call and recycled after dispatch, because
        // MotionEvent.obtain draws from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        // Lets the list lay out the highlighted or moved row before the next event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draggingByTheHandleThenSavingReordersTheFavourites() throws Exception {
        EditFavoritesActivity editor = openEditor("London", "GB", "Paris", "FR", "Tokyo", "JP");
        RecyclerView list = editor.findViewById(R.id.recycler_view_edit_favourites);
        View row = list.getChildAt(0);
        View handle = row.findViewById(R.id.edit_favourites_manual_sorting_icon);
        // Coordinates are in the list's frame: the row's offset plus the handle's offset plus half
        // its size, which is the handle's centre.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Down past the second row, short of the list's end, where the helper would scroll.
        for (int step = 1; step <= 5; step++) {
            // Five moves of 0.22 row heights reach 1.1 row heights below the start; with a 100 px
            // row the finger is at 22, 44, 66, 88 and finally 110 px down.
            touch(list, MotionEvent.ACTION_MOVE, x, y + step * row.getHeight() * 0.22f);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + 1.1f * row.getHeight());
        // London and Paris swap, and Tokyo stays third.
        assertEquals(Arrays.asList("Paris", "London", "Tokyo"), editorNames(editor));

        assertEquals(Arrays.asList("Paris", "London", "Tokyo"), saveAndReturn(editor));
        // The stored order follows the editor's saved order, not the order of insertion.
        assertEquals(Arrays.asList(Screens.findPlace("Paris", "FR").getId(),
                Screens.findPlace("London", "GB").getId(), Screens.findPlace("Tokyo", "JP").getId()),
                storedPlaceIds());
    }

    @Test
    public void aDeselectedCityIsRemovedOnSave() throws Exception {
        EditFavoritesActivity editor = openEditor("London", "GB", "Paris", "FR", "Tokyo", "JP");
        RecyclerView list = editor.findViewById(R.id.recycler_view_edit_favourites);
        // Taps Paris's favourite icon to deselect it; the stored list is checked only after
        // saving.
        list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.edit_favourites_favourite_icon).performClick();

        assertEquals(Arrays.asList("London", "Tokyo"), saveAndReturn(editor));
        assertEquals(Arrays.asList(Screens.findPlace("London", "GB").getId(),
                Screens.findPlace("Tokyo", "JP").getId()), storedPlaceIds());
    }

    @Test
    public void eachSortOrdersAsItsComparator() throws Exception {
        EditFavoritesActivity editor = openEditor("Tokyo", "JP", "London", "GB", "New York", "US",
                "Paris", "FR", "Osaka", "JP");
        // Five cities, two of them in Japan, so the country sort has a tie that is broken by name.
        shadowOf(editor).clickMenuItem(R.id.menu_sort_by_name);
        assertEquals(Arrays.asList("London", "New York", "Osaka", "Paris", "Tokyo"), editorNames(editor));
        // France, Japan, United Kingdom, United States; the same country by city name.
        shadowOf(editor).clickMenuItem(R.id.menu_sort_by_country);
        assertEquals(Arrays.asList("Paris", "Osaka", "Tokyo", "London", "New York"), editorNames(editor));
        shadowOf(editor).clickMenuItem(R.id.menu_sort_by_time_zone_increasing);
        // In increasing time zone order, the US city comes first and the two Japanese cities come
        // last, with Osaka before Tokyo by name.
        assertEquals(Arrays.asList("New York", "London", "Paris", "Osaka", "Tokyo"), editorNames(editor));
        // The reversed order also reverses the name tie-break.
        shadowOf(editor).clickMenuItem(R.id.menu_sort_by_time_zone_decreasing);
        assertEquals(Arrays.asList("Tokyo", "Osaka", "Paris", "London", "New York"), editorNames(editor));
    }
}
