package com.cyritro.worldclock.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The new alarm screen; its content comes with the work on that screen.
 */
public class NewAlarmActivity extends AppCompatActivity {
}
