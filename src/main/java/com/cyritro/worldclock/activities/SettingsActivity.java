package com.cyritro.worldclock.activities;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import androidx.appcompat.app.AppCompatActivity;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.task.DatabaseDownloadTask;
import com.cyritro.worldclock.util.FavouritesManager;

/**
 * The settings: the display settings that AppSettings reads, each under its key in the default
 * shared preferences, the export of the favourites to the clipboard and the forced download of the
 * time zone database.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);
            findPreference("export_favourites").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    new FavouritesManager(getActivity()).copyToClipboard();
                    return true;
                }
            });
            findPreference("force_database_download").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    new DatabaseDownloadTask(getActivity()).execute();
                    return true;
                }
            });
        }
    }
}
