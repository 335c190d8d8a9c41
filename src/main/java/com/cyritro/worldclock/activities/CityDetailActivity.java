package com.cyritro.worldclock.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.fragments.dialogs.SyncDialog;

/**
 * An activity representing a single Item detail screen.
 * <p>
 * This activity is mostly just a 'shell' activity containing nothing more than a {@link CityDetailFragment}.
 */

public class CityDetailActivity extends AppCompatActivity {

    private boolean isWidget = false;
    private boolean fromCityList = false;

    /**
     * A widget launch just closes this screen. Otherwise the tab screen is brought forward, and
     * opens on the cities tab when this screen was reached from the city list.
     */
    @Override
    public void onBackPressed() {
        if (isWidget) {
            finish();
        } else {
            // Set new activity
            Intent intent = new Intent(CityDetailActivity.this, FragmentTabsPagerActivity.class);
            if (fromCityList) {
                intent.putExtra("citydetail", true);
            }
            // CLEAR_TOP brings back an existing tab screen in the task instead of stacking a
            // second copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppBaseTheme);
        setContentView(R.layout.activity_city_detail_fragment);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The launch flags come from the intent, which a recreated screen keeps.
        isWidget = getIntent().getBooleanExtra("isWidget", false);
        fromCityList = getIntent().getBooleanExtra("citylist", false);

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // A missing "id" extra gives city ID 0.
            int cityId = getIntent().getIntExtra("id", 0);

            // Create the city detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            arguments.putInt("id", cityId);
            CityDetailFragment fragment = new CityDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.item_detail_container, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.city_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigates like Back from a non-widget launch, but this screen is not finished
            // here.
            case android.R.id.home:
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown and returns to the tabs screen.
                Intent intent = new Intent(CityDetailActivity.this, FragmentTabsPagerActivity.class);
                if (fromCityList) {
                    intent.putExtra("citydetail", true);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.action_syncronisation:
                new SyncDialog().show(getSupportFragmentManager(), "sync");
                return true;
            case R.id.action_rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cyritro.worldclock")));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
