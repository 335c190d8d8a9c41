/*
 * Reads a currency record of three fields in order (name, code, translations) and offers its code,
 * its name and a localized name.
 */
package app.ephemeris.data;

import app.calendar.julian.ByteCursor;
import app.calendar.julian.TranslationIndex;

public class Currency {
  private String name;
  
  private String code;
  
  private TranslationIndex translations;  

  public Currency(Database db, ByteCursor itor) {
    name = db.readString(itor);
    code = db.readString(itor);
    translations = db.readTranslations(itor);
  }
  
  public String getCode() {
    return code;
  }

  public String getName() {
    return name;
  }
  
  /**
   * With translations present, returns translation word 0 as is, even when that is null. Without
   * translations, returns the code instead.
   */
  public String getLocalizedName() {
  	if(translations != null) {
  		return translations.lookupWord(0);
    } else
      return getCode();
  }

  @Override
  public String toString() {
    return String.format("Currency: identifier='%s', name: '%s'", getName(), getLocalizedName());
  }
}
