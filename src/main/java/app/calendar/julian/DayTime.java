/*
 * Holds a days-and-seconds amount whose add method normalises the sum through a single count of
 * seconds.
 */
package app.calendar.julian;

/**
 * A count of days and seconds. Values are kept as given; {@link #add} leaves the seconds within
 * 0 to 86399, carrying whole days.
 */
public class DayTime {

	private int days;
	private int seconds;

	public DayTime (int days, int seconds) {
		this.days = days;
		this.seconds = seconds;
	}

	public void add (DayTime other) {
		long total = toSeconds () + other.toSeconds ();
		days = (int) (total / 86400);
		seconds = (int) (total % 86400);
		// Java division truncates toward zero, so a total of -10 seconds first gives 0 days and
		// -10 seconds, corrected here to -1 days and 86390 seconds.
		if (seconds < 0) {
			seconds += 86400;
			days--;
		}
	}

	public int getDays () {
		return days;
	}

	public int getSeconds () {
		return seconds;
	}

	public long toSeconds () {
		return days * 86400L + seconds;
	}
}
