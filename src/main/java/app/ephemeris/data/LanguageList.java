package app.ephemeris.data;

import app.calendar.julian.ByteCursor;

/**
 * Represents a list of languages a country or region speaks.
 *
 */
public class LanguageList {
  private Database db;

  private ByteCursor itor;

  private LanguageEntry[] entries;

  /**
   * Only keeps the cursor. Parsing waits for the first size() or getEntry() call.
   */
  public LanguageList(Database db, ByteCursor itor) {
    this.db = db;
    this.itor = itor;
  }

  /**
   * Parses at most once. Synchronized so concurrent first callers don't both read the cursor. A
   * null cursor gives an empty list. Layout: a count, then a cursor to count entry cursors.
   */
  private synchronized void load() {
    if (entries == null) {
      if (ByteCursor.isNull(itor))
        entries = new LanguageEntry[0];
      else {
        int count = db.readInt(itor);
        ByteCursor lItor = db.readCursor(itor);
        entries = new LanguageEntry[count];
        for (int i = 0; i < count; ++i) {
          // Each read advances lItor to the next entry cursor.
          ByteCursor indexItor = db.readCursor(lItor);
          entries[i] = new LanguageEntry(db, indexItor);
        }
      }
    }
  }
  
  /**
   * @return the number of language entries in the list.
   */
  public int size() {
  	load();
  	return entries.length;
  }
  
  /**
   * @return the language entry for an index into the language list.
   */
  public LanguageEntry getEntry(int indx) {
  	// An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException.
  	load();
  	return entries[indx];
  }
  
  public String toString() {
    int count = size();
    StringBuffer buf = new StringBuffer();
    buf.append("LanguageList with ");
    buf.append(count);
    buf.append(" entries\n");
    for(int i=0;i<count;i++) {
      LanguageEntry e = getEntry(i);
      buf.append('#');
      buf.append(i+1);
      buf.append(e);
      buf.append('\n');
    }
    return buf.toString();
  }
}
