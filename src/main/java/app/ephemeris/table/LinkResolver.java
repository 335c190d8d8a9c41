package app.ephemeris.table;

import app.calendar.julian.BinaryReader;
import app.calendar.julian.ByteCursor;

/**
 * Responsible for linking one zone to another.
 *
 */
public class LinkResolver {

	private ByteCursor resolved = null;

	// Parse the record specified by the cursor.
	public LinkResolver(BinaryReader reader, ByteCursor cursor) {

		// Read from and to fields.
		reader.readString( cursor );
		// The from and to names are read only to reach the target cursor that follows them.
		reader.readString( cursor );

		// Copy the pointer.
		resolved = reader.readCursor( cursor );
	}

	/**
	 * Cursor of the linked zone.
	 */
	public ByteCursor getResolved() {
		return resolved;
	}
}
