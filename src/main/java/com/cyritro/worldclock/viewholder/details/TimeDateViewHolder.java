package com.cyritro.worldclock.viewholder.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.views.AnalogClockDisplay;
import com.cyritro.worldclock.views.DigitalClockDisplay;
import com.cyritro.worldclock.views.TimeInfoDisplay;

/**
 * Clock and info views of the time and date card.
 */
public class TimeDateViewHolder extends RecyclerView.ViewHolder {

    public AnalogClockDisplay analogueClock;
    public DigitalClockDisplay digitalClock;
    /**
     * dayAndDate and timeDifference share the TimeInfoDisplay type, so only the field name tells
     * which line each one is.
     */
    public TimeInfoDisplay dayAndDate;
    public TimeInfoDisplay timeDifference;

    public TimeDateViewHolder(View container) {
        super(container);

        analogueClock = (AnalogClockDisplay)container.findViewById(R.id.details_time_date_card_analogue_clock);
        digitalClock = (DigitalClockDisplay)container.findViewById(R.id.details_time_date_card_digital_clock);
        dayAndDate = (TimeInfoDisplay)container.findViewById(R.id.details_time_date_card_day_and_date);
        timeDifference = (TimeInfoDisplay)container.findViewById(R.id.details_time_date_card_time_difference);
    }
}
