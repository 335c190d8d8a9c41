package com.cyritro.worldclock.viewholder;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.lib.tadcomponents.flags.NationalFlagView;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.views.AlarmItemDigitalClockView;

/**
 * Caches the views of one alarm list item, each looked up once so binding does not search the
 * hierarchy again.
 */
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

    /**
     * All ids are searched under the item root. An id missing from the layout leaves its field
     * null instead of failing here.
     */
    public AlarmViewHolder(final View alarmItem) {
        super(alarmItem);
        row = alarmItem;
        label = (TextView) alarmItem.findViewById(R.id.alarm_label);
        digitalClock = (AlarmItemDigitalClockView) alarmItem.findViewById(R.id.alarm_digital_clock);
        flag = (NationalFlagView) alarmItem.findViewById(R.id.alarm_flag);
        city = (TextView) alarmItem.findViewById(R.id.alarm_city);
        timeDate = (TextView) alarmItem.findViewById(R.id.alarm_time_date);
        localTime = (TextView) alarmItem.findViewById(R.id.alarm_local_time);
        enableSwitch = (Switch) alarmItem.findViewById(R.id.enable_button);
        country = (TextView) alarmItem.findViewById(R.id.alarm_country);
        state = (TextView) alarmItem.findViewById(R.id.alarm_state);
    }

}
