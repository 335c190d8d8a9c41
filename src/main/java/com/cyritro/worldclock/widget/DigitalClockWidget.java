/*
 * Draws and manages the single-city digital widgets. onUpdate reads each widget's stored city id
 * from the widgets table and draws it with updateAppWidget. That method fills in the time,
 * localized name and date, or a prompt when the id isn't a valid place, and makes a tap open the
 * settings activity for that widget. onUpdate also schedules the refresh job under a fixed tag.
 * onDeleted removes the rows of deleted widgets, and onDisabled, once the last widget is gone,
 * cancels the job by the same tag.
 */
package com.cyritro.worldclock.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RemoteViews;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.WorldClockApplication;
import com.cyritro.worldclock.data.WidgetRecord;
import com.cyritro.worldclock.data.WorldClockContract;
import com.cyritro.worldclock.services.DigitalWidgetJobService;
import com.cyritro.worldclock.util.ClockFormatter;
import com.cyritro.worldclock.util.DateFormatter;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;

import app.calendar.julian.JulianDate;
import app.ephemeris.Ephemeris;

/**
 * The digital single-city widget: the time, name and date of the city stored for it. While any of
 * these widgets exists, the DigitalWidgetJobService job refreshes them each minute.
 */
public class DigitalClockWidget extends AppWidgetProvider {
    /**
     * The same tag is used by the schedule call and the cancel call, which is what ties the two
     * together.
     */
    private static final String JOB_TAG = "digital_clock_widget";

    /**
     * Shows the city, or asks for one when the city id is not a place; a tap opens the widget's
     * settings.
     */
    public static void updateAppWidget(Context context, AppWidgetManager manager, int widgetId, int cityId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_digital_clock);
        if (WorldClockApplication.isValidPlaceId(cityId)) {
            // The time is read once and used for both the clock and the date, so the two can't
            // disagree across midnight.
            JulianDate time = Ephemeris.getInstance().getDateAt(cityId);
            views.setTextViewText(R.id.widget_digital_time, ClockFormatter.formatTime(context, time));
            views.setTextViewText(R.id.widget_digital_city, Ephemeris.getInstance().getRawRecord(cityId).getLocalizedName());
            views.setTextViewText(R.id.widget_digital_date, DateFormatter.formatDayAndDate(time));
        } else {
            // A host that reuses the views would otherwise keep the removed city's time and date.
            views.setTextViewText(R.id.widget_digital_time, "");
            views.setTextViewText(R.id.widget_digital_city, context.getString(R.string.widget_choose_city));
            views.setTextViewText(R.id.widget_digital_date, "");
        }
        Intent intent = new Intent(context, DigitalClockWidgetConfigActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The widget id as action keeps each widget's PendingIntent distinct.
        intent.setAction(Integer.toString(widgetId));
        // Every widget shares request code 0, so only the distinct actions keep the PendingIntents
        // apart. FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and FLAG_IMMUTABLE
        // keeps the host from altering the intent.
        views.setOnClickPendingIntent(R.id.widget_digital_layout, PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.updateAppWidget(widgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            Cursor cursor = context.getContentResolver().query(
                    WorldClockContract.WidgetsTable.buildWidgetUri(id), null, null, null, null);
            if (cursor != null) {
                // A widget without a row is not drawn here; its row is written once a city is
                // chosen.
                if (cursor.moveToFirst()) {
                    updateAppWidget(context, appWidgetManager, id, new WidgetRecord(cursor).getCityId());
                }
                cursor.close();
            }
        }
        // The job keeps the service, and so its time receivers, running.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // mustSchedule throws if the job can't be scheduled, and every onUpdate schedules the job
        // again under the same tag.
        dispatcher.mustSchedule(dispatcher.newJobBuilder()
                .setService(DigitalWidgetJobService.class)
                .setTag(JOB_TAG)
                .build());
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            // Only the table rows are removed here; the job keeps running until onDisabled.
            context.getContentResolver().delete(WorldClockContract.WidgetsTable.buildWidgetUri(id), null, null);
        }
    }

    @Override
    public void onDisabled(Context context) {
        new FirebaseJobDispatcher(new GooglePlayDriver(context)).cancel(JOB_TAG);
    }
}
