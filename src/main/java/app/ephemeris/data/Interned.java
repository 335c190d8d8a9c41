/*
 * Caches one text object per cursor for a single database. When a different database is passed in,
 * the whole cache is cleared first.
 */
package app.ephemeris.data;

import app.calendar.julian.ByteCursor;
import java.util.HashMap;

/**
 * An interned string that is only instanced once per cursor of a database.
 *
 */
public class Interned {
	private String text;
  
  private static HashMap<ByteCursor, Interned> instances = new HashMap<ByteCursor, Interned>();
  
  private static Database lastDatabase;
  
  /**
   * The text is read through copy() of the cursor, not the cursor itself. The cursor that intern
   * stores as the map key is the one the caller passed in.
   */
  protected Interned(Database db, ByteCursor cacheItor) {
    cacheItor = cacheItor.copy();
    text = db.readText(cacheItor);
  }
  
  /**
   * Synchronized because the static map and lastDatabase are shared by all callers.
   */
  public static synchronized Interned intern(Database db, ByteCursor itor) {
    if(lastDatabase != db) {
      instances.clear();
      lastDatabase = db;
    }
    Interned entry = instances.get(itor);
    if(entry != null)
      return entry;
    entry = new Interned(db, itor);
    instances.put(itor, entry);
    return entry;
  }
  
  public String getText() {
    return text;
  }
}
