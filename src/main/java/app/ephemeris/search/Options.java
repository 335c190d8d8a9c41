/*
 * Holds one flag, whether corrections are on, fixed at construction; the no-argument constructor
 * turns it on.
 */
package app.ephemeris.search;

/**
 * Options of a city search.
 */
public class Options {

	private boolean correctionEnabled;

	/**
	 * Misspelled names are corrected.
	 */
	public Options() {
		this(true);
	}

	public Options(boolean correctionEnabled) {
		this.correctionEnabled = correctionEnabled;
	}

	public boolean isCorrectionEnabled() {
		return correctionEnabled;
	}
}
