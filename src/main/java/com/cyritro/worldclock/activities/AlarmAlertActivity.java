/*
 * Shows one stored alarm, chosen by the intent extra, with its label, city and time in the user's
 * 12- or 24-hour style, and closes when dismissed.
 */
package com.cyritro.worldclock.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.data.Alarm;
import com.cyritro.worldclock.util.ClockFormatter;

/**
 * The screen of an alarm going off, started by AlarmScheduler with the extra "alarm_id": the
 * alarm's label, city and time in that city, and a button that dismisses it.
 */
public class AlarmAlertActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_alert);
        // A missing extra gives the id -1. The time is formatted with 0 seconds, and the negation
        // of is24HourClock turns the setting back into the 12-hour flag.
        Alarm alarm = Alarm.load(this, getIntent().getLongExtra("alarm_id", -1));
        ((TextView) findViewById(R.id.alarm_alert_label)).setText(alarm.getLabel());
        ((TextView) findViewById(R.id.alarm_alert_city)).setText(alarm.getCity());
        ((TextView) findViewById(R.id.alarm_alert_time)).setText(ClockFormatter.formatTime(alarm.getHour(),
                alarm.getMinute(), 0, !AppSettings.is24HourClock(this), false));
        findViewById(R.id.alarm_alert_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the screen is all that dismissing does here.
                finish();
            }
        });
    }
}
