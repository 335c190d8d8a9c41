/*
 * Pairs the signature and data cursor that getChunkTable reads for each directory entry; neither
 * changes after construction.
 */
package app.calendar.julian;

/**
 * A chunk of a place database: a four-letter signature and the cursor of its data.
 */
public class Chunk {

	private String signature;
	private ByteCursor cursor;

	Chunk (String signature, ByteCursor cursor) {
		this.signature = signature;
		this.cursor = cursor;
	}

	public String getSignature () {
		return signature;
	}

	public ByteCursor getCursor () {
		return cursor;
	}
}
