package com.cyritro.worldclock.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The city search screen; its content comes with the work on that screen.
 */
public class CitySearchActivity extends AppCompatActivity {
}
