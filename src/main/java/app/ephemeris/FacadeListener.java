/*
 * Receives the sorted list of city search results in a single call.
 */
package app.ephemeris;

import app.ephemeris.search.CitySearchResult;

import java.util.List;

public interface FacadeListener {
	
	void onEntries(List<CitySearchResult> entries);
}
