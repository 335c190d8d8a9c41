/*
 * Configures one digital widget. onCreate reads the widget id from the launching intent and shows
 * the city picker. onCityChosen saves the city, redraws the widget at once, and returns RESULT_OK
 * with the id before finishing. A cancelled picker finishes with the RESULT_CANCELED set at the
 * start.
 */
package com.cyritro.worldclock.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyritro.worldclock.ui.listeners.OnCitySelectedListener;
import com.cyritro.worldclock.util.WidgetDatabase;

import app.ephemeris.data.Place;

/**
 * The digital widget's settings, opened by the host when the widget is added and by a tap on the
 * widget: the favourite chosen in the city picker is stored for the widget, which then shows it.
 */
public class DigitalClockWidgetConfigActivity extends AppCompatActivity implements OnCitySelectedListener {
    private int widgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving without a choice makes the host discard a widget that is being added.
        setResult(Activity.RESULT_CANCELED);
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        // After a recreation the fragment manager restores the picker itself, so a second one
        // isn't added.
        if (savedInstanceState == null) {
            new CityPickerDialog().show(getSupportFragmentManager(), "fragment_city");
        }
    }

    @Override
    public void onCityChosen(Place city) {
        // The widget is drawn here because the host doesn't call onUpdate for a widget added
        // through a configuration activity.
        WidgetDatabase.saveCity(this, widgetId, city.getId());
        DigitalClockWidget.updateAppWidget(this, AppWidgetManager.getInstance(this), widgetId, city.getId());
        // The result has to carry the widget id for the host to keep a newly added widget.
        setResult(Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }
}
