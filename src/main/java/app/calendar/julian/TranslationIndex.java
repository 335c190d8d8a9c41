/*
 * Reads a word's string in a chosen translation from a table reached through a BinaryReader at the
 * constructor's cursor; lookupWordIn scans entries in order and returns the first non-empty word
 * slot whose entry's translation ID matches.
 */
package app.calendar.julian;

public class TranslationIndex {

	private BinaryReader reader;
	private ByteCursor table;
	private static int defaultTranslation = 1;

	public TranslationIndex (BinaryReader reader, ByteCursor cursor) {
		this.reader = reader;
		table = cursor;
	}

	public static int getDefaultTranslation () {
		return defaultTranslation;
	}

	public static void setDefaultTranslation (int defaultTranslation) {
		TranslationIndex.defaultTranslation = defaultTranslation;
	}

	public String lookupWord (int num) {
		return lookupWordIn (num, 0);
	}

	public String lookupWordIn (int num, int translation) {
		if (ByteCursor.isNull (table))
			return null;
		int numWords = reader.peekInt (table);
		// Zero selects the static default, which all instances share.
		if (translation == 0)
			translation = getDefaultTranslation ();
		ByteCursor entry = reader.cursorAt (table.getOffset () + 4);

		// An index past the word count gives an empty string, while a null table or no match gives
		// null.
		if (num >= numWords) return ""; // word index beyond the word count
		int entryCount = reader.readInt (entry);
		int offset = table.getOffset () + 8;
		int countOffset = entry.getOffset ();

		for (int entryNum = 0; entryNum < entryCount; entryNum++) {
			// With 3 words, word 1 of entry 2 is slot 7, read 28 bytes past offset.
			int wordIndex = numWords * entryNum + num;
			ByteCursor word = reader.cursorAt (offset + (wordIndex * 4));
			if (word.isEmpty ())
				continue;

			int countEntryIndex = entryNum * 4 + countOffset;
			int translationID = reader.intAt (countEntryIndex);
			if (translationID == translation) {
				// Found the requested translation
				return reader.readString (word);
			}
		}
		return null; // No translation found for word
	}

	@Override
	public String toString () {
		return "Translations with " + reader.peekInt(table) + " words";
	}
}
