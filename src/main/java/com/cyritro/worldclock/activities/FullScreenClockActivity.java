package com.cyritro.worldclock.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.cyritro.core.db.City;
import com.cyritro.core.db.CityDatabase;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.views.AnalogClockView;

public class FullScreenClockActivity extends SherlockActivity {

    public static String cityIdKey = "cityid";

    private Integer cityId;
    private City city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_full_screen_clock);
        // A missing extra falls back to city ID 0.
        cityId = getIntent().getIntExtra(cityIdKey, 0);

        // Lookup or view errors are only printed, and the screen may stay partly filled.
        try {

            CityDatabase cityDatabase = CityDatabase.getInstance();
            city = cityDatabase.getCity(cityId);
            // Style 2 is set on both the city and the clock view; keep the two in step.
            city.setDisplayStyle(2);
            city.setDisplayMode(0);
            final AnalogClockView fullscreenclock = (AnalogClockView) findViewById(R.id.fullanalogClock);
            fullscreenclock.setIdCustom(cityId);
            fullscreenclock.setPlace(cityDatabase);
            fullscreenclock.setStyle(2);

            ((TextView) findViewById(R.id.fullcityname)).setText(city.getName());

        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
