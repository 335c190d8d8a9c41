/*
 * Keeps a home-screen widget showing a list of city clocks, using per-widget rows (widget id, city
 * list, theme name) read through a content provider. On each refresh the code scans those rows,
 * matches each row's widget id to a placed widget and pushes one of two views: a placeholder that
 * opens settings, or a list backed by a remote adapter service. A nested started service listens
 * for minute ticks, clock and time-zone changes and an explicit update action, and re-renders
 * every widget each time. Screen-off clears a shared static flag so those refreshes are skipped.
 * Screen-on sets it again and refreshes at once.
 */
package com.cyritro.worldclock.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.activities.MainActivity;
import com.cyritro.worldclock.data.CityRecord;
import com.cyritro.worldclock.data.CityContract;
import com.cyritro.worldclock.util.DebugLog;

public class MultiCityWidget extends AppWidgetProvider {
    // Cleared while the screen is off so that widget refreshes are skipped
    private static boolean updatesEnabled = true;
    public static String pendingAction;

    /**
     * Builds the view for a widget with no cities: the list is hidden, the placeholder label is
     * shown (black text on the "widget_white" theme, white on any other), and a tap on the whole
     * layout opens MainActivity with extras asking for widget settings. Because the action is the
     * widget id, intents for different widgets do not compare equal, so each widget keeps its own
     * PendingIntent even though all use request code 1.
     */
    private static RemoteViews buildEmptyViews(Context context, int widgetId, String themeName) {
        Bundle b = new Bundle();
        b.putBoolean("open_from_widget", true);
        b.putBoolean("open_widget_settings", true);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(b);
        intent.setAction(Integer.toString(widgetId));
        // The theme name is looked up as a color resource name in this package; getIdentifier
        // returns 0 when no such color exists.
        int backgroundId = context.getResources().getIdentifier(themeName, "color", context.getPackageName());
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_multi_city);
        view.setInt(R.id.widget_multi_city_layout, "setBackgroundResource", backgroundId);
        view.setViewVisibility(R.id.widget_multi_city_list, View.GONE);
        view.setViewVisibility(R.id.widget_multi_city_zero_cities_configured_layout, View.VISIBLE);

        if(themeName.equals("widget_white")) {
            view.setTextColor(R.id.widget_multi_city_zero_cities_configured_label, ContextCompat.getColor(context, R.color.black));
        } else {
            view.setTextColor(R.id.widget_multi_city_zero_cities_configured_label, ContextCompat.getColor(context, R.color.white));
        }

        view.setOnClickPendingIntent(
                R.id.widget_multi_city_layout,
                PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
        );
        return view;
    }

    /**
     * Hands the raw city string and a font color ("black" for "widget_white", "white" otherwise)
     * to the remote adapter service as extras. The service builds the rows that appear in the
     * list.
     */
    private static RemoteViews buildListViews(Context context, int widgetId, String cities, String themeName) {
        Intent intent = new Intent(context, MultiCityWidgetRemoteService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra("cityList", cities);
        if(themeName.equals("widget_white")) {
            intent.putExtra("fontColor", "black");
        } else {
            intent.putExtra("fontColor", "white");
        }
        // Unique data URI so each widget gets its own remote adapter
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        int backgroundId = context.getResources().getIdentifier(themeName, "color", context.getPackageName());
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_multi_city);
        view.setInt(R.id.widget_multi_city_layout, "setBackgroundResource", backgroundId);
        // Binding the adapter to this widget id and the unique intent ties each widget's list to
        // its own city string.
        view.setRemoteAdapter(widgetId, R.id.widget_multi_city_list, intent);
        view.setViewVisibility(R.id.widget_multi_city_list, View.VISIBLE);
        view.setViewVisibility(R.id.widget_multi_city_zero_cities_configured_layout, View.GONE);
        return view;
    }

    /**
     * Does nothing when no widget is placed or while the screen-off flag has cleared
     * updatesEnabled. For each placed id it queries the whole widget table and scans for rows
     * whose id matches, so three widgets mean three full queries. An id with no stored row keeps
     * its current view.
     */
    public static void updateAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, MultiCityWidget.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        if(appWidgetIds.length > 0 && updatesEnabled) {
            appWidgetManager = AppWidgetManager.getInstance(context);
            for(int id : appWidgetIds)
            {
                Cursor c = context.getContentResolver().query(CityContract.WidgetEntry.CONTENT_URI, null, null, null, null);
                if(c != null) {
                    // On an empty cursor moveToFirst fails, and the count check stops the do-while
                    // from building a CityRecord from it.
                    c.moveToFirst();
                    if(c.getCount() > 0)
                        do {
                            CityRecord rec = new CityRecord(c);
                            if(id == rec.getWidgetId()) {
                                updateWidget(context, appWidgetManager, id, rec.getCities(), rec.getThemeName());
                            }
                        } while(c.moveToNext());
                    // Closed on every pass of the outer loop, since a fresh cursor is opened per
                    // widget id.
                    c.close();
                }
            }
        }
    }

    /**
     * Chooses the view from the stored city string. A null string leaves the widget untouched. A
     * blank one such as "  " trims to "" and gets the settings placeholder. Anything else gets the
     * list.
     */
    public static void updateWidget(Context context, AppWidgetManager widgetManager, int widgetId, String cities, String themeName) {
        if(cities != null) {
            if("".equals(cities.trim())) {
                RemoteViews views = buildEmptyViews(context, widgetId, themeName);
                widgetManager.updateAppWidget(widgetId, views);
            } else {
                RemoteViews views = buildListViews(context, widgetId, cities, themeName);
                Bundle b = new Bundle();
                b.putBoolean("open_from_widget", true);
                b.putBoolean("open_widget_settings", false);
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtras(b);
                intent.setAction(Integer.toString(widgetId));
                // Each list row's fill-in intent is merged into this template, which is why the
                // PendingIntent must be mutable. Request code 0, against 1 for the placeholder,
                // keeps the two intents for the same widget from replacing each other, since
                // extras don't count when intents are compared.
                views.setPendingIntentTemplate(
                        R.id.widget_multi_city_list,
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
                );
                // Makes the remote adapter reload its rows, so a changed city list or a new minute
                // is shown even when the adapter already exists.
                widgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.widget_multi_city_list);
                widgetManager.updateAppWidget(widgetId, views);
            }
        }
    }

    /**
     * The flag is static and so shared by every widget in the process; only the service's screen
     * receiver changes it.
     */
    public static void setUpdatesEnabled(boolean enabled) {
        updatesEnabled = enabled;
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Removes the stored row of each deleted widget, with its id passed both in the URI and as
        // the selection string.
        for(int id : appWidgetIds) {
            context.getContentResolver().delete(CityContract.WidgetEntry.buildWidgetUri(id), String.valueOf(id), null);
        }
    }

    @Override
    public void onDisabled(Context context) {
        // Called when the last widget is removed; stopping the service unregisters its receivers
        // in onDestroy.
        Intent intent = new Intent(context, MultiCityWidgetService.class);
        context.stopService(intent);
    }

    @Override
    public void onEnabled(Context context) {
        // Called when the first widget is placed; the update action makes the service refresh at
        // once after it registers its receivers.
        Intent updateIntent = new Intent(context, MultiCityWidgetService.class);
        updateIntent.setAction(MultiCityWidgetService.UPDATE_ACTION);
        context.startService(updateIntent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Starting an already running service only re-runs onStartCommand, which refreshes all
        // widgets. The loop below then refreshes just the requested ids and, unlike
        // updateAllWidgets, ignores the screen-off flag.
        Intent updateIntent = new Intent(context, MultiCityWidgetService.class);
        updateIntent.setAction(MultiCityWidgetService.UPDATE_ACTION);
        context.startService(updateIntent);
        for(int id : appWidgetIds) {
            Cursor c = context.getContentResolver().query(CityContract.WidgetEntry.CONTENT_URI, null, null, null, null);
            if(c != null) {
                c.moveToFirst();
                if(c.getCount() > 0)
                    do {
                        CityRecord rec = new CityRecord(c);
                        if(id == rec.getWidgetId())
                            updateWidget(context, appWidgetManager, id, rec.getCities(), rec.getThemeName());
                    } while(c.moveToNext());
                c.close();
            }
        }
    }

    public static class MultiCityWidgetService extends Service {
        public static final String UPDATE_ACTION = "com.cyritro.worldclock.action.UPDATE";
        /**
         * Built once per process and reused for every service instance.
         */
        private static final IntentFilter clockFilter;
        private static final IntentFilter screenFilter;

        static {
            clockFilter = new IntentFilter();
            clockFilter.addAction(Intent.ACTION_TIME_TICK);
            clockFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            clockFilter.addAction(Intent.ACTION_TIME_CHANGED);
            clockFilter.addAction(UPDATE_ACTION);
            screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        }

        private final BroadcastReceiver clockChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DebugLog.log(getClass(), "clockChangedReceiver");
                // Runs for every action in clockFilter, including the once-a-minute tick, so each
                // widget is redrawn at least once a minute while the screen is on.
                MultiCityWidget.updateAllWidgets(context);
            }
        };

        private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Screen-on enables updates before refreshing, since updateAllWidgets returns
                // early while the flag is cleared.
                if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    DebugLog.log(getClass(), "screenOnReceiver");
                    MultiCityWidget.setUpdatesEnabled(true);
                    MultiCityWidget.updateAllWidgets(context);
                }
                if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
                    MultiCityWidget.setUpdatesEnabled(false);
            }
        };

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onCreate() {
            // The time tick and screen on/off broadcasts reach only receivers registered at
            // runtime, so the service must stay alive to hold these registrations.
            registerReceiver(clockChangedReceiver, clockFilter);
            registerReceiver(screenReceiver, screenFilter);
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(clockChangedReceiver);
            unregisterReceiver(screenReceiver);
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // A sticky restart after the system kills the service delivers a null intent, so the
            // receivers are registered again in onCreate but no refresh happens here.
            if(intent != null && intent.getAction() != null) {
                if(intent.getAction().equals(UPDATE_ACTION))
                   updateAllWidgets(this);
            }
            // Asks the system to recreate the service after it is killed, so the clock receivers
            // come back without a new start request.
            return Service.START_STICKY;
        }
    }
}
