/*
 * Single-method test that a query applies to each candidate place.
 */
package app.ephemeris.filter;

import app.ephemeris.data.Place;

/**
 * Chooses the places that a query returns.
 */
public interface Filter {

	boolean accept(Place place);
}
