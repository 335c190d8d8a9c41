/*
 * Keeps each placed world-clock widget showing the current time, city, country and date of the
 * city saved for it. The city ids live in the "worldclockwidget" preferences, keyed by widget id
 * text. The configuration activity writes them, and onDeleted and onDisabled remove them.
 * onEnabled schedules a one-shot WIDGET_UPDATE broadcast, and onReceive handles that action by
 * running updateWidget for every widget of this provider. updateWidget re-arms the one-shot while
 * a widget has no city yet. After the first successful draw it sets a repeating alarm aligned to
 * the minute, tracked by the static needsRepeatingAlarm flag.
 */
package com.cyritro.worldclock.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.WorldClockApplication;
import com.cyritro.worldclock.activities.CityDetailActivity;
import com.cyritro.worldclock.util.ClockFormatter;
import com.cyritro.worldclock.util.DateFormatter;

import java.util.Calendar;

import app.calendar.julian.JulianDate;
import app.ephemeris.Ephemeris;
import app.ephemeris.data.Place;

public class WorldClockWidgetProvider extends AppWidgetProvider {

	private static final String logTag = WorldClockWidgetProvider.class
			.getName();

	/**
	 * The flag is static, so it lives per process, and a fresh process starts with it set to true
	 * again.
	 */
	private static boolean needsRepeatingAlarm = true;

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);

		SharedPreferences config = context.getSharedPreferences(
				"worldclockwidget", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config
				.edit();

		// Removing a key that was never saved has no effect.
		for (int id : appWidgetIds) {
			Log.d(logTag, "Removing widget data for id:" + id);
			editor.remove(Integer.toString(id));
		}

		editor.apply();
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// This matches the repeating alarm built by createUpdateIntent with request code 0. The
		// one-shot from scheduleNextUpdate uses request code 1.
		am.cancel(createUpdateIntent(context));
		// The repeating alarm is gone, so it must be scheduled again later
		needsRepeatingAlarm = true;

		SharedPreferences config = context.getSharedPreferences(
				"worldclockwidget", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config
				.edit();
		// When the last widget goes away, every stored widget-to-city entry is dropped.
		editor.clear();
		editor.apply();
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

		scheduleNextUpdate(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		Log.d(logTag, "onReceive() - invoked");

		String action = intent.getAction();

		// super.onReceive dispatches the standard widget broadcasts. Only this custom action
		// refreshes all of this provider's widgets.
		if ("com.cyritro.worldclock.WIDGET_UPDATE".equals(action)) {
			ComponentName thisWidget = new ComponentName(
					context.getPackageName(), getClass().getName());
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			int[] appWidgetIds = manager.getAppWidgetIds(thisWidget);

			for (int widgetId : appWidgetIds) {
				updateWidget(context, manager, widgetId);
			}
		}

		Log.d(logTag, "onReceive() - complete");
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Log.d(logTag, "onUpdate() - invoked");

		for (int widgetId : appWidgetIds) {
			// An empty layout is pushed first, and updateWidget then fills it in if a city is
			// saved.
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_layout);
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
			updateWidget(context, appWidgetManager, widgetId);
		}

		Log.d(logTag, "onUpdate() - complete");
	}

	private void scheduleNextUpdate(Context context) {
		// One-shot update broadcast
		Intent intent = new Intent(
				"com.cyritro.worldclock.WIDGET_UPDATE", null, context, WorldClockWidgetProvider.class);
		// Request code 1 keeps this PendingIntent separate from the repeating one, which uses code
		// 0, so neither alarm replaces the other.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1,
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());

		// Schedule the alarm three seconds into the future
		c.add(Calendar.SECOND, 3);

		AlarmManager am = (AlarmManager)
				context.getSystemService(Context.ALARM_SERVICE);
		// An RTC alarm does not wake a sleeping device, so delivery waits until the device is
		// awake.
		am.set(AlarmManager.RTC, c.getTimeInMillis(), pendingIntent);
	}

	private void updateWidget(Context context, AppWidgetManager manager,
			int widgetId) {
		Log.d(logTag, "updateAppWidget() - invoked");

		// Read desired cityId from preferences
		SharedPreferences config = context.getSharedPreferences(
				"worldclockwidget", Context.MODE_PRIVATE);
		// -1 means no city has been saved for this widget yet, for example while configuration is
		// still open.
		int cityId = config.getInt(String.valueOf(widgetId), -1);
		Log.d(logTag, "updateAppWidget() - cityId=" + cityId);

		if (cityId == -1) {
			// Polls again in three seconds until a city id appears for this widget.
			scheduleNextUpdate(context);
		} else {
			// Set up the intent that starts the Activity.
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget_layout);

			Intent detailIntent = new Intent(context, CityDetailActivity.class);
			detailIntent.putExtra("id", cityId);
			detailIntent.putExtra("isWidget", true);

			PendingIntent detailPendingIntent = PendingIntent
					.getActivity(context, 0, detailIntent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			views.setOnClickPendingIntent(R.id.wlayout, detailPendingIntent);

			// Read local timedata
			Place city = null;
			// time starts as a fresh JulianDate. If the lookup throws, city stays null and the
			// check below reports the error and returns before time is used.
			JulianDate time = new JulianDate();

			try {
				Ephemeris db = Ephemeris.getInstance();
				city = db.getRawRecord(cityId);
				time = db.getDateAt(cityId);
			} catch (Resources.NotFoundException e) {
				WorldClockApplication application = (WorldClockApplication)
						context.getApplicationContext();
				application.reportException(e, "Error updating widget");
			}

			if (city == null) {
				WorldClockApplication application = (WorldClockApplication)
						context.getApplicationContext();
				application.reportException(new RuntimeException("City is null"),
						"Error updating widget");
				return;
			} else {
				SharedPreferences defaultSP = PreferenceManager
						.getDefaultSharedPreferences(context);
				// The clock shows 12-hour time when the setting was never saved.
				boolean show12HourClocks = defaultSP.getBoolean("clocks_12h",
						true);

				// Update widget contents
				views.setTextViewText(R.id.wdigiClock,
						ClockFormatter.formatTime(time.getHour(), time.getMinute(), 0,
								show12HourClocks, false));
				views.setTextViewText(R.id.wcityName, city.getName());
				views.setTextViewText(R.id.wcountry, city.getCountry().getName());
				views.setTextViewText(R.id.wdate, DateFormatter.formatDayAndDate(time));

				manager.updateAppWidget(widgetId, views);

				// If we haven't scheduled the update alarm yet for this
				// provider, do it now
				if (needsRepeatingAlarm) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					// For example, at 10:15:42 subtracting 42 seconds gives 10:15:00, and adding a
					// minute gives 10:16:00. Milliseconds are not cleared, so the first alarm
					// fires slightly after the minute.
					calendar.add(Calendar.SECOND,
							calendar.get(Calendar.SECOND) * -1);
					calendar.add(Calendar.MINUTE, 1);

					((AlarmManager) context
							.getSystemService(Context.ALARM_SERVICE))
							.setRepeating(AlarmManager.RTC,
									calendar.getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS,
									createUpdateIntent(context));
					// The flag is cleared only after a successful draw, so widgets that have no
					// city never set up the repeating alarm.
					needsRepeatingAlarm = false;
				}
			}
		}

		Log.d(logTag, "updateAppWidget() - complete");
	}

	private PendingIntent createUpdateIntent(Context context) {
		Intent intent = new Intent(
				"com.cyritro.worldclock.WIDGET_UPDATE", null, context, WorldClockWidgetProvider.class);
		// onDisabled rebuilds this same intent and request code so that AlarmManager.cancel can
		// match the repeating alarm.
		return PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
