/*
 * Helpers shared by the app's Robolectric tests: start an activity and let its background loaders
 * post results, collect the texts a user would see, and find a place record by name and country.
 * Loaders finish on other threads, so callers run settle after any action that starts loading.
 */
package com.cyritro.worldclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.ephemeris.Ephemeris;
import app.ephemeris.data.Place;

/**
 * Starts screens under Robolectric and waits for their loaders, which run on background threads.
 */
public final class Screens {

    public static <T extends Activity> T start(Class<T> activityClass) throws InterruptedException {
        T activity = Robolectric.buildActivity(activityClass).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until background work has posted its results. */
    public static void settle() throws InterruptedException {
        // Forty rounds of 25 ms give background threads about a second; each idle runs whatever
        // they have posted so far.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also requires every ancestor to be visible, so a hidden subtree adds nothing;
        // empty texts are skipped too.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** The engine's place with this name in the country with this ISO code. */
    public static Place findPlace(String name, String country) {
        Ephemeris ephemeris = Ephemeris.getInstance();
        // Record ids run from 1 to getRecordCount inclusive; the first match wins, and no match
        // fails the test with the name.
        for (int id = 1; id <= ephemeris.getRecordCount(); id++) {
            Place place = ephemeris.getRawRecord(id);
            if (place.getName().equals(name) && place.getCountryCode().equalsIgnoreCase(country)) {
                return place;
            }
        }
        throw new AssertionError(name);
    }
}
