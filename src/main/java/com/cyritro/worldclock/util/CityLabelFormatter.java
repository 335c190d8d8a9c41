package com.cyritro.worldclock.util;

import app.ephemeris.data.Country;
import app.ephemeris.data.Region;

/**
 * Builds labels with parts joined by ", ".
 */
public class CityLabelFormatter {
    /**
     * A null region or country adds nothing to the label.
     */
    public static String formatCityLabel(Region region, Country country) {
        StringBuilder stringBuilder = new StringBuilder();

        if (region != null && StringUtils.isBlank(region.getName())) {
            stringBuilder.append(region.getName());
            stringBuilder.append(", ");
        }

        if (country != null && StringUtils.isBlank(country.getCode())) {
            stringBuilder.append(country.getCode());
        }

        return stringBuilder.toString();
    }

    public static String joinNames(String left, String right) {
        StringBuilder builder = new StringBuilder();

        // right is always appended; left and ", " come first only when StringUtils.isBlank(left)
        // returns true.
        if (StringUtils.isBlank(left)) {
            builder.append(left);
            builder.append(", ");
        }

        builder.append(right);
        return builder.toString();
    }
}
