/*
 * Callback that receives a city ID as an int.
 */
package com.cyritro.worldclock.listener;

public interface CityIdListener {
    void onCityId(int cityId);
}
