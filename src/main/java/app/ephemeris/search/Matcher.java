/*
 * Folds the searched name once at construction, then folds each candidate name and tests it
 * against that prefix.
 */
package app.ephemeris.search;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Matches search results whose name starts with the searched name, ignoring case and accents.
 */
public class Matcher {

	private String prefix;

	public Matcher(String name, Options options) {
		prefix = fold(name.trim());
	}

	public boolean matches(CitySearchResult result) {
		return result.getName() != null && fold(result.getName()).startsWith(prefix);
	}

	private static String fold(String text) {
		// NFD splits an accented letter into base letter and combining mark, the mark is removed,
		// then the text is lowercased: "Zürich" becomes "zurich".
		return Normalizer.normalize(text, Normalizer.Form.NFD)
				.replaceAll("\\p{M}", "")
				.toLowerCase(Locale.ROOT);
	}
}
