package com.cyritro.worldclock.activities;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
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
import com.cyritro.worldclock.widget.MultiCitySettingsDialog;

/**
 * The launcher screen: a navigation drawer beside the main area, which shows the favourites, the
 * alarms or the time changes.
 */
public class MainActivity extends AppCompatActivity implements NavigationItemListener {

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        RecyclerView drawerList = findViewById(R.id.navigation_drawer_list);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(new NavigationDrawerAdapter(this));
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
