/*
 * Builds one country from a fixed sequence of fields read off a database cursor. It keeps the
 * code, name, short name, language list, timezone and translations, and reads and discards the
 * other fields so that each later field lines up. getName and getCode return a translation when
 * one exists, else the stored value.
 */
package app.ephemeris.data;

import app.calendar.julian.ByteCursor;
import app.calendar.julian.TranslationIndex;

/**
 * The country class stores information about a country (obviously).
 *
 */
public class Country {
  private String shortName;
  
  private LanguageList languages;
  
  private String name;
  private String code;
  private Timezone timezone;
  private TranslationIndex translations;

  public Country(Database db, ByteCursor itor) {
    // values that are not kept are still read to advance the cursor
    db.readCode(itor);
    db.readString(itor);
    db.readString(itor);
    code = db.readString(itor);
    name = db.readString(itor);
    db.readString(itor);
    db.readString(itor);
    db.readCursor(itor);
    db.readInt(itor);
    db.readString(itor);
    languages = db.readLanguageList(itor);
    db.readInt(itor);
    db.readInt(itor);
    // Timezone reads its own fields from this same cursor, so the fields that follow are read from
    // where it stops.
    timezone = new Timezone(db, itor);
    shortName = db.readString(itor);
    db.readCursor(itor);
    translations = db.readTranslations(itor);
    db.readString(itor);
    db.readString(itor);
    db.readCode(itor);
    db.readInt(itor);
    db.skipField(itor);
    db.readCursor(itor);
  }
  
  /**
   * Falls back to defaultStr when there is no translation index, or when the lookup gives null or
   * an empty string. For example, an empty word 2 makes getName return the stored name.
   */
  private String localize(int id, String defaultStr) {
  	if(translations != null) {
  		String translStr = translations.lookupWord(id);
  		if(translStr != null && translStr.length() > 0)
  			return translStr;
  	}
  	
  	return defaultStr;
  }
  
  public String getShortName() {
  	return shortName;
  }
  
  public LanguageList getLanguages() {
  	return languages;
  }
  
  public String getName() {
  	return localize(2, name);
  }
  
  public String getCode() {
  	return localize(3, code);
  }

  public String getAlternateCode() {
  	return localize(3, code);
  }

  public Timezone getTimezone() {
  	return timezone;
  }
}
