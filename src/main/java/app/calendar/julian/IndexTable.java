/*
 * Reads the count once at construction and resolves each index by following the pointer stored for
 * it after the count.
 */
package app.calendar.julian;

/**
 * Values by index. Layout: a count, then a pointer per index.
 */
public class IndexTable {

	private BinaryReader reader;
	private int base;
	private int count;

	public IndexTable (BinaryReader reader, ByteCursor cursor) {
		this.reader = reader;
		count = reader.peekInt (cursor);
		base = cursor.getOffset () + 4;
	}

	public int size () {
		return count;
	}

	public ByteCursor get (int i) {
		// Index i runs from 0 to size() - 1; index 2 reads the pointer at base + 8.
		return reader.cursorAt (base + 4 * i);
	}
}
