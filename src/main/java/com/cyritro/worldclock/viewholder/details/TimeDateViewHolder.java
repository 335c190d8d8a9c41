/*
 * Holds the analogue and digital clocks and the day-and-date and time difference lines of the
 * details screen's time and date card. The constructor looks each one up once by its id.
 */
package com.cyritro.worldclock.viewholder.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.views.AnalogClockView;
import com.cyritro.worldclock.views.DigitalClockView;
import com.cyritro.worldclock.views.LocationInfoView;

public class TimeDateViewHolder extends RecyclerView.ViewHolder {

    /**
     * The field is spelled analogueClock, matching its id, even though its type is
     * AnalogClockView.
     */
    public AnalogClockView analogueClock;
    public DigitalClockView digitalClock;
    /**
     * dayAndDate and timeDifference share the LocationInfoView type, so only the field name tells
     * which line each one is.
     */
    public LocationInfoView dayAndDate;
    public LocationInfoView timeDifference;

    public TimeDateViewHolder(View container) {
        super(container);

        analogueClock = container.findViewById(R.id.details_time_date_card_analogue_clock);
        digitalClock = container.findViewById(R.id.details_time_date_card_digital_clock);
        dayAndDate = container.findViewById(R.id.details_time_date_card_day_and_date);
        timeDifference = container.findViewById(R.id.details_time_date_card_time_difference);
    }
}
