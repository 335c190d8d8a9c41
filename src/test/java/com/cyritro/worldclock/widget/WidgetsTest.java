/*
 * Drives the digital, multi-city and older widget providers through Robolectric's
 * ShadowAppWidgetManager and reads their rendered remote views. Before each test Tokyo and then
 * Paris are added as favourites, so list positions 0 and 1 are Tokyo and Paris. A widget is
 * configured either through its configuration activity, which lists the favourites in a dialog, or
 * through the main screen, which the empty multi-city widget opens. The tests then check the city
 * stored in WidgetDatabase or shared preferences and the names and times the views show, comparing
 * times with java.time in the h:mm a pattern.
 */
package com.cyritro.worldclock.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.Screens;
import com.cyritro.worldclock.activities.MainActivity;
import com.cyritro.worldclock.activities.UpgradeAppActivity;
import com.cyritro.worldclock.data.CityContract;
import com.cyritro.worldclock.data.CityRecord;
import com.cyritro.worldclock.services.DigitalWidgetJobService;
import com.cyritro.worldclock.util.FavouritesManager;
import com.cyritro.worldclock.util.WidgetDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import app.ephemeris.data.Place;

/**
 * The three home-screen widgets, configured from the favourites and updated as the host does it.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's widget manager; its createWidget and getViewFor act as the
     * home-screen host here.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
    private Place tokyo;
    private Place paris;

    @Before
    public void addFavourites() {
        tokyo = Screens.findPlace("Tokyo", "JP");
        paris = Screens.findPlace("Paris", "FR");
        new FavouritesManager(context).addFavourite(tokyo);
        new FavouritesManager(context).addFavourite(paris);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The time in the zone as the widgets show it by default, a minute either side allowed. */
    private static void assertTimeIn(String zone, String shown) {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(zone));
        DateTimeFormatter format = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
        // The text must equal the current time or the previous minute; at 9:00 AM, for example,
        // both 9:00 AM and 8:59 AM pass.
        assertTrue(shown, shown.equals(format.format(now)) || shown.equals(format.format(now.minusMinutes(1))));
    }

    /**
     * Depth-first search for the first RecyclerView under a view. A view that is not a group skips
     * the loop, and null comes back when nothing is found.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Starts a configuration screen for the widget and taps the favourite at the position. */
    private Activity pickFavourite(Class<? extends Activity> screen, int widgetId, int position) throws Exception {
        // The widget id goes in the standard extra so the screen knows which widget to configure.
        Intent intent = new Intent(context, screen).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        Screens.settle();
        RecyclerView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // getChildAt counts laid-out rows, which match favourite positions while the dialog's list
        // is unscrolled.
        list.getChildAt(position).performClick();
        Screens.settle();
        // Picking a city must finish the screen; callers then read its result code or the stored
        // city.
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void digitalWidgetShowsTheChosenFavouriteAndItsJobRefreshesIt() throws Exception {
        int widgetId = widgets.createWidget(DigitalClockWidget.class, R.layout.widget_digital_clock);
        // Creating the digital widget starts DigitalWidgetJobService, checked as the next started
        // service.
        assertEquals(DigitalWidgetJobService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        Activity screen = pickFavourite(DigitalClockWidgetConfigActivity.class, widgetId, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        View view = widgets.getViewFor(widgetId);
        assertEquals("Tokyo", text(view, R.id.widget_digital_city));
        assertTimeIn("Asia/Tokyo", text(view, R.id.widget_digital_time));

        // The job's service redraws the widget from its stored city on each minute's tick.
        WidgetDatabase.saveCity(context, widgetId, paris.getId());
        // The service is created and started before the tick is sent by hand, and settling lets
        // the resulting widget update reach the view.
        Robolectric.buildService(DigitalWidgetJobService.class).create().startCommand(0, 1);
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Screens.settle();
        view = widgets.getViewFor(widgetId);
        assertEquals("Paris", text(view, R.id.widget_digital_city));
        assertTimeIn("Europe/Paris", text(view, R.id.widget_digital_time));
    }

    /** Taps the favourite's icon in the multi-city widget's settings, a dialog on the main screen. */
    private static void tapCity(RecyclerView settings, int position) throws Exception {
        settings.getChildAt(position).findViewById(R.id.add_location_multi_widget_favourite_icon).performClick();
        // Each tap settles so the stored cities and the dialog are updated before the next tap.
        Screens.settle();
    }

    private RecyclerView openSettingsFromTheEmptyWidget(int widgetId) throws Exception {
        // An empty city string leaves the widget with no cities, so it must show its zero-cities
        // layout.
        WidgetDatabase.saveCities(context, widgetId, "");
        MultiCityWidget.updateAllWidgets(context);
        View view = widgets.getViewFor(widgetId);
        assertEquals(View.VISIBLE, view.findViewById(R.id.widget_multi_city_zero_cities_configured_layout).getVisibility());
        // The widget's click starts MainActivity. That captured intent is built into a real
        // activity, which shows the settings dialog whose list is returned.
        view.findViewById(R.id.widget_multi_city_layout).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, started).setup();
        Screens.settle();
        return findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void emptyMultiCityWidgetOpensItsSettingsAndThenListsTheChosenCitiesWithTheirTimes() throws Exception {
        int widgetId = widgets.createWidget(MultiCityWidget.class, R.layout.widget_multi_city);
        RecyclerView settings = openSettingsFromTheEmptyWidget(widgetId);
        // Cities are stored in tap order, so Paris tapped first becomes row 0 and Tokyo row 1, as
        // the rows checked below show.
        tapCity(settings, 1);
        tapCity(settings, 0);
        assertEquals(View.VISIBLE, widgets.getViewFor(widgetId).findViewById(R.id.widget_multi_city_list).getVisibility());

        // Reads the widget's row from the provider and hands its city list to the remote views
        // factory under the cityList extra.
        Cursor row = context.getContentResolver().query(CityContract.WidgetEntry.buildWidgetUri(widgetId), null, null, null, null);
        row.moveToFirst();
        Intent intent = new Intent().putExtra("cityList", new CityRecord(row).getCities());
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(MultiCityWidgetRemoteService.class)
                .onGetViewFactory(intent);
        // onDataSetChanged loads the rows before getCount and getViewAt are read. Each RemoteViews
        // is applied into a throwaway FrameLayout so its texts can be read.
        rows.onDataSetChanged();
        assertEquals(2, rows.getCount());
        View first = rows.getViewAt(0).apply(context, new FrameLayout(context));
        View second = rows.getViewAt(1).apply(context, new FrameLayout(context));
        assertEquals("Paris", text(first, R.id.widget_multi_city_item_name));
        assertTimeIn("Europe/Paris", text(first, R.id.widget_multi_city_item_time));
        assertEquals("Tokyo", text(second, R.id.widget_multi_city_item_name));
        assertTimeIn("Asia/Tokyo", text(second, R.id.widget_multi_city_item_time));
    }

    @Test
    public void aThirdCityWithoutTheUpgradeOpensTheUpgradeScreen() throws Exception {
        // London makes three favourites. The third tap exceeds what is allowed without the
        // upgrade, so only two cities stay stored, and the dialog's positive button must start
        // UpgradeAppActivity.
        new FavouritesManager(context).addFavourite(Screens.findPlace("London", "GB"));
        int widgetId = widgets.createWidget(MultiCityWidget.class, R.layout.widget_multi_city);
        RecyclerView settings = openSettingsFromTheEmptyWidget(widgetId);
        tapCity(settings, 0);
        tapCity(settings, 1);
        tapCity(settings, 2);
        assertEquals(2, WidgetDatabase.getCities(context, widgetId).size());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(UpgradeAppActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderWidgetShowsTheCityPickedInItsConfiguration() throws Exception {
        int widgetId = widgets.createWidget(WorldClockWidgetProvider.class, R.layout.widget_layout);
        pickFavourite(WidgetConfigurationActivity.class, widgetId, 1);
        // Position 1 is Paris. The older widget keeps its city in the worldclockwidget preferences
        // keyed by the widget id as a string, and -1 marks a missing entry.
        assertEquals(paris.getId(), context.getSharedPreferences("worldclockwidget", Context.MODE_PRIVATE)
                .getInt(String.valueOf(widgetId), -1));
        // The provider polls for the stored city with a one-shot alarm.
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        Screens.settle();
        View view = widgets.getViewFor(widgetId);
        assertEquals("Paris", text(view, R.id.wcityName));
        assertEquals("France", text(view, R.id.wcountry));
        assertTimeIn("Europe/Paris", text(view, R.id.wdigiClock));
    }

    @Test
    public void removingAFavouriteRemovesItFromTheWidgets() throws Exception {
        int multiCity = widgets.createWidget(MultiCityWidget.class, R.layout.widget_multi_city);
        int digital = widgets.createWidget(DigitalClockWidget.class, R.layout.widget_digital_clock);
        // The stored string maps place ids to order, for example tokyoId=0&parisId=1, and the
        // digital widget is drawn once for Tokyo so there is a view to clear.
        WidgetDatabase.saveCities(context, multiCity, tokyo.getId() + "=0&" + paris.getId() + "=1");
        WidgetDatabase.saveCity(context, digital, tokyo.getId());
        DigitalClockWidget.updateAppWidget(context, AppWidgetManager.getInstance(context), digital, tokyo.getId());

        new FavouritesManager(context).removeFavourite(tokyo);
        // Removing Tokyo drops it from the multi-city map and moves Paris to order 0. The digital
        // widget bound to Tokyo falls back to its prompt, with empty time and date.
        assertEquals("{" + paris.getId() + "=0}", WidgetDatabase.getCities(context, multiCity).toString());
        View view = widgets.getViewFor(digital);
        assertEquals("Choose a city", text(view, R.id.widget_digital_city));
        assertEquals("", text(view, R.id.widget_digital_time) + text(view, R.id.widget_digital_date));
    }
}
