package com.cyritro.worldclock.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The city details screen; its content comes with the work on that screen.
 */
public class CityDetailsActivity extends AppCompatActivity {
}
