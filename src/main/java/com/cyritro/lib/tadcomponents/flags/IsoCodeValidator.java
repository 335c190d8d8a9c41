package com.cyritro.lib.tadcomponents.flags;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class for managing ISO country code patterns.
 */
public class IsoCodeValidator {

    /**
     * Exactly two lowercase ASCII letters. "GB" fails, and surrounding whitespace is trimmed
     * first.
     */
    private final Pattern pattern = Pattern.compile("^[a-z]{2}$");

    private Matcher matcher(final String isoCode) {
        return pattern.matcher(isoCode.trim());
    }

    private String normalizeCode(final String isoCode) {
        // Only lowercase input reaches this method, so only "uk" is mapped here.
        return "uk".equalsIgnoreCase(isoCode) ? "gb" : isoCode;
    }

    /**
     * Validates an ISO code.
     *
     * @param isoCode to validate
     * @return true if the ISO code matches the pattern, false otherwise. If the provided code
     * is null this method returns false
     */
    public boolean isValid(final String isoCode) {
        if (isoCode == null) return false;
        return matcher(isoCode).matches();
    }

    /**
     * Extract ISO code from a string.
     *
     * @param isoCode to parse
     * @return a string which matches a valid ISO code or null, if a valid code was
     * not present.
     */
    public String extractCode(final String isoCode) {
        // Requires a non-null code, because trim is called on it. FlagResources calls isValid
        // first.
        final Matcher matcher = matcher(isoCode);
        String code = matcher.matches() ? matcher.group() : null;
        // The result is the trimmed code with "uk" mapped to "gb": " de " gives "de".
        return code != null && !"".equals(code) ? normalizeCode(code) : null;
    }
}
