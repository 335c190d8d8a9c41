/*
 * Reads a misspelled name and its correction, in that order, from one record.
 */
package app.ephemeris.data;

import app.calendar.julian.ByteCursor;

/**
 * Common written misspellings.
 */
public class Misspelling {

	private String misspelled;
	
	private String correction;
	
	public Misspelling(Database db, ByteCursor itor) {
		misspelled = db.readString(itor);
		correction = db.readString(itor);
		// Double quotes become spaces and the ends are trimmed. For example, "\"Oak Hill\" "
		// becomes "Oak Hill", while a quote in the middle becomes a space.
		if(correction != null)
			correction = correction.replace('"', ' ').trim();
	}
	
	/**
	 * @return the misspelled name.
	 */
	public String getMisspelled() {
		return misspelled;
	}
	
	/**
	 * @return the corrected name.
	 */
	public String getCorrection() {
		return correction;
	}
	
  public String toString() {
    return String.format("Misspelling: '%s' -> '%s'", getMisspelled(), getCorrection());
  }
}
