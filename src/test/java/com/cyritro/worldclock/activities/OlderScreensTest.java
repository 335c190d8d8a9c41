package com.cyritro.worldclock.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older screens, joined to the current program.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        return activity;
    }

    @Test
    public void fullScreenClockShowsTheCity() throws Exception {
        int tokyo = Screens.findPlace("Tokyo", "JP").getId();
        Intent intent = new Intent(context, FullScreenClockActivity.class).putExtra(FullScreenClockActivity.cityIdKey, tokyo);
        FullScreenClockActivity activity = start(FullScreenClockActivity.class, intent);
        assertEquals("Tokyo", ((TextView) activity.findViewById(R.id.fullcityname)).getText().toString());
    }
}
