package app.ephemeris.table;

import app.calendar.julian.JulianDate;

import java.util.Locale;

public class Transition implements Comparable<Transition> {

	JulianDate time;			// Time of transition
	int totalOffset;			// Total time offset
	int standardOffset;			// Standard time offset
	int dstOffset;				// Daylight savings time (dst) offset
	String format;				// Time zone abbreviation format
	int flags;					// Flags (see constants below)
	String abbreviation;

	public Transition() {
		time = new JulianDate();
	}

	/**
	 * Keeps its own JulianDate, so later shifts of this transition's time leave jd unchanged.
	 */
	public Transition( JulianDate jd) {
		time = new JulianDate(jd);
	}

	public static final String formatOffsetDelta( int delta) {

		if ( delta == 0 )
			return "No time change";
		String fmt = "";
		if ( delta < 0 ) {
			delta = -delta;
			fmt = "%s behind";
		}
		else {
			fmt = "%s ahead";
		}
		// Whole hours, leftover minutes and leftover seconds, e.g. -5400 gives "1 hour and 30 minutes
		// behind".
		int hours = delta/3600;
		int minutes = (delta/60) % 60;
		int seconds = (delta % 60);
		StringBuffer sb = new StringBuffer();

		// Now build delta string:
		if ( hours > 0 ) sb.append( (hours == 1) ? "1 hour" : "" + hours + " hours");
		if ( minutes > 0 ) {
			if ( sb.length() != 0 ) sb.append( " and " );
			sb.append( minutes );
			sb.append( " minutes");
		}
		if ( seconds > 0 ) {
			if ( sb.length() != 0 ) sb.append( " and " );
			sb.append( seconds);
			sb.append( " seconds");
		}
		return String.format( fmt, sb.toString());
	}


	public static String formatAbbreviation( String fmt, String abbreviation, int dst) {

		if ( fmt == null ) return "";

		// For the simplified notation, ignore dst and return standard
		// time or daylight saving time, as appropriate.
		int idx = fmt.indexOf( "/");
		// Only a slash after the first character selects the two-name form: "A/B" gives B when dst
		// > 0, else A.
		if ( idx > 0 ) {

			// Return daylight saving time.
			if ( dst > 0 ) {
				return fmt.substring( idx+1);
			}

			// Otherwise return standard time.
			else
				return fmt.substring( 0, idx);
		}

		// Replace each % sequence in the format with the abbreviation.
		int l = fmt.length();
		StringBuffer sb = new StringBuffer(10);
		int i = 0;

		while ( i < l ) {

			// Scan for next character.
			char c = fmt.charAt( i++);
			// The character after '%' is dropped and the abbreviation goes in its place, so "E%sT"
			// with "S" gives "EST". A trailing '%' makes charAt throw.
			if ( c == '%' ) {

				// Skip % and get next.
				c = fmt.charAt( i++);
				sb.append( abbreviation);
			}
			else {
				sb.append( c);
			}
		}

		// Return formatted fmt.
		return sb.toString();
	}

	void markAbbreviationChanged() { flags |= kFlagAbbreviationChanged; }
	void markNewAbbreviation() { flags |= kFlagNewAbbreviation; }
	void markSecondBeforeChange() { flags |= kFlagSecondBeforeChange; }
	void markDstChanged() { flags |= kFlagDstChanged; }

	/** Offset difference between this tranisition and the other.
	 */
	int offsetDifference( Transition start) {
		return totalOffset - start.totalOffset;
	}


	public Transition copy() {
		Transition ret = new Transition( time);
		ret.totalOffset = totalOffset;
		ret.abbreviation = abbreviation;
		ret.format = format;
		ret.flags = flags;
		ret.standardOffset = standardOffset;
		ret.dstOffset = dstOffset;
		return ret;
	}


	/**
	 * Format standard or total time offset.
	 */
	public String formatOffset( boolean isTotal) {

		int v = isTotal ? totalOffset :standardOffset;

		// Seconds are dropped, e.g. -19800 prints as "-05:30".
		char c = '+';
		if ( v < 0 ) {
			c = '-';
			v = Math.abs( v);
		}
		String ret = String.format( Locale.US,
				"" + c + "%02d:%02d", v/3600, v/60%60);
		return ret;
	}


	// Set the time value
	public void shiftTime( JulianDate start) {

		time.setFrom( start);
	}



	/**
	 * Compare, used for sorting.
	 */
	@Override
	public int	compareTo( Transition t2) {
		// Orders by time alone; transitions at the same instant compare equal.
		return time.compareTo( t2.time);
	}

	// Human-readable date.
	public String formatDate() {

		return String.format( "%04d-%02d-%02d", time.getYear(),
				time.getMonth(), time.getDay());
	}


	public String formatTime() {
		return String.format( "%02d:%02d", time.getHour(), time.getMinute());
	}


	public String describeChangeFrom( Transition start) {
		return  formatOffsetDelta( offsetDifference( start));
	}


	/**
	 * Daylight saving offset in effect.
	 */
	public int getDstOffset() {
		return dstOffset;
	}


	// Internal julian time.
	public JulianDate getTime() {
		// Returns the stored object, so changing it moves this transition.
		return time;
	}


	int getYear() {
		return time.getYear();
	}


	public String getFormattedAbbreviation() {
		return formatAbbreviation( format, abbreviation, dstOffset);
	}


	/**
	 * Total offset.
	 * @return total time offset.
	 */
	public int getTotalOffset() {
		return totalOffset;
	}


	// Human-readable description of the change at this transition.
	public String describe() {
		String ret = "";

		// A second-before mark takes precedence over all other marks.
		if ( isSecondBeforeChange() ) {
			ret = "Second before the time change";
		}
		else {

			boolean isDstChange = isDstChange();

			boolean hasZoneChange = hasZoneChange();
			hasZoneChange = hasZoneChange();

			if ( hasZoneChange ) {

				if ( isDstChange ) {
					if ( dstOffset != 0 )
						ret = "Daylight Saving Time starts.";
					else
						ret = "Daylight Saving Time ends.";
				}
				else {
					ret = "Time zone change.";
				}
			}
			else {

				if ( isDstChange ) {
					ret = "Simultanous time zone change and daylight saving time change.";
				}
				else if ( hasNewAbbreviation() ) {
					ret = "New time zone abbreviation";
				}
			}
		}

		return ret;
	}


	@Override
	public String toString() {
		String offset = formatOffset( true );

		// Print description.
		String description = describe();
		String paddedDescription = description != null ? String.format( "   [%-30s]", description) : description;

		String paddedAbbreviation = String.format( "%-5s", getFormattedAbbreviation());
		return time + " " + offset + " " + paddedAbbreviation + " " + paddedDescription;
	}


	public JulianDate toUtc() {
		// Shifts a separate JulianDate by minus totalOffset, leaving time untouched.
		JulianDate ret = new JulianDate();
		ret.setFrom( time);
		ret.addSeconds( -totalOffset);
		return ret;
	}


	public boolean hasZoneChange() {
		return (flags & kFlagZoneChanged) != 0;
	}


	public boolean hasNewAbbreviation() {
		return (flags & kFlagNewAbbreviation) != 0;
	}


	public boolean isSecondBeforeChange() {
		return (flags & kFlagSecondBeforeChange) != 0;
	}


	public boolean isDstChange() {
		return (flags & kFlagDstChanged) != 0;
	}


	/**
	 * Use internal method to mark tranition as a zone change.
	 */
	void markZoneChanged() { flags |= kFlagZoneChanged; }


	/**
	 * Change marks use bits 8 to 12, so they stay clear of the values 115, 117 and 119 that Zone
	 * stores in flags while expanding rules.
	 */
	public static final int kFlagZoneChanged = 0x1 << 8;
	public static final int kFlagDstChanged = 0x1 << 9;
	public static final int kFlagAbbreviationChanged = 0x1 << 10;
	public static final int kFlagNewAbbreviation = 0x1 << 11;
	public static final int kFlagSecondBeforeChange = 0x1 << 12;
}
