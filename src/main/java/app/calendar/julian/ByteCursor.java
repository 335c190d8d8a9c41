/*
 * Holds a mutable byte offset that BinaryReader advances in place by writing the package-private
 * field directly.
 */
package app.calendar.julian;

/**
 * A position in the bytes of a {@link BinaryReader}. Offset 0 holds the file's magic number, so a
 * cursor at 0 stands for a missing (null) pointer. Readers advance the cursor they are given.
 */
public class ByteCursor {

	int offset;

	public ByteCursor (int offset) {
		this.offset = offset;
	}

	/**
	 * Gives a cursor that can be advanced without moving this one.
	 */
	public ByteCursor copy () {
		return new ByteCursor (offset);
	}

	public boolean isEmpty () {
		return offset == 0;
	}

	/**
	 * Treats a null reference the same as an empty pointer.
	 */
	public static boolean isNull (ByteCursor cursor) {
		return cursor == null || cursor.isEmpty ();
	}

	public int getOffset () {
		return offset;
	}

	/**
	 * Cursors at one offset are equal and hash alike, so they can serve as map keys.
	 */
	@Override
	public boolean equals (Object o) {
		return o instanceof ByteCursor && ((ByteCursor) o).offset == offset;
	}

	@Override
	public int hashCode () {
		return offset;
	}
}
