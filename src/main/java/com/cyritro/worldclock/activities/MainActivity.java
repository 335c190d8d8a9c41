package com.cyritro.worldclock.activities;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.adapter.NavigationDrawerAdapter;
import com.cyritro.worldclock.adapter.NavigationItemListener;
import com.cyritro.worldclock.fragment.AlarmListFragment;
import com.cyritro.worldclock.fragment.DstChangesFragment;
import com.cyritro.worldclock.fragment.FavouriteListFragment;
import com.cyritro.worldclock.task.AddressListener;
import com.cyritro.worldclock.task.GeocoderTask;
import com.cyritro.worldclock.widget.MultiCitySettingsDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

/**
 * The launcher screen: a navigation drawer beside the main area, which shows the favourites, the
 * alarms or the time changes. While it is shown, the device location gives the closest city.
 */
public class MainActivity extends AppCompatActivity implements NavigationItemListener,
        GoogleApiClient.ConnectionCallbacks, LocationListener, AddressListener {

    private DrawerLayout drawerLayout;
    private GoogleApiClient googleApiClient;
    private Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        RecyclerView drawerList = findViewById(R.id.navigation_drawer_list);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(new NavigationDrawerAdapter(this));
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API).addConnectionCallbacks(this).build();
        if (savedInstanceState == null) {
            showFragment(new FavouriteListFragment());
            openWidgetSettings(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openWidgetSettings(intent);
    }

    /**
     * The multi-city widget's settings, asked for by the host when the widget is added, or by the
     * widget with "open_widget_settings" and its id as the action.
     */
    private void openWidgetSettings(Intent intent) {
        if (AppWidgetManager.ACTION_APPWIDGET_CONFIGURE.equals(intent.getAction())) {
            int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
            MultiCitySettingsDialog.show(this, widgetId);
        } else if (intent.getBooleanExtra("open_widget_settings", false)) {
            MultiCitySettingsDialog.show(this, Integer.parseInt(intent.getAction()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnecting removes the location updates, as the older tab screen does it.
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        FragmentTabsPagerActivity.requestLocationUpdates(googleApiClient, this);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        new GeocoderTask(this, this).execute(location);
    }

    /**
     * Stores the engine's nearest place in the address's country, or -1 when there is no address,
     * as the current city, and shows it in the favourites' closest-location card.
     */
    @Override
    public void onAddressResult(Address address) {
        String countryCode = address == null ? null : address.getCountryCode();
        FragmentTabsPagerActivity.saveCurrentCityId(this, FragmentTabsPagerActivity.findCityId(
                countryCode, location.getLatitude(), location.getLongitude()));
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (fragment instanceof FavouriteListFragment) {
            ((FavouriteListFragment) fragment).refreshClosestLocation();
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }

    /**
     * Positions as NavigationDrawerAdapter lists them: favourites, alarms, time changes, then the
     * divider and the other screens.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                showFragment(new FavouriteListFragment());
                break;
            case 1:
                showFragment(new AlarmListFragment());
                break;
            case 2:
                showFragment(new DstChangesFragment());
                break;
            case 4:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, SupportFaqActivity.class));
                break;
            case 6:
                startActivity(new Intent(this, TutorialActivity.class));
                break;
            case 7:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Cyritro")));
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The fragments' toolbars show the drawer icon as their navigation button.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
