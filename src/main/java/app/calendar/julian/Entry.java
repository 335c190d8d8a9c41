/*
 * Pairs the tag and data cursor that readEntries builds from each chunk; isIgnored compares the
 * tag.
 */
package app.calendar.julian;

/**
 * A record of a zone file: a four-letter tag and the cursor of its data.
 */
public class Entry {

	private String tag;
	private ByteCursor cursor;

	Entry (String tag, ByteCursor cursor) {
		this.tag = tag;
		this.cursor = cursor;
	}

	public String getTag () {
		return tag;
	}

	public ByteCursor getCursor () {
		return cursor;
	}
}
