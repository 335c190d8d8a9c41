/*
 * Checks the navigation drawer's lower rows by tapping each one on a started main screen and
 * following the intent it queues. tapDrawerItem returns that intent, and open asserts the intent's
 * target class before building the activity from it, so a row that launches the wrong screen fails
 * before any screen-specific check. Rows 4 to 6 are expected to open screens of the app, and row 7
 * to hand off to a store with a view intent.
 */
package com.cyritro.worldclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ephemeris.Ephemeris;

/**
 * The drawer's lower items, each opening its screen from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    /** Taps the drawer row at this position and returns the intent that it started. */
    private static Intent tapDrawerItem(int position) throws Exception {
        MainActivity main = Screens.start(MainActivity.class);
        RecyclerView drawer = main.findViewById(R.id.navigation_drawer_list);
        // The row must be laid out for its holder to exist; an unbound position gives null and a
        // NullPointerException.
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) throws Exception {
        // Comparing class names catches a row that starts a different screen before that screen is
        // built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Screens.settle();
        return activity;
    }

    @Test
    public void settingsOpenWithTheDisplaySettings() throws Exception {
        SettingsActivity settings = open(tapDrawerItem(4), SettingsActivity.class);
        assertTrue(Screens.visibleTexts(settings.getWindow().getDecorView()).contains("Show the flag"));
    }

    @Test
    public void supportOpensTheFaqPage() throws Exception {
        SupportFaqActivity faq = open(tapDrawerItem(5), SupportFaqActivity.class);
        WebView web = faq.findViewById(R.id.webkit);
        Ephemeris engine = Ephemeris.getInstance();
        // The loaded page's address is expected to end with the engine's record count and update
        // count, and the trailing '&' is part of the expected text.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&db_place=" + engine.getRecordCount()
                + "&db_timezone=" + engine.getUpdateCount() + "&"));
        // The page's client lets web links load in the view (false) but takes mail links itself
        // (true), starting an activity with that address as its data.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.support-site.example/a"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@support-site.example"));
        assertEquals("mailto:help@support-site.example", shadowOf(faq).getNextStartedActivity().getDataString());
    }

    @Test
    public void tutorialShowsItsFirstPage() throws Exception {
        TutorialActivity tutorial = open(tapDrawerItem(6), TutorialActivity.class);
        assertTrue(Screens.visibleTexts(tutorial.getWindow().getDecorView())
                .contains(tutorial.getString(R.string.activity_onboarding_tutorial_page_1_title)));
    }

    @Test
    public void moreAppsOpensTheStore() throws Exception {
        Intent store = tapDrawerItem(7);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the scheme is checked, so any store path passes.
        assertTrue(store.getDataString().startsWith("market://"));
    }
}
