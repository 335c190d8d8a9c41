/*
 * Filter whose accept returns true for any place, null included.
 */
package app.ephemeris.filter;

import app.ephemeris.data.Place;

/**
 * Accepts every place.
 */
public class DefaultFilter implements Filter {

	@Override
	public boolean accept(Place place) {
		return true;
	}
}
