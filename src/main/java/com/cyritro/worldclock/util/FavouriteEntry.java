/*
 * Pairs a favourite row's database ID with the place ID it refers to.
 */
package com.cyritro.worldclock.util;

public class FavouriteEntry {
    public int dbId;
    public int placeId;

    public FavouriteEntry(int dbId, int placeId) {
        this.dbId = dbId;
        this.placeId = placeId;
    }

    @Override
    public String toString() {
        // The widths 2 and 4 pad with spaces, so 7 and 12 give "DB ID: ' 7', Place ID: '  12'".
        return String.format("DB ID: '%2d', Place ID: '%4d'", dbId, placeId);
    }
}
