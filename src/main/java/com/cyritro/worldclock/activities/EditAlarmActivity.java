package com.cyritro.worldclock.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The edit alarm screen, opened with the extra "alarm_id"; its content comes with the work on that
 * screen.
 */
public class EditAlarmActivity extends AppCompatActivity {
}
