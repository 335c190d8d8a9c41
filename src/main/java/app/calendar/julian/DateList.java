/*
 * Holds JulianDate values in insertion order, and each added date is stored as a separate copy.
 */
package app.calendar.julian;

import java.util.ArrayList;
import java.util.List;

public class DateList {

	private List<JulianDate> dates = new ArrayList<JulianDate> ();

	public JulianDate getLast () {
		if (dates.size () > 0) return dates.get (dates.size () - 1);
		return null;
	}

	public JulianDate getDate (int num) { return dates.get (num); }

	/**
	 * Changes to the returned copy alter the list entry, while later changes to d do not.
	 */
	public JulianDate addDate (JulianDate d) {
		JulianDate copy = new JulianDate ();
		copy.setFrom (d);
		dates.add (copy);
		return copy;
	}

	public int size () {
		return dates.size ();
	}
}
