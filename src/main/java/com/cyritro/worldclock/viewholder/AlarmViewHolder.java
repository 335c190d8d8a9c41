/*
 * Holds references to the views of one alarm list item: label, clock, flag, city, state, country,
 * time and date, local time and enable switch. The constructor looks them up once so binding code
 * can reach them directly on every rebind. The fields are public and not final, so code outside
 * the holder can read them and also replace them.
 */
package com.cyritro.worldclock.viewholder;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.lib.tadcomponents.flags.NationalFlagView;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.views.AlarmItemDigitalClockView;

public class AlarmViewHolder extends RecyclerView.ViewHolder {

    public TextView label;
    public TextView city;
    public TextView state;
    public NationalFlagView flag;
    public TextView country;
    public TextView timeDate;
    public AlarmItemDigitalClockView digitalClock;
    public TextView localTime;
    public Switch enableSwitch;
    public View row;

    public AlarmViewHolder(final View alarmItem) {
        super(alarmItem);
        // row is the item view itself rather than a child found by id, so anything attached to it
        // covers the whole item.
        row = alarmItem;
        label = alarmItem.findViewById(R.id.alarm_label);
        digitalClock = alarmItem.findViewById(R.id.alarm_digital_clock);
        flag = alarmItem.findViewById(R.id.alarm_flag);
        city = alarmItem.findViewById(R.id.alarm_city);
        timeDate = alarmItem.findViewById(R.id.alarm_time_date);
        localTime = alarmItem.findViewById(R.id.alarm_local_time);
        enableSwitch = alarmItem.findViewById(R.id.enable_button);
        country = alarmItem.findViewById(R.id.alarm_country);
        state = alarmItem.findViewById(R.id.alarm_state);
    }

}
