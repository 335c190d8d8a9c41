package app.calendar.julian;

import app.ephemeris.table.ZoneFormatException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/** Date and time to the second, with day arithmetic across the Julian to Gregorian reform
 * (1752-09-03 unless another reform date is set). Can be converted to and from a GMT
 * {@code Calendar}.
 */
public class JulianDate implements Comparable<JulianDate> {

	private static final TimeZone gmtZone = TimeZone.getTimeZone ("GMT");
	/**
	 * Index 0 is unused so month numbers 1 to 12 index the table directly.
	 */
	public static final int[] DAYS_PER_MONTH =
		new int[] {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	/**
	 * Days before each month in a common year, with index 0 unused; for March, index 3 holds 59 =
	 * 31 + 28.
	 */
	public static final int[] CUMULATIVE_DAYS =
	    new int[] {0,  0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

	private int year, month, day, hour, minute, second;

	/** Reform date; when null, 1752-09-03 is used. */
	private JulianDate reform = null;

	/** Current system time, to the second. */
	public JulianDate () {
		// setEpochSeconds adds to the current fields rather than replacing them, so counting
		// starts from 1970-01-01.
		this (1970, 1, 1); // init to epoch before setEpochSeconds
		setEpochSeconds (new Date ().getTime () / 1000);
	}

	/** Day is set, time is 00:00:00. */
	public JulianDate (int year, int month, int day) {
		this (year, month, day, 0, 0, 0);
	}

	/** All fields are set as given. */
	public JulianDate (int year, int month, int day,
			int hour, int minute, int second) {
		this.year   = year;
		this.month  = month  ;
		this.day    = day    ;
		this.hour   = hour   ;
		this.minute = minute ;
		this.second = second ;
	}

	/**
	 * The reform field is not copied, so the copy uses the default reform.
	 */
	public JulianDate (JulianDate date) { setFrom (date); }
	public JulianDate (JulianDate date, int seconds) {
		this (date);
		addSeconds (seconds);
	}
	/**
	 * Six ints are read in field order from year to second, so the writer must use the same order.
	 */
	public JulianDate (BinaryReader reader, ByteCursor idx) {
		year   = reader.readInt (idx);
		month  = reader.readInt (idx);
		day    = reader.readInt (idx);
		hour   = reader.readInt (idx);
		minute = reader.readInt (idx);
		second = reader.readInt (idx);
	}

	/** Creates a date from a {@code Calendar} object, copying its date and time fields.
	 * @param cal is the input calendar object for conversion
	 * @throws ZoneFormatException if the calendar's time zone does not have the rules of GMT
	 */
	public JulianDate (Calendar cal) throws ZoneFormatException {
		if (!cal.getTimeZone ().hasSameRules (gmtZone))
			throw new ZoneFormatException ("Calendar must be of GMT time zone type");
		year   = cal.get (Calendar.YEAR) ;
		// Calendar.MONTH counts from 0; fields here hold months 1 to 12.
		month  = cal.get (Calendar.MONTH) + 1;
		day    = cal.get (Calendar.DAY_OF_MONTH) ;
		hour   = cal.get (Calendar.HOUR_OF_DAY) ;
		minute = cal.get (Calendar.MINUTE) ;
		second = cal.get (Calendar.SECOND) ;
	}

	@Deprecated
	public Calendar toCalendarLegacy () { return toCalendar (); }

	/** Number of days in the given month and year depending on whether it is within the Julian or
	 * reformed Gregorian period. */
	private int daysInMonth (int year, int month, int reformMode) {
		JulianDate reformDate = reformDate (reformMode);
		int reformYear = reformDate.year;
		if (month != 2) {
			if (reformYear == year && month == reformDate.month)
				return DAYS_PER_MONTH[month] - year / 100 + year / 400 + 2;
			else return DAYS_PER_MONTH[month];
		}
		if (year % 4 != 0) return 28;
		if (reformMode == 21 || reformMode == 24) {
			if (year == 1712) return 30;
			if (year == 1700) return 28;
		}
		// Julian rule before the reform year and Gregorian after it. Within the reform year, a
		// reform later than February keeps Julian February.
		return
			  reformYear > year ?  28 + ((year % 4) == 0 ? 1 : 0)
			: reformYear < year ?  28 - ((year % 100)  == 0 ? 1 : 0)
			+ ((year % 400)  == 0 ? 1 : 0) + ((year % 4) == 0 ? 1 : 0)
			:  (reformDate.month > month
				? 29
				: 28
					- ((year % 100) == 0 ? 1 : 0)
					+ ((year % 400) == 0 ? 1 : 0)
					+ ((year % 4) == 0 ? 1 : 0)
					- (reformDate.month == 2 ? (year / 100 - year / 400 - 2) : 0));
	}

	//--------------------------------------------------------------------------------------- Private methods

	private void addDuration (DayTime dt) {
		addDurationFrom (dt, defaultMode ());
	}

	/*
	 * Internal method that does the actual work, the other adders are shortcuts sharing this common core.
	 */
	private void addDurationFrom (DayTime duration, int reformMode) {
		int dayRaw;
		int reformYear = reformDateNow ().getYear ();
		int secFigure;
		boolean daysComputed = false;
		if (duration.getDays () == 0) {
			secFigure = this.hour * 3600 + this.minute * 60 + this.second + duration.getSeconds ();
			// A result within the same day only changes the time; 23:00:00 plus 3599 seconds gives
			// 23:59:59.
			if (secFigure >= 0 && secFigure < 86400) {
				this.hour   = secFigure / 3600 ;
				this.minute = secFigure /   60 % 60 ;
				this.second = secFigure % 60 ;
				return ; // early return in case of very simple operation.
			}
			else if (this.year > (reformYear + 1)) {
				if (secFigure < 0 && secFigure >= -86400) {
					secFigure += 86400;
					this.day--;
					daysComputed = true;
				}
				else if (secFigure >= 86400 && secFigure < 172800){
					secFigure -= 86400;
					this.day++;
					daysComputed = true;
				}
				if (daysComputed) {
					this.hour   =   secFigure / 3600;
					this.minute = ( secFigure /   60) % 60;
					this.second =   secFigure %   60;
					// No month here is shorter than 28 days, so the length lookup is skipped until
					// then.
					if (this.day > 28) {
						int monthDays = daysInMonth (this.year, this.month, reformMode);
						if (day > monthDays) {
							this.day -= monthDays;
							month ++;
						}
					}
					if (this.day < 1) {
						// Before January comes December, which always has 31 days.
						int daysLast =
							(this.month == 1) ?
							31 :
							daysInMonth (this.year, this.month - 1, reformMode);
						this.day  += daysLast;
						this.month--;
					}
					if (this.month > 12) {
						this.month -= 12;
						this.year++;
						return;
					}
					else if (this.month < 1) {
						this.month += 12;
						this.year--;
						return;
					}
					else return;
				}
			}
		}
		DayTime time = toDayTimeNow ();
		time.add (duration);
		int newNumDays   = time.getDays ();
		boolean gregorian = reformMode == 21 || reformMode == 24;
		// The increment runs only when both range tests pass, because && short-circuits, so these
		// tests must stay ahead of it.
		boolean weirdDay = gregorian
			&& newNumDays >= 620924
			&& newNumDays < 625308
			&& (++newNumDays == 625308);
		// 1461 days per Julian four-year cycle; day 0 gives year 1, and day 365 gives year 2.
		int newYear = (4 * newNumDays + 3) / 1461 + 1; // find approximate year

		boolean followUp;
		int newDay, newMonth;
		int monthLength, gregorianMonth, gregorianMonthLength;

		if (newYear <= reformYear) {
			int prevYears = newYear - 1;
			// Zero-based day within newYear by Julian rules; day 365 in year 2 gives 0, which is 1
			// January.
			dayRaw = newNumDays - 365 * prevYears - prevYears / 4;
			// Multiplying by zero keeps dayRaw at 366 while the post-decrement moves newYear back
			// one year.
			if (weirdDay) dayRaw = 366 + 0 * (newYear -- );
			newMonth = 1;
			while (newMonth <= 12) {
				monthLength = DAYS_PER_MONTH[newMonth];
				if (newMonth == 2 && newYear % 4 == 0) {
					monthLength = 29;
					if (reformMode == 21 || reformMode == 24) {
						if (newYear == 1712) monthLength = 30;
						if (newYear == 1700) monthLength = 28;
					}
				}
				if (dayRaw < monthLength) break;
				dayRaw -= monthLength;
				newMonth++;
			}
			// A dayRaw that runs past December leaves newMonth at 13, which falls back to 1.
			if (newMonth > 12) newMonth = 1;
			newDay = dayRaw + 1;
			// In the reform year only dates on or after the reform day move to the Gregorian pass.
			if (newYear != reformYear)
				followUp = false;
			else
				followUp = (newMonth > reformDateNow ().month ||
							newMonth == reformDateNow ().month && newDay >= reformDateNow ().day);
		}
		else {
			newDay     = 1;
			newMonth   = 1;
			followUp = true;
		}

		// Gregorian period: recompute year, month and day with the Gregorian rules
		if (followUp) {
			int prevDay = newNumDays - 1;
			// 146097 days make 400 Gregorian years, so the Julian estimate is corrected by the
			// dropped century leap days. The -2 matches the +2 offset in toDayTime.
			newYear    = ((newNumDays - 2 + prevDay * 4 / 146097 - prevDay / 146097) * 4 + 3) / 1461 + 1;
			dayRaw   = newNumDays - 365 * (newYear - 1) - (newYear - 1) / 4 + (newYear - 1) / 100 - (newYear - 1) / 400 - 2;
			gregorianMonth   = 1;
			while (gregorianMonth <= 12) {
				gregorianMonthLength = DAYS_PER_MONTH[gregorianMonth];
				if (gregorianMonth == 2 && newYear % 4 == 0 && (newYear % 100 != 0 || newYear % 400 == 0))
					gregorianMonthLength = 29;
				if (dayRaw < gregorianMonthLength) break;
				dayRaw -= gregorianMonthLength;
				gregorianMonth++;
			}
			// If gregorianMonth ran past December, the month from the Julian pass is kept.
			if (gregorianMonth <= 12)
				newMonth = gregorianMonth;
			newDay   = dayRaw + 1;
		}
		secFigure = time.getSeconds ();
		this.year    = newYear;
		this.month   = newMonth;
		this.day     = newDay;
		this.hour    = secFigure / 3600;
		this.minute  = (secFigure / 60) % 60;
		this.second  = secFigure % 60;
	}

	private boolean isLeapYearFor (int year, int reformMode) {
		JulianDate reformDate = reformDate (reformMode);
		boolean followUp = (year > reformDate.year ||
							year == reformDate.year && 2 < reformDate.month);
		return (followUp) ?
			   (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) :
			   (year % 4 == 0);
	}

	private int daysInMonthOf (int year, int month, int reformMode) {
		return (month == 2) ?
			(reformMode == 21 || reformMode == 24) ?
				(year == 1712) ? 30 :
				(year == 1700) ? 28 :
				isLeapYearOf (year) ? 29 : 28
			: isLeapYearOf (year) ? 29 : 28
			: DAYS_PER_MONTH[month];
	}

	/* Day number counted from 0001-01-01 and second of the day, for the given reform mode. */
	private DayTime toDayTime (int reformMode) {
		int month;
		int reformYear, reformMonth, reformDay, startYear;
		int totalDays;
		// 0001-01-01 is day 0 of the count.
		if (this.year == 1 && this.month == 1 && this.day == 1)
			totalDays = 0;
		else {
			totalDays = 0 ;
			int gregorianOffset = 0;
			if (reformMode != 0) {
				JulianDate reformDate = reformDate (reformMode);
				reformYear  = reformDate.year;
				reformMonth = reformDate.month;
				reformDay   = reformDate.day;
			}
			else { reformYear = 1752; reformMonth = 9; reformDay = 3; }
			if (this.year > 1) {
				// Julian day count up to the earlier of this year and the reform year.
				startYear = (reformYear > this.year ? this.year : reformYear) - 1;
				totalDays += 365 * startYear + startYear / 4;
				if (reformMode == 21 || reformMode == 24)
					if (startYear >= 1700 && startYear < 1712 && this.year <= 1712)
						totalDays--;
				// Difference between the Julian count and the Gregorian count at this year's
				// start. It is subtracted for years after the reform.
				gregorianOffset  = totalDays - (365 * (this.year - 1) + (this.year - 1) / 4 - (this.year - 1) / 100 + (this.year - 1) / 400 + 2) ;
				if (this.year > reformYear) // minus possible gap
					totalDays -= gregorianOffset;
			}
			else if (this.year <= 0)
				totalDays = 365 * (-1 + this.year) - (-this.year + 4) / 4;
			if (this.month > 1)
				for (month = 1; month < this.month; month ++) {
					totalDays += daysInMonthOf (this.year, month, reformMode);
				}
			totalDays += this.day - 1;
			// Only days after the reform day, or in later months of the reform year, lose the gap.
			if (reformYear == this.year && this.month >= reformMonth
				&& (this.month > reformMonth || this.day > reformDay)) {
				totalDays -= gregorianOffset;
				if (1700 == this.year)
					totalDays--;
			}
		}
		return new DayTime (totalDays, this.hour * 3600 + this.minute * 60 + this.second);
	}

	/**
	 * Returns the stored reform object itself, not a copy, so callers must only read it.
	 */
	private JulianDate reformDate (int reformMode) {
		return
			  this.reform != null
			? this.reform
			: new JulianDate (1752, 9, 3)
			;
	}

	private int defaultMode () {
		return 1;
	}

	private JulianDate reformDateNow () {
		return reformDate (defaultMode ());
	}

	private DayTime toDayTimeNow () {
		return toDayTime (defaultMode ());
	}

	//------------------------------------------------------------------------------------  Public interface

	/** Compares field by field from year down to second. */
	@Override
	public int compareTo (JulianDate other) {
		if (this.year   > other.year  ) return  1;
		if (this.year   < other.year  ) return -1;
		if (this.month  > other.month ) return  1;
		if (this.month  < other.month ) return -1;
		if (this.day    > other.day   ) return  1;
		if (this.day    < other.day   ) return -1;
		if (this.hour   > other.hour  ) return  1;
		if (this.hour   < other.hour  ) return -1;
		if (this.minute > other.minute) return  1;
		if (this.minute < other.minute) return -1;
		if (this.second > other.second) return  1;
		if (this.second < other.second) return -1;
		return 0;
	}

	/** Adds n seconds, as every caller counts: zone offsets, or days times 86400. */
	public void addSeconds (int n) {
		addDuration (new DayTime (0, n));
	}

	/** Adds the given number of seconds, split into whole days and remaining seconds, to this
	 * date.
	 */
	public void setEpochSeconds (long seconds) {
		// Division truncates toward zero, so -90061 becomes -1 day and -3661 seconds.
		int days = (int) (seconds / 86400);
		seconds -= (long) days * 86400;
		addDuration (new DayTime (days, (int) seconds));
	}

	/** Whether the given year is a leap year under the default reform. */
	public boolean isLeapYearOf (int year) {
		return isLeapYearFor (year, defaultMode ());
	}

	/** Copies all fields of the other date into this date. */
	public void setFrom (JulianDate jd) {
		this.year = jd.year;
		this.month = jd.month;
		this.day = jd.day;
		this.hour = jd.hour;
		this.minute = jd.minute;
		this.second = jd.second;
	}

	/** Converts to a GMT {@code GregorianCalendar} with the same field values. */
	public Calendar toCalendar () {
		GregorianCalendar cal = new GregorianCalendar (gmtZone);
		// The calendar's own reform is in 1582; here it is the default one, whose next day is
		// 1752-09-14 (Gregorian).
		cal.setGregorianChange (new Date (-6857222400000L));
		// Without this the calendar keeps the milliseconds of the present moment.
		cal.clear ();
		cal.set (year, month - 1, day, hour, minute, second);
		return cal;
	}

	/** Day number and time of day as a count of seconds. */
	public long toEpochSeconds () {
		return toDayTimeNow ().toSeconds ();
	}

	public void setDay   (int day   ) { this.day    = day    ; }
	public void setHour  (int hour  ) { this.hour   = hour   ; }
	public void setMinute(int minute) { this.minute = minute ; }
	public void setMonth (int month ) { this.month  = month  ; }
	public void setSecond(int second) { this.second = second ; }
	public void setYear  (int year  ) { this.year   = year   ; }

	public int getDay   () { return day    ; }
	public int getHour  () { return hour   ; }
	public int getMinute() { return minute ; }
	public int getMonth () { return month  ; }
	public int getSecond() { return second ; }
	public int getYear  () { return year   ; }

	@Override
	public String toString () {
		return String.format ("%04d-%02d-%02dT%02d:%02d:%02d",
			year, month, day, hour, minute, second);
	}

	/**
	 * Always the Gregorian rule, whatever the reform date; isLeapYearOf follows the reform.
	 */
	public boolean  isLeapYear  () {
		int year = getYear ();
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}
}
