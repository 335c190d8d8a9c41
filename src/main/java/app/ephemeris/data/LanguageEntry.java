/*
 * Holds one language-list entry: the kind code and a cursor to the language record. The Language
 * itself is built the first time getLanguage is called.
 */
package app.ephemeris.data;

import app.calendar.julian.ByteCursor;

public class LanguageEntry {
  private Database db;
  private ByteCursor itor;
  private int kind;
  private Language language = null;
  
  public LanguageEntry(Database db, ByteCursor itor) {
    this.db = db;
    this.itor = db.readCursor(itor);
    // The kind code is compared with 1 (preferred), 2 (official) and 3 (alternate); any other
    // value matches none of them.
    this.kind = db.readInt(itor);
    // values that are not kept are still read to advance the cursor
    db.readFloat(itor);
    db.readInt(itor);
  }
  
  public Language getLanguage() {
    if(language == null)
      language = new Language(db, itor);
    return language;
  }
  
  public boolean isOfficial() {
    return kind == 2;
  }
  
  public boolean isPreferred() {
    return kind == 1;
  }

  public boolean isAlternate() {
    return kind == 3;
  }
}
