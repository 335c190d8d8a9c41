/*
 * Reads the entry count at construction and finds values by binary search over the sorted keys,
 * reading each key string through its pointer.
 */
package app.calendar.julian;

/**
 * Values by key. Layout: a count, then per entry a pointer to the key string and a pointer to
 * the value; entries are sorted by key.
 */
public class KeyTable {

	private BinaryReader reader;
	private int base;
	private int count;

	public KeyTable (BinaryReader reader, ByteCursor cursor) {
		this.reader = reader;
		count = reader.peekInt (cursor);
		base = cursor.getOffset () + 4;
	}

	public int size () {
		return count;
	}

	public KeyEntry getEntry (int i) {
		// Entry i takes 8 bytes: the key pointer at base + 8 * i and the value pointer 4 bytes
		// later.
		return new KeyEntry (keyAt (i), reader.cursorAt (base + 8 * i + 4));
	}

	/**
	 * The cursor of the value, an empty cursor when the key is missing.
	 */
	public ByteCursor find (String key) {
		int low = 0;
		int high = count - 1;
		while (low <= high) {
			// The unsigned shift keeps the midpoint correct even if low + high overflows int.
			int mid = (low + high) >>> 1;
			// The search needs the keys stored in String.compareTo order, which compares UTF-16
			// code units and is case-sensitive.
			int cmp = keyAt (mid).compareTo (key);
			if (cmp == 0)
				return reader.cursorAt (base + 8 * mid + 4);
			if (cmp < 0)
				low = mid + 1;
			else
				high = mid - 1;
		}
		// Offset 0 makes isEmpty true, which tells callers the key is absent.
		return new ByteCursor (0);
	}

	private String keyAt (int i) {
		return reader.readString (reader.cursorAt (base + 8 * i));
	}
}
