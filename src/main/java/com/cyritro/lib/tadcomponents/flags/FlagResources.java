/*
 * Turns a two-letter lower-case country code into a drawable resource name by validating it,
 * normalizing it with IsoCodeValidator and adding a prefix. For example "uk" gives
 * "flag_details_gb", and any input that fails validation, null included, gives null.
 */
package com.cyritro.lib.tadcomponents.flags;

/**
 * Collection of supported resource name formats.
 */
class FlagResources {

    private static String buildResourceName(final String prefix, final String isoCode) {
        final IsoCodeValidator validator = new IsoCodeValidator();
        if (validator.isValid(isoCode)) {
            final String code = validator.extractCode(isoCode);
            if (code != null) {
                return prefix.concat(code);
            }
        }
        return null;
    }

    static String detailsResourceName(final String isoCode) {
        return FlagResources.buildResourceName("flag_details_", isoCode);
    }

    static String listItemResourceName(final String isoCode) {
        return FlagResources.buildResourceName("flag_list_item_", isoCode);
    }
}
