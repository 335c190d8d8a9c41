/*
 * Reads a feature record and keeps its label and its text. The text goes through Interned, so
 * features that point at the same text cursor share one Interned. The other fields are read only
 * to advance the cursor.
 */
package app.ephemeris.data;

import app.calendar.julian.ByteCursor;

public class Feature {
	
	private String label;
  
	private Interned interned;
  
  protected Feature(Database db, ByteCursor itor) {
    // values that are not kept are still read to advance the cursor
    db.readInt(itor);
    label = db.readString(itor);
    interned = Interned.intern(db, db.readCursor(itor));
    // This nested cursor is read on its own, so reading an int from it does not move the outer
    // cursor.
    ByteCursor tItor = db.readCursor(itor);
    if(tItor != null)
      db.readInt(tItor);
    db.readString(itor);
    db.readInt(itor);
    db.readInt(itor);
    db.readFloat(itor);
    db.readFloat(itor);
    db.readTranslations(itor);
  }
  
  public String getText() {
    return getInternedText().getText();
  }
  
  public Interned getInternedText() {
    return interned;
  }
  
  public String getLabel() {
  	return label;
  }
}
