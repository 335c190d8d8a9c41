/*
 * Builds the multi-city widget's settings dialog. The adapter starts from the cities stored for
 * the widget, lists the favourites in position order and calls back on each change. Every callback
 * saves the selected id string and redraws the widget with the fixed theme. Changes are kept as
 * they are made with no way to undo them, and OK only closes the dialog. The favourites cursor
 * lives as long as the dialog and is closed when it is dismissed.
 */
package com.cyritro.worldclock.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.database.Cursor;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.adapter.MultiCityConfigAdapter;
import com.cyritro.worldclock.data.FavouriteContract.Favourites;
import com.cyritro.worldclock.listener.RefreshListener;
import com.cyritro.worldclock.util.WidgetDatabase;

/**
 * The multi-city widget's settings: the favourites, of which the chosen ones are stored for the
 * widget and shown on it as each is chosen or left out.
 */
public class MultiCitySettingsDialog {

    public static void show(final Activity activity, final int widgetId) {
        final MultiCityConfigAdapter adapter = new MultiCityConfigAdapter(activity);
        adapter.setSelectedMap(WidgetDatabase.getCities(activity, widgetId));
        final Cursor favourites = activity.getContentResolver().query(Favourites.CONTENT_URI,
                Favourites.PROJECTION, null, null, "position ASC");
        adapter.swapCursor(favourites);
        adapter.setSelectionListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Each change writes to the provider and redraws the widget at once, with no
                // batching.
                save(activity, widgetId, adapter.getSelectedIdsString());
            }
        });
        // A widget that is being added gets its row, and so its tap, at once.
        save(activity, widgetId, adapter.getSelectedIdsString());

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // OK has a null listener, so it only dismisses the dialog, which then runs the dismiss
        // listener below.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.widget_multi_settings_title)
                .setView(list)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Closing the cursor on dismiss covers OK, back and outside taps alike.
                        favourites.close();
                    }
                })
                .show();
    }

    private static void save(Activity activity, int widgetId, String cities) {
        WidgetDatabase.saveCities(activity, widgetId, cities);
        // THEME is passed straight through because saveCities has just stored that same constant.
        MultiCityWidget.updateWidget(activity, AppWidgetManager.getInstance(activity), widgetId, cities,
                WidgetDatabase.THEME);
    }
}
