package com.cyritro.worldclock.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of an alarm going off, started by AlarmScheduler with the extra "alarm_id"; its
 * content comes with the work on that screen.
 */
public class AlarmAlertActivity extends AppCompatActivity {
}
