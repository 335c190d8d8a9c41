/*
 * Holds an hour, minute and day difference, such as one built from two dates, and classifies and
 * prints it. The fields are set only by the private constructor, and callers obtain instances
 * through of.
 */
package app.ephemeris;

public class TimeOffset {

	private int hours;
	private int minutes;
	private int days;

	static {
		new TimeOffset(0, 0, 0);
	}

	private TimeOffset(int hours, int minutes, int days) {
		this.hours = hours;
		this.minutes = minutes;
		this.days = days;
	}

	public static TimeOffset of(int hours, int minutes, int days) {
		return new TimeOffset(hours, minutes, days);
	}

	public int classify() {

		// 10000 stays as the result when days lie outside -2..2; for example, days 3 returns
		// 10000.
		int result = 100 * 100;

		if (isSameDay()) {
			result = 0;
		} else if (isPreviousDay()) {
			result = -1;
		} else if (isNextDay()) {
			result = 1;
		} else if (isTwoDaysBefore()) {
			result = -2;
		} else if (isTwoDaysAhead()) {
			result = 2;
		}

		return result;
	}

	public int getHours() {
		return hours;
	}

	public int getMinutes() {
		return minutes;
	}

	/**
	 * Any single positive part counts, so days 1 with hours -2 is both positive and negative.
	 */
	public boolean hasPositive() {
		return days > 0 || hours > 0 || minutes > 0;
	}

	public boolean hasNegative() {
		return days < 0 || hours < 0 || minutes < 0;
	}

	public boolean isNextDay() {
		return days == 1;
	}

	public boolean isPreviousDay() {
		return days == -1;
	}

	public boolean isZero() {
		return days == 0 && hours == 0 && minutes == 0;
	}

	public boolean isSameDay() {
		return days == 0;
	}

	public boolean isTwoDaysAhead() {
		return days == 2;
	}

	public boolean isTwoDaysBefore() {
		return days == -2;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		if (isZero()) {
			sb.append('+');
		} else {
			// Zero and any offset with a positive part get a plus here; a minus comes only from
			// the hour value formatted below.
			if (hasPositive()) {
				sb.append('+');
			}
		}

		// Minutes are padded to two digits and carry no sign of their own: 5 hours 0 minutes prints
		// "5:00", -2 hours -30 minutes "-2:30".
		sb.append(String.format("%d:%02d", getHours(), Math.abs(getMinutes())));

		return sb.toString();
	}
}
