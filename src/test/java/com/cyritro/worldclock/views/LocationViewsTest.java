/*
 * Checks the place-bound time views against java.time: DigitalClockView's text,
 * TimeDifferenceView's UTC offset, and an AnalogClockView built in code that must measure and
 * draw. Each view gets its place through setCityId, which takes an engine record number. placeIn
 * scans records 1 to getRecordCount for the first whose zone id matches, and fails the test with
 * the zone name if none does.
 */
package com.cyritro.worldclock.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import app.ephemeris.Ephemeris;

/**
 * The favourite row's time views, with the engine the application loads, against java.time.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationViewsTest {

    private static int placeIn(String zone) {
        Ephemeris ephemeris = Ephemeris.getInstance();
        for (int i = 1; i <= ephemeris.getRecordCount(); i++) {
            if (zone.equals(ephemeris.getRawRecord(i).getTimeZoneInfo().getId())) return i;
        }
        throw new AssertionError(zone);
    }

    private static String now(String zone) {
        return ZonedDateTime.now(ZoneId.of(zone)).format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    @Test
    public void digitalClockShowsThePlaceTimeAndDifferenceViewItsUtcOffset() {
        Context context = RuntimeEnvironment.getApplication();
        // Sets a 24-hour clock without seconds, so the shown text can match the HH:mm pattern used
        // by now.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("clocks_12h", false).putBoolean("clocks_seconds", false).commit();
        for (String zone : new String[]{"Asia/Kolkata", "America/New_York"}) {
            DigitalClockView clock = new DigitalClockView(context, null);
            // The time is read before and after setCityId, so a minute that rolls over between the
            // two reads still passes.
            String before = now(zone);
            clock.setCityId(placeIn(zone));
            String shown = clock.getText().toString();
            assertTrue(zone + " " + shown, shown.equals(before) || shown.equals(now(zone)));
        }
        TimeDifferenceView difference = new TimeDifferenceView(context, null);
        difference.setCityId(placeIn("Asia/Kolkata"));
        // Kolkata's offset of five and a half hours shows as UTC +5:30, with the minutes after a
        // colon.
        assertEquals("UTC +5:30", difference.getText().toString());

        // An analogue clock made in code, as a layout's is, takes a place and draws.
        AnalogClockView analogue = new AnalogClockView(context);
        analogue.setCityId(placeIn("Asia/Kolkata"));
        // measure(0, 0) passes unspecified specs, so the 200 asserted below is the width the view
        // picks for itself; drawing into a 200 by 200 bitmap must not throw.
        analogue.measure(0, 0);
        analogue.layout(0, 0, analogue.getMeasuredWidth(), analogue.getMeasuredHeight());
        analogue.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertEquals(200, analogue.getMeasuredWidth());
    }
}
