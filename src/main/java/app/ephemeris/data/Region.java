package app.ephemeris.data;

import app.calendar.julian.ByteCursor;
import app.calendar.julian.TranslationIndex;

/**
 * A region is a country subdivision, such as a state, shire, county, prefecture or other region.
 *
 */
public class Region {

	private String englishName;
	
	private TranslationIndex translations;
	
	private LanguageList languages;
		
	/**
	 * Fields are read in stored order. Only the English name, translations and language list are
	 * kept.
	 */
	protected Region(Database db, ByteCursor itor) {
		// values that are not kept are still read to advance the cursor
		db.readInt(itor);
		db.readInt(itor);
	  db.readCode(itor);
		db.readCursor(itor);
		englishName = db.readString(itor);
		translations = db.readTranslations(itor);
		languages = db.readLanguageList(itor);
		db.skipField(itor);
	}
	
	public LanguageList getLanguages() {
		return languages;
	}
	
	/**
	 * Uses slot 0 whenever translations exist, even if that entry is empty. englishName is used
	 * only when there are none.
	 */
	public String getName() {
		if(translations != null)
			return translations.lookupWord(0);
		else
			return englishName;
	}
	
	public String getDisplayName() {
		return getName();
	}
}
