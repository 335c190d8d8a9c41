/*
 * Holds a static two-pass conversion from local time to UTC.
 */
package app.ephemeris.calculation;

import app.calendar.julian.JulianDate;
import app.ephemeris.data.Place;
import app.ephemeris.table.Zone;
import app.ephemeris.table.ZoneInfoFile;

/**
 * Converts a place's local time to UTC through a zone table.
 */
public class Timing {

	/**
	 * The UTC moment of a local time of the place; the offset is the one in force at the moment
	 * found with the offset in force at the local time read as UTC.
	 */
	public static JulianDate resolve(ZoneInfoFile table, Place place, JulianDate local) {
		Zone zone = table.getZone(place.getTimeZoneInfo().getId());
		JulianDate guess = new JulianDate(local);
		guess.addSeconds(-zone.getTransition(local).getTotalOffset());
		JulianDate utc = new JulianDate(local);
		// The second pass uses the offset in force at the first guess: in a zone at +3600 seconds
		// throughout, the guess is local minus 3600 and so is the result.
		utc.addSeconds(-zone.getTransition(guess).getTotalOffset());
		return utc;
	}
}
