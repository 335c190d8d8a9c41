/*
 * Holds one rule read from a binary cursor and turns its encoded day into a day of the month for a
 * given year and month.
 */
package app.ephemeris.table;

import app.calendar.julian.BinaryReader;
import app.calendar.julian.ByteCursor;
import app.calendar.julian.JulianDate;

public class Rule {
	private int fromYear;
	private int toYear;
	private int flags;
	private int month;
	private int day;
	private int time;
	private int offset;
	private String letter;

	/**
	 * Fields are read in this fixed order, each read advancing the cursor.
	 */
	public Rule(BinaryReader reader, ByteCursor cursor) {
		fromYear = reader.readInt( cursor );
		toYear = reader.readInt( cursor );
		flags = reader.readInt( cursor );
		month = reader.readInt( cursor );
		day = reader.readInt( cursor );
		time = reader.readInt( cursor );
		offset = reader.readInt( cursor );
		letter = reader.readString( cursor );
	}

	public int getDay() {
		return day;
	}

	// Resolves the day of month for a rule day; weekday-based days are
	// computed for the given year and month.
	public int resolveDay( int y, int m, int day) {
		// A value with nothing above the low byte is a plain day of month.
		int ret = day & 0xff;
		if ( ret == day ) return ret;

		// Bits 8 to 11 hold the weekday; zero gives day 1.
		int weekday = ( day & 0xf00) >> 8;
		if ( weekday == 0)
			return 1;
		else {
			int wd = ( y + 3) / 4 + y - ( y + 99)/ 100 + ( y + 399)/ 400 +
					6 + JulianDate.CUMULATIVE_DAYS[m];
			boolean leap = !( ((y>>2<<2)!= y) || (y%100== 0) && (y%400!= 0) );
			if ( leap && ( m > 2))
				wd++;

			// Last week of the month.
			if ((day & 0x1000) != 0) {
				int mdays = JulianDate.DAYS_PER_MONTH[m];
				ret = leap && ( m == 2) ? 29 : mdays;
				ret -= 6;
			}
			// The modulo picks the offset from ret to the matching weekday, so the result lies
			// between ret and ret+6.
			return ( 7000 - ( ret - 1 + wd) + weekday) % 7 + ret;
		}
	}

	public String getLetter() {
		return letter;
	}

	public int getOffset() {
		return offset;
	}

	public int getFlags() {
		return flags;
	}

	public int getToYear() {
		return toYear;
	}

	public int getMonth() {
		return month;
	}

	public int getFromYear() {
		return fromYear;
	}

	public int getTime() {
		return time;
	}

	@Override
	public String toString() {
		return String.format(
			"Years=%d-%d. Flags=%d. Month=%d. Day=%d. Time=%d. Offset=%d. DST Letter=%s",
			getFromYear(), getToYear(), getFlags(), getMonth(),
			getDay(), getTime(), getOffset(), getLetter());
	}
}
