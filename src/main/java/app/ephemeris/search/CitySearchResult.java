/*
 * Carries a search hit's id and name, fixed at construction, plus country, code, region and
 * subdivision, which are set afterwards and stay null until then. Results sort by name without
 * regard to case, with ties broken by id.
 */
package app.ephemeris.search;

/**
 * A place found by a city search. Ordered by name, then by id, which puts the larger of two
 * places with one name first.
 */
public class CitySearchResult implements Comparable<CitySearchResult> {

	private int id;
	private String name;
	private String country;
	private String countryCode;
	private String region;
	private String subdivision;

	public CitySearchResult(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setSubdivision(String subdivision) {
		this.subdivision = subdivision;
	}

	/**
	 * The subdivision, such as a state code, that tells places of one name apart.
	 */
	public String getSuffix() {
		return subdivision;
	}

	public boolean hasSuffix() {
		// False for a null or empty subdivision, so callers can leave the suffix out.
		return subdivision != null && subdivision.length() > 0;
	}

	@Override
	public int compareTo(CitySearchResult other) {
		// Ignores case, so "paris" and "Paris" tie and are then ordered by id.
		int byName = String.CASE_INSENSITIVE_ORDER.compare(name, other.name);
		return byName != 0 ? byName : Integer.compare(id, other.id);
	}
}
