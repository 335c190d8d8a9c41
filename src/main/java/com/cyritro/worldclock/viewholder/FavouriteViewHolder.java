/*
 * Holds the views of one favourites list row: analog and digital clocks, flag, city, state,
 * country, time difference, day and date, and time zone. The constructor finds them all once
 * inside the row's item container. toString combines the city text and the flag's ISO code into a
 * short label for the row.
 */
package com.cyritro.worldclock.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.lib.tadcomponents.flags.NationalFlagView;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.views.AnalogClockView;
import com.cyritro.worldclock.views.DayDateView;
import com.cyritro.worldclock.views.DigitalClockView;
import com.cyritro.worldclock.views.TimeDifferenceView;
import com.cyritro.worldclock.views.TimezoneView;

public class FavouriteViewHolder extends RecyclerView.ViewHolder {

    public View container;
    public DigitalClockView digitalClock;
    public AnalogClockView analogClock;
    public TextView cityName;
    public TextView state;
    public TextView country;
    public TimeDifferenceView timeDifference;
    public DayDateView dayAndDate;
    public NationalFlagView flag;
    public TimezoneView timezone;

    public FavouriteViewHolder(View row) {
        super(row);

        // All later lookups go through container, so a layout without this id makes the
        // constructor throw NullPointerException.
        container = row.findViewById(R.id.favourite_item_container);

        analogClock = container.findViewById(R.id.favourite_analog_clock);
        digitalClock = container.findViewById(R.id.favourite_digital_clock);
        flag = container.findViewById(R.id.favourite_flag);
        cityName = container.findViewById(R.id.favourite_city_name);
        state = container.findViewById(R.id.favourite_state);
        country = container.findViewById(R.id.favourite_country);
        timeDifference = container.findViewById(R.id.favourite_time_difference);
        dayAndDate = container.findViewById(R.id.favourite_day_and_date);
        timezone = container.findViewById(R.id.favourite_timezone);
    }

    @Override
    public String toString() {
        // Puts the city name first and the flag's ISO code in parentheses. For example, a row
        // showing Paris with code FR gives "Paris (FR)".
        return String.format("%s (%s)", cityName.getText().toString(), flag.getIsoCode());
    }
}
