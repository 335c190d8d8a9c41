/*
 * Null-safe checks for whether text has content; isNotBlank is simply the negation of isBlank.
 */
package com.cyritro.worldclock.util;

public class StringUtils {
    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        // trim strips leading and trailing characters up to U+0020, so text made only of tabs or
        // newlines also counts as blank.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }
}
