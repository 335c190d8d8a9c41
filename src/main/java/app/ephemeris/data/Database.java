/*
 * Reads a chunked binary place database. The constructor scans the chunk table and keeps one
 * header per known signature. It then builds every country, region, feature, currency and
 * misspelling up front, while places are built one at a time in getPlace and name lookups are
 * cached. Country, Region and Place constructors call back into this object's read methods, and
 * Place also asks it for its country and region. A missing COUN or PLAC chunk makes construction
 * fail with DataException.
 */
package app.ephemeris.data;

import app.calendar.julian.BinaryReader;
import app.calendar.julian.ByteCursor;
import app.calendar.julian.Chunk;
import app.calendar.julian.ChunkTable;
import app.calendar.julian.DataException;
import app.calendar.julian.IndexTable;
import app.calendar.julian.KeyEntry;
import app.calendar.julian.KeyTable;
import app.calendar.julian.VersionInfo;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The Database of places.
 * 
 */
public class Database extends BinaryReader {
  /**
   * Keyed by each COUN entry's key, which getCountry and Place look up.
   */
  private HashMap<String, Country> countriesByCode;

  private Place[] places;
  
  private Region[] regions;
  
  private Feature[] features;

  private KeyTable countryHeader;
  
  private IndexTable placeHeader;

  private KeyTable timezoneAliasHeader;
  
  private IndexTable timezoneDataHeader;
  
  private IndexTable statHeader;
  
  private KeyTable misspellingHeader;

  private KeyTable currencyHeader;
  
  private Map<String, Currency> currencies;
  
  private Map<String, String> misspellings;

  /**
   * Only lookups that find an entry are stored, so a key with no match is searched for in the
   * table again on each call.
   */
  private Map<String, PlaceName> nameCache = new HashMap<String, PlaceName>();

  public Database(final InputStream is) throws DataException {
    super(is);
    readHeaders();
  }
  
  /**
   * Synchronized so that the cache check and its insert happen as one step. It checks the cache
   * first, then searches the TZAB key table, and caches a PlaceName only when an entry is found.
   */
  private synchronized PlaceName lookupCachedName(final StringBuffer buf) {
    final String key = buf.toString();
    final PlaceName name = nameCache.get(key);
    if(name != null) {
      return name;
    } else {
      ByteCursor itor = timezoneAliasHeader.find(key);
      if(ByteCursor.isNull(itor))
        return null;
      else { 
        final PlaceName pName = new PlaceName(this, itor);
        nameCache.put(key, pName);
        return pName;
      }
    }
  }

  private void loadCountries() {
    int count = countryHeader.size();
    countriesByCode = new HashMap<String, Country>(count);
    for (int i = 0; i < count; ++i) {
      KeyEntry entry = countryHeader.getEntry(i);
      String code = entry.getKey();
      ByteCursor itor = entry.getCursor();
      Country country = new Country(this, itor);
      countriesByCode.put(code, country);
    }
  }
  
  private void loadCurrencies() {
    int count = currencyHeader.size();
    currencies = new HashMap<String, Currency>(count);
    for (int i = 0; i < count; ++i) {
      KeyEntry entry = currencyHeader.getEntry(i);
      String code = entry.getKey();
      ByteCursor itor = entry.getCursor();
      Currency currency = new Currency(this, itor);
      currencies.put(code, currency);
    }
  }

  /**
   * Keys are trimmed and lower-cased here, and getCorrection normalizes its input the same way. If
   * two entries share a normalized key, the later one wins.
   */
  private void loadMisspellings() {
    int count = misspellingHeader.size();
    misspellings = new HashMap<String, String>(count);
    for (int i = 0; i < count; ++i) {
    	ByteCursor itor = misspellingHeader.getEntry(i).getCursor();
      Misspelling misspelling = new Misspelling(this, itor);
      String key = misspelling.getMisspelled();
      key = key.trim().toLowerCase();
      String val = misspelling.getCorrection();
      misspellings.put(key, val);
    }
  }
  
  /**
   * Sized to the place count but left empty; getPlace fills each slot the first time it is asked
   * for.
   */
  private void allocatePlaces() {
    int count = getPlaceCount();
    places = new Place[count];
  }

  /**
   * The array has one more slot than the header. Reading starts at index 1, so slot 0 stays null,
   * and each header index is also the array index. An entry with an empty cursor leaves its slot
   * null.
   */
  private void loadRegions() {
    int count = statHeader.size();
    regions = new Region[count+1];
    for(int i=1;i<count;i++) {
      ByteCursor itor = statHeader.get(i);
      if(!itor.isEmpty()) {
        Region r = new Region(this, itor);
        regions[i] = r;
      }
    }
  }
  
  private void loadFeatures() {
    int count = timezoneDataHeader.size();
    features = new Feature[count+1];
    for(int i=1;i<count;i++) {
      ByteCursor itor = timezoneDataHeader.get(i);
      if(!itor.isEmpty()) {
        Feature r = new Feature(this, itor);
        features[i] = r;
      }
    }
  }  
  
  /**
   * Signatures it does not know are ignored, and a signature that appears twice keeps the later
   * chunk.
   */
  private void readHeaders() throws DataException {
    ChunkTable mapItor = getChunkTable();
    for (int i = 0; i < mapItor.size(); ++i) {
      Chunk entry = mapItor.get(i);
      String sig = entry.getSignature();
      ByteCursor dItor = entry.getCursor();
      if (sig.equals("VERS")) {
        version = new VersionInfo(this, dItor);
      } else if (sig.equals("PLAC")) {
        placeHeader = new IndexTable(this, dItor);
      } else if (sig.equals("COUN")) {
        countryHeader = new KeyTable(this, dItor);
      } else if (sig.equals("TZMA")) {
        timezoneDataHeader = new IndexTable(this, dItor);
      } else if (sig.equals("TZAB")) {
        timezoneAliasHeader = new KeyTable(this, dItor);
      } else if (sig.equals("STAT")) {
        statHeader = new IndexTable(this, dItor);
      } else if (sig.equals("CURY")) {
        currencyHeader = new KeyTable(this, dItor);
      } else if (sig.equals("SMIS")) {
        misspellingHeader = new KeyTable(this, dItor);
      }  
    }
    if(countryHeader == null || placeHeader == null)
      throw new DataException("Error reading places database headers");
    // Countries are loaded before places are read, because Place resolves its country through
    // getCountry.
    allocatePlaces();
    loadCountries();
    loadRegions();
    loadFeatures();
    loadCurrencies();
    loadMisspellings();
  }
  
  public Country getCountry(String isoCode) {
    return countriesByCode.get(isoCode);
  }
  
  /**
   * Tries the most specific key first and drops one suffix on each miss. For example, name "Oak",
   * country "US", prominence 3 and rank 2 try "Oak:US:1:2", then "Oak:US:1", then "Oak:US".
   */
  public PlaceName findName(String name, String country, int prominence, int nameRank) {
    StringBuffer searchKey = new StringBuffer(50);
    searchKey.append(name);
    searchKey.append(':');
    searchKey.append(country);
    int off = searchKey.length();
    searchKey.append(':');
    searchKey.append(prominence > 0 ? '1': '0');
    int off2 = searchKey.length();
    searchKey.append(':');
    searchKey.append(nameRank);
    PlaceName n = lookupCachedName(searchKey);
    if(n != null)
      return n;
    searchKey.setLength(off2);
    n = lookupCachedName(searchKey);
    if(n != null)
      return n;
    searchKey.setLength(off);
    return lookupCachedName(searchKey);
  }

  public Currency getCurrency(String isoCode) {
    return currencies.get(isoCode);
  }
  
  public int getPlaceCount() {
    return placeHeader != null ? placeHeader.size() : 0;
  }
  
  /**
   * A null input gives null. Otherwise the input is trimmed and lower-cased to match the stored
   * keys.
   */
  public String getCorrection(String miss) {
  	if(miss == null)
  		return null;
  	return misspellings.get(miss.trim().toLowerCase());
  }

  /**
   * The index is 1-based: index 1 reads header entry 1 into places[0]. The Place is built on first
   * access and returned again on later calls.
   */
  public Place getPlace(int index) {
    index--;
    if(places[index] == null) {
      places[index] = new Place(this, placeHeader.get(index+1));
    }
    return places[index];
  }
  
  /**
   * An index past the end gives null rather than an exception.
   */
  public Region getRegion(int index) {
    if(regions.length <= index)
      return null;
    return regions[index];
  }

  public Feature getFeature(int index) {
    return features[index];
  }
  
  /**
   * An empty cursor gives null, so a Country or Region can hold null languages.
   */
  public LanguageList readLanguageList(ByteCursor itor) {
    ByteCursor lItor = readCursor(itor);
    if(lItor.isEmpty())
      return null;
    return new LanguageList(this, lItor);
  }
}
