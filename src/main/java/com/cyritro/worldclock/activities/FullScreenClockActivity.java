/*
 * Shows one city's analog clock and name on a title-less screen. The city id comes from the
 * launching intent under cityIdKey, and the shared Ephemeris instance supplies both the place
 * record and the clock's data.
 */
package com.cyritro.worldclock.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ephemeris.Ephemeris;
import app.ephemeris.data.Place;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.views.AnalogClockView;

public class FullScreenClockActivity extends AppCompatActivity {

    public static String cityIdKey = "cityid";

    private Integer cityId;
    private Place city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_full_screen_clock);
        // A missing extra gives 0, which is then looked up like any other id.
        cityId = getIntent().getIntExtra(cityIdKey, 0);

        // Any lookup or view failure is only printed, so the screen keeps whatever setup was
        // reached before it.
        try {

            Ephemeris cityDatabase = Ephemeris.getInstance();
            city = cityDatabase.getRawRecord(cityId);
            final AnalogClockView fullscreenclock = findViewById(R.id.fullanalogClock);
            fullscreenclock.setIdCustom(cityId);
            fullscreenclock.setEphemeris(cityDatabase);
            fullscreenclock.setStyle(2);

            ((TextView) findViewById(R.id.fullcityname)).setText(city.getName());

        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
