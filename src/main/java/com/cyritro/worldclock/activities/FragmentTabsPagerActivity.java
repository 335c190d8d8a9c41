package com.cyritro.worldclock.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.cyritro.common.dialogs.AboutDialog;
import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.WorldClockApplication;
import com.cyritro.worldclock.fragment.AlarmListFragment;
import com.cyritro.worldclock.fragment.FavouriteListFragment;
import com.cyritro.worldclock.fragments.CitiesFragment;
import com.cyritro.worldclock.fragments.dialogs.SyncDialog;
import com.cyritro.worldclock.services.UpdaterService;
import com.cyritro.worldclock.util.AdUtils;

import app.ephemeris.Ephemeris;
import app.ephemeris.data.PlaceDistanceList;

import java.io.IOException;
import java.util.List;

/**
 * Tab host for favorites, cities and world alarm. It also follows the device location through Play
 * Services to store a current city ID, and shows ads to non-paid users.
 */
public class FragmentTabsPagerActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * The log category and prefix for all log messages created within this class.
     */
    static final String TAG = FragmentTabsPagerActivity.class.getSimpleName();

    /**
     * The receiver for the download intent.
     */
    private DownloadReceiver downloadReceiver;

    /**
     * The object for the Google Play Services API.
     */
    private GoogleApiClient googleApiClient;

    /**
     * The advertisement container view (null if the user is a paid user).
     */
    private FrameLayout adContainer;

    /**
     * The advertisement view (null if the user is a paid user).
     */
    private AdView adView;

    /**
     * Set in onCreate; the fragment getters below fail if they are called before that.
     */
    private TabsPagerAdapter pagerAdapter;

    /**
     * Returns the city ID defined by the country code and coordinates. The city ID is -1 if there is no match.
     *
     * @param countryCode The country code; null or empty string is logged as invalid.
     * @param latitude    The latitude.
     * @param longitude   The longitude.
     * @return The city ID (-1 if there is no match).
     */
    static int findCityId(String countryCode, double latitude, double longitude) {

        int cityId = -1;
        if (countryCode == null || "".equals(countryCode.trim())) {
            Log.w(TAG, String.format("Invalid country code: '%s'", countryCode));
        } else {
            PlaceDistanceList matchList = Ephemeris.getInstance().getLocation(countryCode, latitude, longitude);
            // Only the first entry returned is used, so the list order decides which city wins.
            if (matchList.size() != 0) cityId = matchList.getEntry(0).getPlace().getId();
        }

        return cityId;
    }

    private String lookupCountryCode(double latitude, double longitude) throws IOException {
        Log.d(TAG, String.format("Determining address for latitude='%f', longitude='%f'", latitude, longitude));
        Geocoder geocoder = new Geocoder(getBaseContext());
        // At most one address is requested; the call can throw IOException when geocoding fails.
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        Log.d(TAG, "Found address");
        String countryCode = null;
        // An empty result leaves the country code null, which findCityId logs and maps to -1.
        if (addresses.size() > 0) {
            countryCode = addresses.get(0).getCountryCode();
        }
        Log.d(TAG, String.format("Country Code='%s'", countryCode));
        return countryCode;
    }

    /**
     * Adds the advertisement view.
     *
     * @param pagerViewlayout The layout containing the pager.
     */
    private void addAdView(LinearLayout pagerViewlayout) {
        // The layout must contain R.id.main_ad_layout. The field stays set so that
        // onConfigurationChanged can swap the ad inside it.
        adContainer = pagerViewlayout.findViewById(R.id.main_ad_layout);

        // Make container visible so that we can see the preloaded ad
        adContainer.setVisibility(View.VISIBLE);
        // Create and setup ad
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; it takes its layout params from the container it is added to.
        adView = (AdView) inflater.inflate(R.layout.ad_layout, null);

        // Add ad to container
        adContainer.addView(adView);
        AdRequest adRequest = AdUtils.buildAdRequest(this);
        adView.loadAd(adRequest);
    }

    static void saveCurrentCityId(Context context, int currentCityId) {
        // Kept in the default shared preferences, not in "app_preferences". When no city matched,
        // -1 is stored.
        final SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
        ed.putInt("currentCityID", currentCityId);
        ed.apply();
    }

    /**
     * Builds the Google Play Services API client. The GoogleApiClient.OnConnectionFailedListener returns error
     * information and logs the error. The instance of the GoogleApiClient is used in onStart() and onStop().
     */
    private void connectPlayServices() {
        Log.v(TAG, "Connecting Google Play Services client");
        // Only builds the client; it connects in onStart and disconnects in onStop. This activity
        // serves as both callback listeners.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
    }

    /**
     * Configures the download receiver.
     */
    private void registerDownloadReceiver() {
        Log.v(TAG, "Configuring the download receiver");
        downloadReceiver = new DownloadReceiver();
        IntentFilter downloadIntentFilter = new IntentFilter();
        // Matches only local broadcasts whose action is the UpdaterService class name with the
        // default category. Registered in onPostCreate and removed in onDestroy.
        downloadIntentFilter.addAction(UpdaterService.class.getName());
        downloadIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, downloadIntentFilter);
    }

    /**
     * Shows the "about" dialog.
     *
     * @return true
     */
    private boolean showAboutDialog() {
        final AboutDialog dialog = new AboutDialog();
        dialog.show(getSupportFragmentManager(), "about");
        return true;
    }

    /**
     * Sends an analytics event before showing the dialog. Returns true so the menu item counts as
     * handled.
     */
    private boolean startSync() {
        ((WorldClockApplication) getApplication()).getTracker().send(
                new HitBuilders.EventBuilder().setCategory(
                        getString(R.string.analytics_category_menu)).setAction(getString(R.string.analytics_action_sync))
                        .build());
        final SyncDialog dialog = new SyncDialog();
        dialog.show(getSupportFragmentManager(), "sync");
        return true;
    }

    /**
     * Opens the support FAQ.
     *
     * @return true
     */
    private boolean openSupportFaq() {
        startActivity(new Intent(this, SupportFaqActivity.class));
        return true;
    }

    /**
     * Opens the support form.
     *
     * @return true
     */
    private boolean openSupportForm() {
        startActivity(new Intent(this, SupportFormActivity.class));
        ((WorldClockApplication) getApplication())
                .getTracker()
                .send(new HitBuilders.EventBuilder().setCategory(getString(R.string.analytics_category_menu)).setAction(
                        getString(R.string.analytics_action_feedback)).build());
        return true;
    }

    /**
     * Opens the play store review screen.
     *
     * @return true
     */
    private boolean rateApp() {
        ((WorldClockApplication) getApplication())
                .getTracker()
                .send(new HitBuilders.EventBuilder().setCategory(getString(R.string.analytics_category_menu)).setAction(
                        getString(R.string.analytics_action_rate)).build());
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cyritro.worldclock")));
        return true;
    }

    /**
     * Opens the settings.
     *
     * @return true
     */
    private boolean openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
        return true;
    }

    /**
     * Positions follow the addTab order in onCreate: 0 favorites, 1 cities, 2 world alarm.
     * Reordering those calls changes what these getters return.
     */
    public Fragment getFavoritesFragment() {
        return pagerAdapter.getItem(0);
    }


    @Override
    public void onConnectionSuspended(int cause) {
        Log.v(TAG, "onConnectionSuspended()");
        // Every suspension cause is ignored.
        switch (cause) {
            default:
                //ignore
                return;
        }
    }

    /**
     * Used to determine the city ID.
     *
     * @param location The location.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.v(TAG, "onLocationChanged()");
        // Any failure here is caught, so the stored city ID stays as it was.
        try {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String countryCode = lookupCountryCode(latitude, longitude);
            int currentCityId = findCityId(countryCode, latitude, longitude);
            // A lookup with no match stores -1, replacing any earlier city ID.
            saveCurrentCityId(this, currentCityId);
        } catch (Exception e) {
            // Geocoder.getFromLocation() may fail, so any exception is caught
            // On error just ignore the result
            Log.e(TAG, "Error when determining city ID", e);
        }
    }

    /**
     * Invoked when the services have been connected. Location updates are requested to determine the city ID.
     *
     * @param connectionHint Not used.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        requestLocationUpdates(googleApiClient, this);
    }

    static void requestLocationUpdates(GoogleApiClient googleApiClient, LocationListener listener) {
        // Location request as low power because city-level accuracy is sufficient
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        // Request updates every 15 minutes
        request.setInterval(15 * DateUtils.MINUTE_IN_MILLIS);
        // Updates are delivered to the listener's onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, listener);
    }

    /**
     * Invoked when the connection to the Google Play Services failed.
     *
     * @param connectionResult The connection result.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.v(TAG, "onConnectionFailed");
        Log.v(TAG, "Error code=" + connectionResult.getErrorCode());
        // Only missing, outdated or disabled Play Services get the standard error dialog. Other
        // codes are dropped, and no location updates are requested.
        switch (connectionResult.getErrorCode()) {
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case ConnectionResult.SERVICE_DISABLED:
                GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this, 1).show();
                break;
            default:
                // On error just ignore
        }
    }

    /**
     * A null position throws on unboxing. getFavPosition returns 0 until a value has been stored.
     */
    public void setFavPosition(Integer position) {
        // Stores the selected favorite position in shared preferences
        final SharedPreferences prefs = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("favPosition", position);
        editor.apply();

    }

    public Fragment getWorldAlarmFragment() {
        return pagerAdapter.getItem(2);
    }

    public Fragment getTab3Fragment() {
        return pagerAdapter.getItem(2);
    }

    public Integer getFavPosition() {
        // Reads the selected favorite position from shared preferences
        final SharedPreferences prefs = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        return prefs.getInt("favPosition", 0);
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Same paid-user check as in onCreate. adContainer is set only by addAdView, so a paid
        // user must not reach the code below.
        final boolean paidUser = AppSettings.isUpgraded(this);
        if (!paidUser) {
            // Create and setup ad
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The old ad is released before its view is replaced
            adView.destroy();
            adView = (AdView) inflater.inflate(R.layout.ad_layout, null);

            // remove old view from container
            adContainer.removeAllViews();

            // Add ad to container
            adContainer.addView(adView);
            AdRequest adRequest = AdUtils.buildAdRequest(this);
            adView.loadAd(adRequest);
        }
    }

    /**
     * Creates the activity.
     *
     * @param savedInstanceState The saved instance state (null if no state available).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while building the screen goes to the application error handler instead of
        // crashing.
        try {

            // Connects with Google Play services API
            connectPlayServices();

            // The pager and ad container are looked up on this root, not through the activity.
            LinearLayout pagerViewlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.main_layout, null);

            ViewPager pagerMain = pagerViewlayout.findViewById(R.id.pager_main);

            setContentView(pagerViewlayout);

            final boolean paidUser = AppSettings.isUpgraded(this);

            if (!paidUser) {
                addAdView(pagerViewlayout);
            }

            // Setup action bar (find the action bar of the layout)
            ActionBar actionBar = getSupportActionBar();
            // Set the corresponding navigation list / tabs mode
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            // The mask clears DISPLAY_SHOW_TITLE, and the next call turns it on again, so the
            // title ends up shown.
            actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setDisplayShowTitleEnabled(true);
            // The title resource is parsed as HTML, so markup in it is rendered.
            actionBar.setTitle(Html.fromHtml(getString(R.string.worldclock)));

            // make a new PagerAdapter that will store the three tabs, Fragments and ViewPager.
            pagerAdapter = new TabsPagerAdapter(this, pagerMain);

            // now add the three tabs to the PagerAdapter
            pagerAdapter.addTab(actionBar.newTab().setText(getResources().getString(R.string.favorites)), FavouriteListFragment.class, null);
            pagerAdapter.addTab(actionBar.newTab().setText(getResources().getString(R.string.cities)), CitiesFragment.class, null);
            pagerAdapter.addTab(actionBar.newTab().setText(getResources().getString(R.string.worldalarm)), AlarmListFragment.class, null);

            // Restores the tab saved under "tab" in onSaveInstanceState, defaulting to the first
            // tab.
            if (savedInstanceState != null) {
                actionBar.setSelectedNavigationItem(savedInstanceState.getInt("tab", 0));
            }

            // CityDetailActivity sets this extra when its screen came from the city list. Page 1
            // is the cities tab, and this runs after the restore, so it wins over a saved tab.
            Boolean fromCityList = getIntent().getBooleanExtra("citydetail", false);
            if (fromCityList) {
                pagerMain.setCurrentItem(1);
            }

        } catch (Exception e) {
            ((WorldClockApplication) getApplication()).handleError(e, "Error when creating screen", true);
        }
    }

    /**
     * The window's action bar carries the tabs, so the pages' own toolbars stay plain views.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Destroys the class.
     */
    @Override
    protected void onDestroy() {
        // Ad view is null for paid users.
        if (adView != null) {
            adView.destroy();
        }
        if (downloadReceiver != null) {
            // The field is cleared afterwards so a repeated call unregisters nothing.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Invoked when an action bar item is selected.
     *
     * @param item The item selected.
     * @return If the item was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_syncronisation:
                return startSync();

            case R.id.action_rate:
                return rateApp();

            case R.id.action_support_faq:
                return openSupportFaq();

            case R.id.action_support_form:
                return openSupportForm();

            case R.id.action_settings:
                return openSettings();

            case R.id.action_about:
                return showAboutDialog();

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Pauses the class.
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The receiver stays registered until onDestroy, not just while the activity is visible.
        registerDownloadReceiver();
    }

    /**
     * Resumes the class.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Save the tab
        savedInstanceState.putInt("tab", getSupportActionBar().getSelectedNavigationIndex());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Initiate Google Play services client connection. The onConnected() method is called when
        // the connection is established
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a completed connection is disconnected.
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

}
