package app.ephemeris.data;

import app.calendar.julian.ByteCursor;
import app.calendar.julian.TranslationIndex;

/**
 * A Language class describes a language. For example English.
 * 
 */
public class Language {
  private TranslationIndex translations;

  /**
   * Fields are read in stored order, and only the translations are kept.
   */
  public Language(Database db, ByteCursor itor) {
    // values that are not kept are still read to advance the cursor
    db.readString(itor);
    db.readInt(itor);
    db.readString(itor);
    db.readString(itor);
    db.readString(itor);
    translations = db.readTranslations(itor);
    db.readString(itor);
  }

  /**
   * Gets the name for this language. For example "English".
   */
  public String getName() {
    // Uses translation slot 0 and requires translations to be non-null. There is no fallback
    // string here.
    return translations.lookupWord(0);
  }

  @Override
  public String toString() {
    return "Language: " + getName();
  }
}
