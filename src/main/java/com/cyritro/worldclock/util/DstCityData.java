/*
 * Supplies a fixed list of ten generated names, "DST City 0" to "DST City 9", and reports loading
 * as successful.
 */
package com.cyritro.worldclock.util;

public class DstCityData implements CityNameSource {
    @Override
    public String[] getCityNames() {
        String[] data = new String[10];

        for(int i = 0; i < data.length; i++){
            data[i] = "DST City " + i;
        }

        return data;
    }

    @Override
    public boolean loadCities() {
        return true;
    }
}
