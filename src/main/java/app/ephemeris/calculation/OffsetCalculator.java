/*
 * Turns the first place's local date into UTC once, then takes each place's transition at that
 * same UTC moment, so both results describe one instant.
 */
package app.ephemeris.calculation;

import app.calendar.julian.JulianDate;
import app.ephemeris.data.Place;
import app.ephemeris.table.Transition;
import app.ephemeris.table.ZoneInfoFile;

/**
 * The local times of two places at one moment, given as the first place's local time.
 */
public class OffsetCalculator {

	private Occurrence[] occurrences;

	public OffsetCalculator(ZoneInfoFile table, Place first, Place second, JulianDate date) {
		JulianDate utc = Timing.resolve(table, first, date);
		occurrences = new Occurrence[] {at(table, first, utc), at(table, second, utc)};
	}

	private static Occurrence at(ZoneInfoFile table, Place place, JulianDate utc) {
		Transition transition = table.getZone(place.getTimeZoneInfo().getId()).getTransition(utc);
		// One transition serves as both moment and start, since no change is involved.
		return new Occurrence(transition, transition);
	}

	/**
	 * 0 for the first place, 1 for the second.
	 */
	public Occurrence getOccurrence(int n) {
		// Any n other than 0 or 1 throws ArrayIndexOutOfBoundsException.
		return occurrences[n];
	}
}
