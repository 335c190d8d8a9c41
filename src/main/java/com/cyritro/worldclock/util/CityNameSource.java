/*
 * Callers load first and read getCityNames only after loadCities returns true.
 */
package com.cyritro.worldclock.util;

/**
 * A source of city names, which are loaded before they are read.
 */
public interface CityNameSource {
    String[] getCityNames();

    /**
     * @return whether the names could be loaded
     */
    boolean loadCities();
}
