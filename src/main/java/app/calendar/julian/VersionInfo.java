/*
 * Reads the header's count and then its date from one cursor, in that order.
 */
package app.calendar.julian;

/**
 * Header of a data file: a count (its version) and the date it was written.
 */
public class VersionInfo {

	private int count;
	private JulianDate date;

	public VersionInfo (BinaryReader reader, ByteCursor cursor) {
		count = reader.readInt (cursor);
		// readInt has moved the cursor past the count, so the date starts 4 bytes in.
		date = new JulianDate (reader, cursor);
	}

	public int getCount () {
		return count;
	}

	public JulianDate getDate () {
		return date;
	}
}
