/*
 * Inflates the city detail layout and hands one city id to each of its clock, date, time zone and
 * difference views, so all of them show the same city.
 */
package com.cyritro.worldclock.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.views.AnalogClockView;
import com.cyritro.worldclock.views.DayDateView;
import com.cyritro.worldclock.views.DigitalClockView;
import com.cyritro.worldclock.views.TimeDifferenceView;
import com.cyritro.worldclock.views.TimezoneView;

import app.ephemeris.Ephemeris;
import app.ephemeris.data.Place;

/**
 * The details of the city whose id the argument "id" holds: its clock, name, country, time, date,
 * time zone and difference to the device's time.
 */
public class CityDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_city_detail, container, false);
        // getInt returns 0 when the argument was never set.
        int cityId = getArguments().getInt("id");
        // The id is looked up directly in the loaded engine's records, so the engine must have
        // loaded; the name line then joins city and country, as in "Paris, France".
        Place city = Ephemeris.getInstance().getRawRecord(cityId);
        ((TextView) view.findViewById(R.id.city_detail_name)).setText(
                String.format("%s, %s", city.getLocalizedName(), city.getCountry().getName()));
        ((AnalogClockView) view.findViewById(R.id.city_detail_clock)).setCityId(cityId);
        ((DigitalClockView) view.findViewById(R.id.city_detail_time)).setCityId(cityId);
        ((DayDateView) view.findViewById(R.id.city_detail_day_date)).setCityId(cityId);
        ((TimezoneView) view.findViewById(R.id.city_detail_timezone)).setCityId(cityId);
        ((TimeDifferenceView) view.findViewById(R.id.city_detail_time_difference)).setCityId(cityId);
        return view;
    }
}
