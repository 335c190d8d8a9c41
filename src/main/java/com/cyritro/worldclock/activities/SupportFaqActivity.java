/*
 * Loads the support FAQ page into a WebView. The query string carries the app's version name and
 * code and the city database's record and update counts. Any failure, including a missing package
 * entry, is passed to the application's error handler.
 */
package com.cyritro.worldclock.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.ephemeris.Ephemeris;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.WorldClockApplication;

/**
 * The support FAQ.
 */
public class SupportFaqActivity extends AppCompatActivity {
    /**
     * Creates the activity.
     * 
     * @param savedInstanceState
     *            The saved instance state (null if no state available).
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_support_faq);

            WebView webKit = findViewById(R.id.webkit);
            // The client is attached before loadUrl so that it receives this page's callbacks.
            SupportWebViewClient client = new SupportWebViewClient(this);
            webKit.setWebViewClient(client);
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

            String url = "http://www.support-site.example/android/worldclock/support-app" + "?program=com.cyritro.android.worldclock";
            // The version name and code are joined with a dash, so name 2.1 and code 21 give
            // "&version=2.1-21".
            String version = "&version="+versionName + "-" + versionCode;
            Ephemeris cityDatabase = Ephemeris.getInstance();
            // db_place carries the Ephemeris record count, and the next line adds its update count
            // as db_timezone.
            url = url + version+ "&db_place=" + Integer.toString(cityDatabase.getRecordCount());
            url = url + "&db_timezone=" + Integer.toString(cityDatabase.getUpdateCount());
            url = url + "&";
            webKit.loadUrl(url);

        } catch (Exception exc) {
            ((WorldClockApplication) getApplication()).handleError(exc, "Error creating FAQ activity");
        }
    }

}
