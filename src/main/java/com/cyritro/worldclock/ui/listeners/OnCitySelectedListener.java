/*
 * Declares the two callbacks a city picker's caller implements.
 */
package com.cyritro.worldclock.ui.listeners;

import app.ephemeris.data.Place;

/**
 * Hears the city picker's result: the chosen city, or that the picker was cancelled.
 */
public interface OnCitySelectedListener {
    void onCityChosen(Place city);

    void onCancel();
}
