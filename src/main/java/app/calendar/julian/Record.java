/*
 * Gives a record's items by name through the inherited binary search, returning the empty cursor
 * for a missing name.
 */
package app.calendar.julian;

/**
 * A record of a zone file: its items by name, laid out as a {@link KeyTable}.
 */
public class Record extends KeyTable {

	public Record (BinaryReader reader, ByteCursor cursor) {
		super (reader, cursor);
	}

	/**
	 * The cursor of the named item, an empty cursor when there is none.
	 */
	public ByteCursor cursorFor (String name) {
		return find (name);
	}
}
