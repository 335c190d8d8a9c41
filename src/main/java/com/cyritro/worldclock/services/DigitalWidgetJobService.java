package com.cyritro.worldclock.services;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.cyritro.worldclock.data.WidgetRecord;
import com.cyritro.worldclock.data.WorldClockContract;
import com.cyritro.worldclock.widget.DigitalClockWidget;

/**
 * Service used to update Digital Clock widget
 */
public class DigitalWidgetJobService extends JobService {

    /**
     * Shared by every instance of this service. It starts true so widgets update before any screen
     * event has arrived.
     */
    private static boolean screenOn = true;
    // filter for screen on/off events
    private static final IntentFilter screenFilter;
    // filter for events concerning time changes
    private static final IntentFilter timeFilter;


    static{
        screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);

        timeFilter = new IntentFilter();
        // Fires every minute
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Fires when the time is set
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // Any broadcast with this action refreshes the widgets at once instead of waiting for the
        // next minute tick.
        timeFilter.addAction("com.cyritro.worldclock.action.UPDATE");
    }

    /**
     * This receiver is registered programmatically in order to take care of updating digital clock widget.
     * When any of the events defined in the IntentFilter are triggered, the receiver will begin executing.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // update the widgets from within this job service
            updateWidgets();
        }
    };


    /**
     * Receiver used to avoid updating widgets while the screen is OFF, eliminates unnecessary overhead on the device
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the flag changes here. Widgets refresh on the next event matched by timeFilter.
            if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
                // screen 'on' then update clock widgets
                setScreenOn(true);
            }
            if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                // screen 'off' then stop updating the widgets
                setScreenOn(false);
            }
        }
    };

    /**
     * Updates the state of the screen
     * @param screenOn whether the screen is on
     */
    public static void setScreenOn(boolean screenOn) {
        DigitalWidgetJobService.screenOn = screenOn;
    }

    /**
     * Based on the current time it will update active Digital Clock widgets
     * Will not do anything when there are no widgets in use
     */
    public void updateWidgets(){

        int[] appWidgetIds = AppWidgetManager.getInstance(this).getAppWidgetIds(
                new ComponentName(this, DigitalClockWidget.class));

        // Events that arrive while the screen is off are dropped, not queued.
        if(appWidgetIds.length > 0 && screenOn == true) {

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

            for (int appWidgetId : appWidgetIds) {

                // The full table is read once for each widget id. A widget with no matching row is
                // left as it is.
                Cursor cursor = getContentResolver().query(WorldClockContract.WidgetsTable.CONTENT_URI, null, null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {

                            WidgetRecord widgetRecord = new WidgetRecord(cursor);

                            if (appWidgetId == widgetRecord.getWidgetId()) {

                                // Update the widget with its stored record
                                DigitalClockWidget.updateAppWidget(this, appWidgetManager, appWidgetId, widgetRecord.getCityId());
                            }


                        } while (cursor.moveToNext());
                    }
                    // The cursor is closed even when it has no rows.
                    cursor.close();
                }
            }
        }

    }


    @Override
    public boolean onStartJob(JobParameters params) {
        // True tells the job dispatcher that work is still running. This keeps the service, and so
        // its receivers, alive.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // True asks the dispatcher to reschedule the job after it is stopped.
        return true;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // ACTION_TIME_TICK is delivered only to receivers registered at runtime, so these
        // registrations cannot be moved to the manifest.
        registerReceiver(timeReceiver, timeFilter);
        registerReceiver(screenReceiver, screenFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These must pair with the registrations in onCreate, because unregistering a receiver
        // that is not registered throws.
        unregisterReceiver(timeReceiver);
        unregisterReceiver(screenReceiver);
    }

}
