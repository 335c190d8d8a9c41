package com.cyritro.worldclock.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that edits the favourites; its content comes with the work on that screen.
 */
public class EditFavoritesActivity extends AppCompatActivity {
}
