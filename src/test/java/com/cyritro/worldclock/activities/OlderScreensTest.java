/*
 * Drives the older screens (the full-screen clock, city detail, the tab pager with its cities
 * list, its menu and the support form) and the location handling behind them. Each screen is built
 * from an explicit intent and settled before its checks. The class-wide FranceGeocoder shadow
 * makes reverse geocoding return a French address for any coordinates, so a simulated fix gives
 * the engine the country code FR to search for the nearest place. State crosses screens through
 * AppSettings and preferences: the upgrade flag hides the ad layout on the next start, and the
 * current city id stored from a fix is what the main screen's card later shows.
 */
package com.cyritro.worldclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.Screens;
import com.cyritro.worldclock.fragments.CitiesFragment;
import com.cyritro.worldclock.services.UpdaterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.ephemeris.Ephemeris;

/**
 * The older screens, joined to the current program, and the device location that they follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OlderScreensTest.FranceGeocoder.class)
public class OlderScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The device's geocoding service, which the host does not have: every place is in France. */
    @Implements(Geocoder.class)
    public static class FranceGeocoder {
        /**
         * Ignores the coordinates and maxResults and always returns one address with country code
         * FR, so any fix lands in France.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.FRANCE);
            address.setCountryCode("FR");
            return Collections.singletonList(address);
        }
    }

    private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        return activity;
    }

    private List<String> texts(android.app.Activity activity) {
        return Screens.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void fullScreenClockShowsTheCity() throws Exception {
        int tokyo = Screens.findPlace("Tokyo", "JP").getId();
        // The city id travels in the extra named by cityIdKey.
        Intent intent = new Intent(context, FullScreenClockActivity.class).putExtra(FullScreenClockActivity.cityIdKey, tokyo);
        FullScreenClockActivity activity = start(FullScreenClockActivity.class, intent);
        assertEquals("Tokyo", ((TextView) activity.findViewById(R.id.fullcityname)).getText().toString());
    }

    @Test
    public void cityDetailShowsTheCityAndGoesBackToTheTabs() throws Exception {
        int paris = Screens.findPlace("Paris", "FR").getId();
        // The citylist extra marks the detail as opened from the city list, and the test later
        // checks that back returns to the tabs.
        Intent intent = new Intent(context, CityDetailActivity.class).putExtra("id", paris).putExtra("citylist", true);
        ActivityController<CityDetailActivity> controller = Robolectric.buildActivity(CityDetailActivity.class, intent).setup();
        Screens.settle();
        CityDetailActivity activity = controller.get();
        List<String> texts = texts(activity);
        // The visible texts are the failure message, so a failing run shows what the screen held.
        assertTrue(texts.toString(), texts.contains("Paris, France"));
        assertTrue(((TextView) activity.findViewById(R.id.city_detail_timezone)).length() > 0);

        Menu menu = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
        // The toolbar menu is expected to hold exactly three actions: sync, rate and settings.
        assertEquals(3, menu.size());
        assertTrue(menu.performIdentifierAction(R.id.action_syncronisation, 0));
        Screens.settle();
        assertEquals(context.getString(R.string.sync_title),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        menu.performIdentifierAction(R.id.action_rate, 0);
        assertEquals("market://details?id=com.cyritro.worldclock", shadowOf(activity).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.action_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Rotated, it still knows that it came from the city list.
        activity = controller.recreate().get();
        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentTabsPagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("citydetail", false));
    }

    @Test
    public void tabsShowFavouritesCitiesAndAlarms() throws Exception {
        // With citydetail true, the pager is expected to open on its Cities tab.
        Intent intent = new Intent(context, FragmentTabsPagerActivity.class).putExtra("citydetail", true);
        FragmentTabsPagerActivity activity = start(FragmentTabsPagerActivity.class, intent);
        ActionBar bar = activity.getSupportActionBar();
        assertEquals(3, bar.getNavigationItemCount());
        assertEquals("Cities", bar.getSelectedTab().getText());
        ListView cities = (ListView) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CitiesFragment).findFirst().get().getView();
        // The cities list holds one row per engine record.
        assertEquals(Ephemeris.getInstance().getRecordCount(), cities.getCount());
        cities.performItemClick(null, 0, cities.getItemIdAtPosition(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The first row is expected to open the detail for record id 1; 0 is the default returned
        // if the extra is missing.
        assertEquals(1, detail.getIntExtra("id", 0));
        assertTrue(activity.findViewById(R.id.main_ad_layout).isShown());

        // Marking the app upgraded and starting the pager again hides the ad layout.
        AppSettings.setUpgraded(context, true);
        activity = start(FragmentTabsPagerActivity.class, intent);
        assertFalse(activity.findViewById(R.id.main_ad_layout).isShown());
    }

    @Test
    public void menuOpensItsScreensAndDialogs() throws Exception {
        FragmentTabsPagerActivity activity = start(FragmentTabsPagerActivity.class, new Intent(context, FragmentTabsPagerActivity.class));
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(shadow.clickMenuItem(R.id.action_syncronisation));
        Screens.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(UpdaterService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertTrue(shadow.clickMenuItem(R.id.action_about));
        Screens.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadow.clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=com.cyritro.worldclock", shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.action_support_faq);
        assertEquals(SupportFaqActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_support_form);
        Intent formIntent = shadow.getNextStartedActivity();
        assertEquals(SupportFormActivity.class.getName(), formIntent.getComponent().getClassName());
        // The form is built from the intent that the menu queued.
        SupportFormActivity form = start(SupportFormActivity.class, formIntent);
        ((EditText) form.findViewById(R.id.support_form_message)).setText("The clock is late");
        form.findViewById(R.id.support_form_send_button).performClick();
        Intent mail = shadowOf(form).getNextStartedActivity();
        // Sending hands the typed message to a mail app as the text of a SENDTO intent.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("The clock is late", mail.getStringExtra(Intent.EXTRA_TEXT));
        shadow.clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Stands in for the updater's finishing broadcast: the action is the service's class name,
        // and the status extra 6 is expected to bring up the sync-failed toast.
        Intent done = new Intent(UpdaterService.class.getName()).addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(done.putExtra(UpdaterService.EXTRA_STATUS, 6));
        Screens.settle();
        assertEquals(context.getString(R.string.sync_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationGivesTheCurrentAndClosestCity() throws Exception {
        start(FragmentTabsPagerActivity.class, new Intent(context, FragmentTabsPagerActivity.class));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(45.76);
        fix.setLongitude(4.84);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix);
        Screens.settle();

        // The expected place is computed the same way: the engine's location query for FR at the
        // fix, taking entry 0.
        int nearest = Ephemeris.getInstance().getLocation("FR", 45.76, 4.84).getEntry(0).getPlace().getId();
        assertEquals(nearest, AppSettings.getCurrentCityId(context));
        assertEquals("Lyon", Ephemeris.getInstance().getRawRecord(nearest).getName());
        // A new main screen reads the stored current city and shows it as "Lyon, FR".
        View card = Screens.start(MainActivity.class).findViewById(R.id.layout_closest_location);
        assertEquals("Lyon, FR", ((TextView) card.findViewById(R.id.city_and_country_names_closest_location)).getText().toString());
    }
}
