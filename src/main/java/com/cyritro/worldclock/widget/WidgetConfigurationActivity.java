/*
 * Lets the user pick a city for a newly placed world-clock widget. onCreate reads the widget id
 * from the launching intent and, if it is valid, shows a city picker dialog, which calls back
 * through onCancel or onCityChosen. onCityChosen saves the city id in the "worldclockwidget"
 * preferences under the widget id, pushes the base layout, returns RESULT_OK with the widget id,
 * logs an analytics event and finishes.
 */
package com.cyritro.worldclock.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.WorldClockApplication;
import com.cyritro.worldclock.ui.listeners.OnCitySelectedListener;

import app.ephemeris.data.Place;

public class WidgetConfigurationActivity extends AppCompatActivity
		implements OnCitySelectedListener {

	private int widgetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result is set to canceled first, so any exit before a city is chosen reports the
		// configuration as abandoned.
		setResult(Activity.RESULT_CANCELED);

		widgetId = readWidgetId();

		// With no valid id, no dialog is shown and the activity stays open with the canceled
		// result.
		if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			CityPickerDialog fragment = new CityPickerDialog();
			fragment.show(fragmentManager, "fragment_city");
		}
	}

	/**
	 * Returns INVALID_APPWIDGET_ID when the intent has no extras or has no widget id extra.
	 */
	private int readWidgetId() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		int id = AppWidgetManager.INVALID_APPWIDGET_ID;

		if (extras != null) {
			id = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		return id;
	}

	@Override
	public void onCancel() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	public void onCityChosen(Place city) {
		// Store cityid in preferences
		SharedPreferences config = getSharedPreferences(
				"worldclockwidget", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config
				.edit();

		// The key is the widget id as decimal text, so widget 42 stores "42" mapped to the city
		// id. The provider reads and removes entries by the same key.
		editor.putInt(String.valueOf(widgetId), city.getId());
		editor.apply();

		// Update widget
		Context context = getApplicationContext();
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);
		// Only the bare layout is pushed here. The city text is filled in later by the provider's
		// update path, which reads the preference just written.
		appWidgetManager.updateAppWidget(this.widgetId, remoteViews);

		// Notify finishing
		Intent resultValue = new Intent();
		// The widget id goes back with RESULT_OK so the host can match the result to the widget
		// being configured.
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		setResult(Activity.RESULT_OK, resultValue);

		// Log basic analytics
		WorldClockApplication application = (WorldClockApplication) getApplication();

		application.getTracker().send(new HitBuilders.EventBuilder()
				.setCategory(getString(R.string.analytics_category_widget))
				.setAction(getString(R.string.analytics_action_widgetConf_created))
				.setLabel(city.getName() + ", "
						+ city.getCountry().getName()).build());

		finish();
	}
}
