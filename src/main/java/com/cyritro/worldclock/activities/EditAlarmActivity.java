package com.cyritro.worldclock.activities;

import android.content.ContentValues;
import android.os.Bundle;
import android.widget.TextView;

import app.calendar.julian.JulianDate;
import app.ephemeris.Ephemeris;
import app.ephemeris.calculation.Calculator;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.data.Alarm;
import com.cyritro.worldclock.data.FavouriteContract.AlarmContract;

/**
 * The edit alarm screen, opened with the extra "alarm_id": the new alarm screen filled with the
 * alarm, saving over its row.
 */
public class EditAlarmActivity extends NewAlarmActivity {
    private long alarmId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.new_alarm_title)).setText(R.string.activity_edit_alarm_title);
        alarmId = getIntent().getLongExtra("alarm_id", -1);
        Alarm alarm = Alarm.load(this, alarmId);
        label.setText(alarm.getLabel());
        time.setCurrentHour(alarm.getHour());
        time.setCurrentMinute(alarm.getMinute());
        setCity(alarm.getRecordIndex(), alarm.getCity());
        // The target's date in the city.
        JulianDate target = new JulianDate(1970, 1, 1);
        target.setEpochSeconds(alarm.getTargetMillis() / 1000);
        JulianDate local = new Calculator(Ephemeris.getInstance().getRawRecord(alarm.getRecordIndex()), target)
                .calculate().getTime();
        onDateSelected(local.getYear(), local.getMonth() - 1, local.getDay());
    }

    @Override
    protected long store(ContentValues values) {
        getContentResolver().update(AlarmContract.buildUri(alarmId), values, null, null);
        return alarmId;
    }
}
