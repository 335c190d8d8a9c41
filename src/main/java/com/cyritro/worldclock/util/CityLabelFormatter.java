/*
 * Builds comma-separated place labels from optional parts and skips the blank ones.
 */
package com.cyritro.worldclock.util;

import app.ephemeris.data.Country;
import app.ephemeris.data.Region;

public class CityLabelFormatter {
    /**
     * The region name comes before the country code, so region Bavaria with code DE gives
     * "Bavaria, DE", a null region gives "DE", a region with a blank code keeps the trailing ", ",
     * and neither gives "".
     */
    public static String formatCityLabel(Region region, Country country) {
        StringBuilder stringBuilder = new StringBuilder();

        if (region != null && StringUtils.isNotBlank(region.getName())) {
            stringBuilder.append(region.getName());
            stringBuilder.append(", ");
        }

        if (country != null && StringUtils.isNotBlank(country.getCode())) {
            stringBuilder.append(country.getCode());
        }

        return stringBuilder.toString();
    }

    /**
     * For example, ("Paris", "FR") gives "Paris, FR" and ("", "FR") gives "FR".
     */
    public static String joinNames(String left, String right) {
        StringBuilder builder = new StringBuilder();

        // right is always appended; left and ", " come first only when left is not blank.
        if (StringUtils.isNotBlank(left)) {
            builder.append(left);
            builder.append(", ");
        }

        builder.append(right);
        return builder.toString();
    }
}
