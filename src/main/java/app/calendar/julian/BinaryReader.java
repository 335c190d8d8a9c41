/*
 * Loads an entire data stream into one byte buffer and reads typed fields from it at positions
 * held by ByteCursor objects, each read advancing the cursor it is given. Pointers read as new
 * cursors let callers jump to other parts of the buffer, while intAt and cursorAt read at absolute
 * offsets without any cursor. getChunkTable walks the chunk directory that follows the magic, and
 * readEntries turns it into records, filling the header when it meets a VERS record, so getHeader
 * stays null until readEntries has run.
 */
package app.calendar.julian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads a whole data file into memory. Layout, big-endian: the magic "EPH1", a count of chunks,
 * then per chunk a four-letter signature and a pointer. A pointer is the offset of the data it
 * points to, 0 for none. Fields: an int or a float takes 4 bytes, a code 4 ASCII bytes padded
 * with NULs, a string or a text an int length (-1 for null) and its UTF-8 bytes, a cursor or a
 * translation table a pointer.
 */
public class BinaryReader {

	/**
	 * Compared with the first int of the buffer; ByteBuffer reads big-endian by default, which
	 * matches the file.
	 */
	private static final int MAGIC = 0x45504831;

	private final ByteBuffer data;

	protected VersionInfo version;

	public BinaryReader (InputStream is) throws DataException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream ();
			byte[] buffer = new byte[65536];
			// read returns -1 at the end of the stream, which ends the loop; each block read is
			// appended in order.
			for (int n; (n = is.read (buffer)) > 0; )
				out.write (buffer, 0, n);
			data = ByteBuffer.wrap (out.toByteArray ());
		} catch (IOException e) {
			throw new DataException ("Cannot read data: " + e.getMessage ());
		}
		// Eight bytes are the least that holds both the magic and the chunk count that
		// getChunkTable reads at offset 4.
		if (data.limit () < 8 || data.getInt (0) != MAGIC)
			throw new DataException ("Not a data file");
	}

	public int readInt (ByteCursor c) {
		int value = data.getInt (c.offset);
		c.offset += 4;
		return value;
	}

	public float readFloat (ByteCursor c) {
		return Float.intBitsToFloat (readInt (c));
	}

	public String readString (ByteCursor c) {
		int length = readInt (c);
		if (length < 0)
			return null;
		// data.array() is the wrapped array itself, so a cursor offset is also an index into it; a
		// length field of 3 moves the cursor 4 + 3 = 7 bytes in all.
		String value = new String (data.array (), c.offset, length, StandardCharsets.UTF_8);
		c.offset += length;
		return value;
	}

	public String readText (ByteCursor c) {
		return readString (c);
	}

	public String readCode (ByteCursor c) {
		int end = c.offset + 4;
		// Only trailing NULs are dropped, and the loop never passes the start of the field; the
		// cursor still moves the full 4 bytes.
		while (end > c.offset && data.get (end - 1) == 0)
			end--;
		String value = new String (data.array (), c.offset, end - c.offset, StandardCharsets.US_ASCII);
		c.offset += 4;
		return value;
	}

	public ByteCursor readCursor (ByteCursor c) {
		// The caller's cursor moves past the 4-byte pointer, while the returned cursor is a new
		// one at the target.
		return new ByteCursor (readInt (c));
	}

	public void skipField (ByteCursor c) {
		c.offset += 4;
	}

	/**
	 * Null when the pointer is empty.
	 */
	public TranslationIndex readTranslations (ByteCursor c) {
		ByteCursor table = readCursor (c);
		return table.isEmpty () ? null : new TranslationIndex (this, table);
	}

	public int peekInt (ByteCursor c) {
		// Unlike readInt, this leaves the cursor where it is.
		return data.getInt (c.offset);
	}

	public int intAt (int offset) {
		return data.getInt (offset);
	}

	/**
	 * Follows the pointer stored at the offset.
	 */
	public ByteCursor cursorAt (int offset) {
		return new ByteCursor (intAt (offset));
	}

	public ChunkTable getChunkTable () {
		ChunkTable table = new ChunkTable ();
		// Starts past the magic: the count at offset 4, then 8 bytes per chunk, so chunk i's
		// signature lies at 8 + 8 * i. A count of zero or less gives an empty table.
		ByteCursor c = new ByteCursor (4);
		for (int i = readInt (c); i > 0; i--)
			table.add (new Chunk (readCode (c), readCursor (c)));
		return table;
	}

	/**
	 * The records of the file; a VERS record is read as the header.
	 */
	public EntryList readEntries () {
		EntryList list = new EntryList ();
		for (Chunk chunk : getChunkTable ()) {
			Entry entry = new Entry (chunk.getSignature (), chunk.getCursor ());
			if (isIgnored (entry))
				version = new VersionInfo (this, entry.getCursor ().copy ());
			list.add (entry);
		}
		return list;
	}

	/**
	 * True for records that the reader handles itself: the VERS header.
	 */
	public boolean isIgnored (Entry entry) {
		return entry.getTag ().equals ("VERS");
	}

	public VersionInfo getHeader () {
		return version;
	}
}
