package app.ephemeris.data;

import app.calendar.julian.ByteCursor;
import app.calendar.julian.TranslationIndex;

public class Place {
  private Database db;
  
  private int id;
  private String name;
  private String countryCode;
  private Country country;
  private Region region;
  private int adminCode;
  private int featureIndex;
  private int rank;
  private float latitude;
  private float longitude;
  private String defaultName;
  private String altName;
  private int population;
  private int priority;
  private TranslationIndex translations;
  private Timezone timezone;

  /**
   * All reads go through pItor in stored field order. Inserting or dropping a read shifts every
   * later field, including priority and translations.
   */
  protected Place(final Database db, ByteCursor itor) {
    ByteCursor pItor = itor.copy();
    this.db = db;
    id = db.readInt(pItor);
    countryCode = db.readCode(pItor);
    adminCode = db.readInt(pItor);
    featureIndex = db.readInt(pItor);
    population = db.readInt(pItor);
    rank = db.readInt(pItor);
    latitude = db.readFloat(pItor);
    longitude = db.readFloat(pItor);
    defaultName = db.readString(pItor);
    // values that are not kept are still read to advance the cursor
    db.readInt(pItor);
    db.readString(pItor);
    db.readCursor(pItor);
    db.readString(pItor);
    ByteCursor tItor = db.readCursor(pItor);
    if (!ByteCursor.isNull(tItor))
      timezone = new Timezone(db, tItor);
    name = db.readString(pItor);
    db.readInt(pItor);
    altName = db.readString(pItor);
    db.readString(pItor);
    db.readString(pItor);
    db.readString(pItor);
    db.skipField(pItor);
    priority = db.readInt(pItor);
    
    translations = db.readTranslations(pItor);

    // Country and region are resolved here, so the Database's country and region tables must
    // already be loaded. Unknown codes give null.
    country = db.getCountry(countryCode);

    region = db.getRegion(adminCode);
  }
  
  /**
   * Returns the translation for id when present and non-empty, else defaultStr.
   */
  private String localize(int id, String defaultStr) {
    if(translations != null) {
      String str = translations.lookupWord(id);
      if(str != null && str.length() > 0)
        return str;
    }
    
    return defaultStr;
  }
  
  /**
   * @return the name of the place (neither localized nor a alternate spelling)
   */
  public String getName() {
    return name;
  }

  /**
   * Translation slots: 0 is the localized name, 1 the subdivision and 2 the alternate name. Each
   * falls back to the stored string.
   */
  public String getLocalizedName() {
    return localize(0, defaultName);
  }
  
  public String getAlternateName() {
    return localize(2, altName);
  }

  /**
   * Null when slot 1 is missing or empty, because there is no stored fallback.
   */
  public String getSubdivisionName() {
    return localize(1, null);
  }

  public Timezone getTimeZoneInfo() {
    return timezone;
  }

  public int getPriority() {
    return priority;
  }

  /**
   * @return a internal id unique for the place.
   */
  public int getId() {
    return id;
  }

  /**
   * @return the country in which the place is situated.
   */
  public Country getCountry() {
    return country;
  }

  /**
   * @return the ISO country code in which the place is situated.
   */
  public String getCountryCode() {
    return countryCode;
  }

  /**
   * @return the population of the place.
   */
  public int getPopulation() {
    return population;
  }

  /**
   * @return place rank indicating the importance of the place.
   */
  public int getRank() {
    return rank;
  }

  /**
   * @return the latitude of the place.
   */
  public float getLatitude() {
    return latitude;
  }

  /**
   * @return the longitude of the place.
   */
  public float getLongitude() {
    return longitude;
  }

  @Deprecated
  public Database getDatabase() {
    return db;
  }

  /**
   * @return the region in which the place is located in the country.
   */
  public Region getRegion() {
    return region;
  }

  /**
   * @return the administrative code in which the place is located in the
   * country.
   */
  public int getAdminCode() {
    return adminCode;
  }

  /**
   * @return the feature that applies to the place.
   */
  @Deprecated
  public Feature getFeature() {
    // An index outside the feature table throws. Slot 0 and slots with an empty cursor give null.
    return db.getFeature(featureIndex);
  }

  @Deprecated
  public String getFeatureName() {
    // Null when the feature slot was never loaded.
    Feature f = getFeature();
    return f != null ? f.getLabel() : null;
  }

  /**
   * @deprecated
   * @return true if the place has valid coordinates
   */
  @Deprecated
  public boolean hasValidCoordinates() {
    return latitude > -90.1 && longitude < 180d;
  }
  
  /**
   * True when slot 2 has a translation or altName is non-null. An empty altName still counts.
   */
  public boolean hasAlternateName() {
    return getAlternateName() != null;
  }
  
  public String toString() {
  	return "Place[" + id + "]= name:" + getLocalizedName();
  }
}
