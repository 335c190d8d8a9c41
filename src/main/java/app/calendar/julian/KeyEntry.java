/*
 * Holds one key and the cursor of its value, as getEntry of KeyTable produces them.
 */
package app.calendar.julian;

/**
 * A key of a {@link KeyTable} and the cursor of its value.
 */
public class KeyEntry {

	private String key;
	private ByteCursor cursor;

	KeyEntry (String key, ByteCursor cursor) {
		this.key = key;
		this.cursor = cursor;
	}

	public String getKey () {
		return key;
	}

	public ByteCursor getCursor () {
		return cursor;
	}
}
