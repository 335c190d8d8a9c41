package app.ephemeris.data;

import app.calendar.julian.ByteCursor;

/**
 * Timezone represents a single timezone.
 *
 */
public class Timezone {
	private String id;
	
	/**
	 * Only the id is kept. The other reads keep the cursor in step with the enclosing record.
	 */
	public Timezone(Database db, ByteCursor itor) {
		id = db.readString(itor);
		// values that are not kept are still read to advance the cursor
		db.readString(itor);
		db.readString(itor);
		db.readString(itor);
		db.readString(itor);
		db.readString(itor);
		db.readCursor(itor);
	}

	public String getId() {
		return id;
	}
}
