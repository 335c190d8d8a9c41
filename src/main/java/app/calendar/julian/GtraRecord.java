/*
 * Adds nothing to Record; its items are read through the inherited key table.
 */
package app.calendar.julian;

/**
 * A GTRA record of a zone file, laid out as a {@link Record}.
 */
public class GtraRecord extends Record {

	public GtraRecord (BinaryReader reader, ByteCursor cursor) {
		super (reader, cursor);
	}
}
