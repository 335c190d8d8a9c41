/*
 * Looks up a place's zone once, at construction, and answers questions about the UTC moment it was
 * given: the transition now in force, the changes over a span of years, and the standard and
 * daylight abbreviations. The abbreviation lookup checks the current transition first and only
 * then searches the changes of this year and the next.
 */
package app.ephemeris.calculation;

import app.calendar.julian.JulianDate;
import app.ephemeris.Ephemeris;
import app.ephemeris.data.Place;
import app.ephemeris.table.Transition;
import app.ephemeris.table.TransitionList;
import app.ephemeris.table.Zone;

import java.util.ArrayList;
import java.util.List;

/**
 * The time of a place at a UTC moment. The place's zone is the one that its timezone record
 * names in the zone table of the loaded {@link Ephemeris}.
 */
public class Calculator {

	private Zone zone;
	private JulianDate utc;

	public Calculator(Place place, JulianDate utc) {
		// Needs an Ephemeris already loaded, since the zone is taken from its instance here.
		this.zone = Ephemeris.getInstance().getZone(place.getTimeZoneInfo().getId());
		this.utc = utc;
	}

	/**
	 * The transition in force at the moment; its time is the local time.
	 */
	public Transition calculate() {
		return zone.getTransition(utc);
	}

	/**
	 * The changes of the zone between the years, in order.
	 */
	public List<Occurrence> getOccurrences(int fromYear, int toYear) {
		TransitionList transitions = zone.getTransitions(fromYear, toYear);
		List<Occurrence> result = new ArrayList<>();
		// Transitions come in pairs, the second before a change and the change itself, so indices
		// 0-1 and 2-3 each form an occurrence; an unpaired last transition is dropped.
		for (int i = 0; i + 1 < transitions.size(); i += 2) {
			result.add(new Occurrence(transitions.get(i), transitions.get(i + 1)));
		}
		return result;
	}

	public String getStandardAbbreviation() {
		return findAbbreviation(false);
	}

	/**
	 * Null when the zone keeps standard time this year and next.
	 */
	public String getDstAbbreviation() {
		return findAbbreviation(true);
	}

	private String findAbbreviation(boolean dst) {
		Transition now = calculate();
		// Matches when a nonzero DST offset agrees with the wanted kind; asking for DST in winter
		// fails here and falls through to the search of coming changes.
		if ((now.getDstOffset() != 0) == dst) {
			return now.getFormattedAbbreviation();
		}
		int year = utc.getYear();
		for (Occurrence occurrence : getOccurrences(year, year + 1)) {
			if ((occurrence.getStart().getDstOffset() != 0) == dst) {
				return occurrence.getStart().getFormattedAbbreviation();
			}
		}
		return null;
	}
}
