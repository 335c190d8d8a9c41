package app.ephemeris;

import app.calendar.julian.DataException;
import app.calendar.julian.JulianDate;
import app.calendar.julian.TranslationIndex;
import app.ephemeris.calculation.Calculator;
import app.ephemeris.calculation.OffsetCalculator;
import app.ephemeris.calculation.Occurrence;
import app.ephemeris.calculation.Timing;
import app.ephemeris.data.Country;
import app.ephemeris.data.Coordinate;
import app.ephemeris.data.Currency;
import app.ephemeris.data.Database;
import app.ephemeris.data.Language;
import app.ephemeris.data.LanguageEntry;
import app.ephemeris.data.LanguageList;
import app.ephemeris.data.Place;
import app.ephemeris.data.PlaceDistanceList;
import app.ephemeris.data.PlaceFinder;
import app.ephemeris.data.Region;
import app.ephemeris.filter.DefaultFilter;
import app.ephemeris.filter.Filter;
import app.ephemeris.search.CitySearchResult;
import app.ephemeris.search.Matcher;
import app.ephemeris.search.Options;
import app.ephemeris.table.Transition;
import app.ephemeris.table.Zone;
import app.ephemeris.table.ZoneFormatException;
import app.ephemeris.table.ZoneInfoFile;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Facade over an in-memory place {@link Database} and a separate time-zone
 * override table. Supports city search, date arithmetic, time offset
 * calculations, and replacing the override table.
 *
 * <p>Call {@link #load} before using {@link #getInstance()}.
 */
public class Ephemeris {

  /**
   * Replaced on every successful load; stays unchanged if a load throws.
   */
  private static Ephemeris current;

  private Database baseTable;
  private ZoneInfoFile overrideTable;

  private Ephemeris(InputStream eStream, InputStream oStream, int translation)
      throws DataException {
    // Set before the base data is parsed, so it stays changed even when parsing throws.
    TranslationIndex.setDefaultTranslation(translation);
    this.baseTable = new Database(eStream);
    this.overrideTable = new ZoneInfoFile(oStream);
  }

  /**
   * Loads the ephemeris and makes it available via {@link #getInstance()}.
   *
   * @param eStream {input stream for the base data file}
   * @param oStream {input stream for the override data file}
   * @param translation {default translation index}
   * @return {the loaded {@code Ephemeris} instance}
   * @throws DataException {if the data cannot be loaded}
   */
  public static Ephemeris load(
      InputStream eStream, InputStream oStream, int translation)
      throws DataException {
    return load(eStream, oStream, translation, null);
  }

  /**
   * Loads the ephemeris and makes it available via {@link #getInstance()}.
   *
   * @param eStream {input stream for the base data file}
   * @param oStream {input stream for the override data file}
   * @param translation {default translation index}
   * @param listener {{@link LoadCallback} invoked on loading state changes, or {@code null}}
   * @return {the loaded {@code Ephemeris} instance}
   * @throws DataException {if the data cannot be loaded}
   */
  public static Ephemeris load(
      InputStream eStream, InputStream oStream, int translation, LoadCallback listener)
      throws DataException {

    // listener may be null. If the constructor throws, onLoaded is never called.
    if (listener != null) {
      listener.onLoading();
    }

    // Published before onLoaded runs, so getInstance already returns the new instance inside that
    // callback.
    Ephemeris.current = new Ephemeris(eStream, oStream, translation);

    if (listener != null) {
      listener.onLoaded();
    }

    return Ephemeris.current;
  }

  /**
   * Day first, no zero padding: 5 March 2024 gives "5/3/2024".
   */
  private String formatDate(JulianDate date) {
    return String.format(
        "%d/%d/%d",
        date.getDay(),
        date.getMonth(),
        date.getYear());
  }

  private List<Language> collectLanguages(LanguageList list) {

    List<Language> result = new ArrayList<>();

    for (int i = 0; i < list.size(); i += 1) {
      LanguageEntry entry = list.getEntry(i);
      Language language = entry.getLanguage();

      // A language is kept if any one of the three flags is set; entries with none are dropped.
      if (entry.isOfficial() || entry.isPreferred() || entry.isAlternate()) {
        result.add(language);
      }
    }

    return result;
  }

  private List<CitySearchResult> collectEntries(Filter criteria) {
    List<CitySearchResult> entries = new ArrayList<>();

    // Index 0 is never visited; records run from 1 to getPlaceCount() - 1.
    for (int i = 1; i < baseTable.getPlaceCount(); i += 1) {
      Place placeRecord = baseTable.getPlace(i);

      if (!criteria.accept(placeRecord)) {
        continue;
      }

      entries.add(toEntry(placeRecord));
    }

    return entries;
  }

  private List<CitySearchResult> findEntries(
      Filter criteria, Options options, String name) {

    // A null name means no name matching: every record the filter accepts is returned.
    return name == null ? collectEntries(criteria) : searchEntries(criteria, options, name);
  }

  /**
   * Returns null unless both years lie between 13 years before and 5 years
   * after the current year and first is not after last.
   */
  private List<Occurrence> getRangeRecords(int n, int first, int last) {
    // The window is centred on the year of the city's current transition, not on the caller's
    // years. With a current year of 2024, years 2011 to 2029 are allowed.
    Place place = baseTable.getPlace(n);
    Calculator calculator = new Calculator(place, new JulianDate());

    Transition transition = calculator.calculate();
    JulianDate date = transition.getTime();
    int currentYear = date.getYear();

    if ((currentYear - 13) > first || first > (currentYear + 5)) {
      return null;
    }

    if ((currentYear - 13) > last || last > (currentYear + 5)) {
      return null;
    }

    if (last < first) {
      return null;
    }

    // Bounds already checked, so first <= last here and both are inside the window.
    return calculator.getOccurrences(first, last);
  }

  private List<CitySearchResult> searchEntries(Filter criteria, Options options, String name) {
    List<CitySearchResult> result = new ArrayList<>();

    Matcher matcher = new Matcher(name, options);

    // Same range as collectEntries: index 0 is skipped.
    for (int i = 1; i < baseTable.getPlaceCount(); i += 1) {
      Place record = baseTable.getPlace(i);

      if (!criteria.accept(record)) {
        continue;
      }

      // The matcher sees the built result, so it can only test fields that toEntry copied.
      CitySearchResult entry = toEntry(record);

      if (matcher.matches(entry)) {
        result.add(entry);
      }
    }

    return result;
  }

  public static Ephemeris getInstance() {
    return current;
  }

  private CitySearchResult toEntry(Place placeRecord) {

    int identifier = placeRecord.getId();
    String displayName = placeRecord.getLocalizedName();

    CitySearchResult searchResult = new CitySearchResult(identifier, displayName);

    // Each optional field is set only when the record has it; unset fields keep the result's
    // defaults.
    Country country = placeRecord.getCountry();

    if (country != null) {
      searchResult.setCountry(country.getCode());
    }

    String countryCode = placeRecord.getCountryCode();

    if (countryCode != null) {
      searchResult.setCountryCode(countryCode);
    }

    Region region = placeRecord.getRegion();

    if (region != null) {
      searchResult.setRegion(region.getDisplayName());
    }

    String subdivision = placeRecord.getSubdivisionName();

    if (subdivision != null) {
      searchResult.setSubdivision(subdivision);
    }

    return searchResult;
  }

  /**
   * Rounds minutes to the nearest 15-minute (quarter-hour) interval, modulo 60.
   *
   * @param minutes {minutes to round}
   * @return {rounded minute value}
   */
  private int roundToQuarterHour(int minutes) {
    // Integer division keeps whole quarters: 37 gives base 30, remainder 7, so 45. The hour is not
    // carried: 52 gives 60 % 60 = 0.
    int base = minutes / 15 * 15;
    int remainder = minutes % 15;
    return remainder >= 7 ? (base + 15) % 60 : base % 60;
  }

  /**
   * Returns the count stored in the base table header.
   */
  public int getRecordCount() {
    return baseTable
        .getHeader()
        .getCount();
  }

  /**
   * Returns the time of the transition calculated for a city at the current moment.
   * @param n {index of a city}
   * @return {transition time}
   */
  public JulianDate getDateAt(int n) {
    Place place = baseTable.getPlace(n);
    Calculator calculator = new Calculator(place, new JulianDate());
    Transition transition = calculator.calculate();
    return transition.getTime();
  }

  /**
   * Returns the country of the supplied place.
   * @param place {{@link Place} defined by {@link Database} instance}
   * @return {country of the place}
   */
  public Country getCountryOf(Place place) {
    return getCountry(place.getCountryCode());
  }

  /**
   * Returns the country for the supplied identifier.
   * @param identifier {country identifier}
   * @return {country data}
   */
  public Country getCountry(String identifier) {
    return baseTable.getCountry(identifier);
  }

  /**
   * Returns the currency of the supplied country.
   * @param country {{@link app.ephemeris.data.Country Country} defined by {@link app.ephemeris.data.Database Database} instance}
   * @return {currency of the country}
   */
  public Currency getCurrencyOf(Country country) {
    // The currency is looked up by the country's short name.
    return getCurrency(country.getShortName());
  }

  /**
   * Looks up places for a name and a position.
   * @param name {place name}
   * @param latitude {latitude of the position}
   * @param longitude {longitude of the position}
   * @return {places found}
   */
  public PlaceDistanceList getLocation(String name, double latitude, double longitude) {

    Coordinate position = new Coordinate(latitude, longitude);

    // name must not be null; it is lower-cased before the search.
    return PlaceFinder.findNearest(baseTable, position, name.toLowerCase(), 10);
  }

  /**
   * Returns the last event of a city that started before now and whose start,
   * advanced by the given number of days, is after now.
   * @param n {index of a city}
   * @param dayCount {number of days}
   * @return {the event, or an invalid entry if there is none}
   */
  public SunEvent getEventInDays(int n, int dayCount) {

    // Events carry the city's local time, so now is taken in that time too.
    return getEventWithin(n, getDateAt(n), dayCount);
  }

  /**
   * Returns the first event of a city starting after a date.
   * @param n {index of a city}
   * @param moment {date to search from}
   * @return {the event, or an invalid entry if there is none}
   */
  public SunEvent getNextEvent(int n, JulianDate moment) {

    // Searches from moment's year to five years later. getEvents returns an empty list when either
    // year lies outside the window in getRangeRecords.
    int currentYear = moment.getYear();
    int toYear = currentYear + 5;

    List<SunEvent> events = getEvents(n, currentYear, toYear);

    for (SunEvent event: events) {
      if (event.getStart().getTime().compareTo(moment) > 0) {
        return event;
      }
    }

    return new EmptyEntry();
  }

  /**
   * Returns the last event of a city that started before a date and whose
   * start, advanced by the given number of days, is after that date.
   * @param n {index of a city}
   * @param moment {reference date}
   * @param daysSpanned {number of days}
   * @return {the event, or an invalid entry if there is none}
   */
  public SunEvent getEventWithin(int n, JulianDate moment, int daysSpanned) {
    int currentYear = moment.getYear();

    // Only the previous and current year are searched, so an event that started earlier is never
    // found.
    int fromYear = currentYear - 1;
    int toYear = currentYear;

    List<SunEvent> records = getEvents(n, fromYear, toYear);

    SunEvent lastEvent;
    int index;

    // Walks backwards, so this finds the last record in list order whose start is strictly before
    // moment.
    for (index = records.size() - 1; index >= 0; index -= 1) {
      lastEvent = records.get(index);

      if (lastEvent.getStart().getTime().compareTo(moment) < 0) {
        break;
      }
    }

    // index is -1 when no record started before moment.
    if (index > -1) {
      lastEvent = records.get(index);
      int status;
      JulianDate eventTime = lastEvent.getStart().getTime();
      JulianDate endDate = new JulianDate(eventTime);
      // The days are passed to addSeconds as a count of seconds: 2 days gives 172800. The product is
      // an int, so it wraps for day counts above 24855.
      int secondsSpanned = daysSpanned * 24 * 60 * 60;

      endDate.addSeconds(secondsSpanned);

      status = endDate.compareTo(moment);

      // Only a positive compare result counts, so an end exactly at moment is rejected.
      if (status >= 1) {
        return lastEvent;
      }
    }

    return new EmptyEntry();
  }

  /**
   * Returns the hour, minute and day difference between two dates; minutes
   * are rounded to quarter hours.
   * @param start julian datetime
   * @param end julian datetime
   * @return difference between the dates
   */
  public TimeOffset getTimeDifference(JulianDate start, JulianDate end) {

    int days;
    int hours;
    int minutes;

    long _start = start.toEpochSeconds();
    long _end = end.toEpochSeconds();
    long _diff = _end - _start;

    // Both divisions truncate toward zero and % keeps the dividend's sign. A span of -5400 s gives
    // hours -1 and minutes -30.
    hours = (int) (_diff / 3600);
    minutes = (int) ((_diff / 60) % 60);
    // Rounding works on the magnitude and then restores the sign, so -37 becomes -45 rather than
    // -30.
    minutes = minutes < 0 ? -roundToQuarterHour(Math.abs(minutes)) : roundToQuarterHour(Math.abs(minutes)); /* Keep the sign */

    int startDay = start.toCalendar().get(Calendar.DAY_OF_YEAR);
    int endDay = end.toCalendar().get(Calendar.DAY_OF_YEAR);
    int startYear = start.toCalendar().get(Calendar.YEAR);
    int endYear = end.toCalendar().get(Calendar.YEAR);

    // Only one year's length is added, whatever the gap between the years. From 31 Dec 2023 (day
    // 365) to 1 Jan 2024 (day 1), endDay becomes 1 + 365 = 366, so days = 1.
    if (startYear < endYear) {
      endDay +=
          !start.isLeapYear() ? 365 : 366;
    } else if (startYear > endYear) {
      startDay +=
          !end.isLeapYear() ? 365 : 366;
    }

    days = endDay - startDay;

    return TimeOffset.of(hours, minutes, days);
  }

  /**
   * Returns a calculator for a city and a date, adjusted by the override table.
   * @param n {index of a city}
   * @param year {year}
   * @param month {month}
   * @param day {day}
   * @param hour {hour}
   * @param minute {minute}
   * @param second {second}
   * @return {calculator, or {@code null} on failure}
   */
  public Calculator buildDate(
      int n, int year, int month, int day, int hour, int minute, int second) {
    Calculator calculator;
    try {
      Place place = getRawRecord(n);
      JulianDate date = new JulianDate(year, month, day, hour, minute, second);
      JulianDate adjustedDate = Timing.resolve(overrideTable, place, date);

      calculator = new Calculator(place, adjustedDate);
    } catch (Exception e) {
      calculator = null;
      e.printStackTrace();
    }

    return calculator;
  }

  /**
   * Returns events for a city between the specified years
   * @param n city index
   * @param start start year
   * @param end end year
   * @return list of events
   */
  public List<SunEvent> getEvents(int n, int start, int end) {
    List<Occurrence> occurrenceEvents = getRangeRecords(n, start, end);

    List<SunEvent> records = new ArrayList<>();

    if (occurrenceEvents == null) {
      return records;
    }

    for (int i = 0; i < occurrenceEvents.size(); i += 1) {
      Occurrence occurrence = occurrenceEvents.get(i);
      records.add(new SunEvent(n, occurrence));
    }

    return records;
  }

  /**
   * Returns events for the cities specified by index
   * @param indices one or more city indices
   * @return list of events
   */
  public List<SunEvent> getEvents(int[] indices) {
    // The current and the next year, which lie inside the window in getRangeRecords.
    int year = new JulianDate().getYear();
    return getEvents(indices, year, year + 1);
  }

  /**
   * Returns events for the cities specified by index
   * @param indices one or more city indices
   * @return list of events
   */
  public List<SunEvent> getEvents(int[] indices, int startYear, int endYear) {

    List<SunEvent> result = new ArrayList<>();

    for (int i = 0; i < indices.length; i += 1) {
      int n = indices[i];

      result.addAll(getEvents(n, startYear, endYear));
    }

    return result;
  }

  /**
   * Returns events for the cities specified by index
   * @param indices one or more city indices
   * @param start julian datetime
   * @param days number of days
   * @return list of events
   */
  public List<SunEvent> getEventsFrom(int[] indices, JulianDate start, int days) {

    JulianDate end = new JulianDate();

    end.setFrom(start);
    // Same seconds-based argument as in getEventWithin: days * 86400, held in an int.
    end.addSeconds(days * 24 * 60 * 60);

    return getEventsBetween(indices, start, end);
  }

  /**
   * Returns events for the cities specified by index
   * @param indices one or more city indices
   * @return list of events
   */
  public List<SunEvent> getEventsBetween(int[] indices, JulianDate start, JulianDate end) {

    // Events are gathered for end's year only.
    int year = end.getYear();
    List<SunEvent> events = getEvents(indices, year, year);

    // Sorting by moment before filtering keeps the result in moment order.
    Collections.sort(events);
    List<SunEvent> result = new ArrayList<>();

    for (SunEvent entry: events) {
      JulianDate moment = entry.getMoment().getTime();

      // Both bounds are inclusive.
      if (start.compareTo(moment) <= 0 && end.compareTo(moment) >= 0) {
        result.add(entry);
      }
    }

    return result;
  }

  /**
   * Queries city entries matching the criteria
   * @param criteria city search criteria
   * @throws DataException
   */
  public void queryEntries(FacadeListener listener, Filter criteria) throws DataException {

    queryEntries(listener, criteria, null);
  }

  /**
   * Queries city entries matching the criteria and name
   * @param criteria city search criteria
   * @param options optional query options
   * @param name name
   * @throws DataException
   */
  public void queryEntries(FacadeListener listener, Filter criteria, Options options, String name)
      throws DataException {

    // Checked before any work, so a null listener never triggers a search.
    if (listener == null) {
      throw new DataException("FacadeListener is null - Please add a valid FacadeListener callback");
    }

    if (criteria == null) {
      criteria = new DefaultFilter();
    }

    if (options == null) {
      options = new Options();
    }

    // A correction applies only to a non-null name and only when the options enable it. A missing
    // correction leaves the name unchanged.
    if (name != null && options.isCorrectionEnabled()) {
      /* Replace the name by its correction, if any */

      String cityName = baseTable.getCorrection(name);

      if (cityName != null) {
        name = cityName;
      }
    }

    List<CitySearchResult> entries = findEntries(criteria, options, name);

    // Sorted using CitySearchResult's natural order before delivery.
    Collections.sort(entries);

    listener.onEntries(entries);
  }

  /**
   * Queries city entries matching the criteria and name
   * @param criteria city search criteria
   * @param name name
   * @throws DataException
   */
  public void queryEntries(FacadeListener listener, Filter criteria, String name)
      throws DataException {

    queryEntries(listener, criteria, null, name);
  }

  /**
   * Replaces the override table if the new one has a higher count
   * @param inputStream data stream containing time zone overrides
   * @return {@code true} if successful update; {@code false} otherwise
   * @throws DataException
   */
  public boolean update(InputStream inputStream) throws DataException {

    return update(inputStream, false);
  }

  /**
   * Replaces the override table if the new one has a higher count
   * @param inputStream data stream containing time zone overrides
   * @param forceUpdate if {@code true}, replaces the table regardless of its count
   * @return {@code true} if successful update; {@code false} otherwise
   * @throws DataException
   */
  public boolean update(InputStream inputStream, boolean forceUpdate)
      throws DataException {

    boolean result = false;
    // The new table is parsed before any comparison, so a bad stream throws and leaves the current
    // table in place.
    ZoneInfoFile table = new ZoneInfoFile(inputStream);

    if (forceUpdate) {
      overrideTable = table;
      result = true;
    } else if (table.getHeader().getCount() > overrideTable.getHeader().getCount()) {
      overrideTable = table;
      result = true;
    }

    return result;
  }

  /**
   * Returns the currency for the supplied name.
   * @param name name
   * @return {currency data}
   */
  public Currency getCurrency(String name) {
    return baseTable.getCurrency(name);
  }

  /**
   * Returns internal data for the specified place records table.
   * @param identifier city index
   * @return identifier city data entry
   */
  public Place getRawRecord(int identifier) {
    return baseTable.getPlace(identifier);
  }

  /**
   * Returns the hour and minute difference between two city indices
   * @param fromIndex index of a city
   * @param toIndex index of a city
   * @return hour and minute difference between two city indices
   * @throws ZoneFormatException
   */
  public TimeOffset getOffsetBetween(int fromIndex, int toIndex)
      throws ZoneFormatException {

    Place record1 = baseTable.getPlace(fromIndex);
    Place record2 = baseTable.getPlace(toIndex);

    // Each call computes a fresh transition for the current moment.
    JulianDate date = getDateAt(fromIndex);

    // A reading within 5 seconds of a minute boundary is taken again once. The second reading is
    // used whatever its seconds.
    if (date.getSecond() < 5 || date.getSecond() > 55) {
      date = getDateAt(fromIndex);
    }

    OffsetCalculator diff =
        new OffsetCalculator(overrideTable, record1, record2, date);
    Occurrence fromOccurrence = diff.getOccurrence(0);
    Occurrence toOccurrence = diff.getOccurrence(1);
    JulianDate fromTime = fromOccurrence.getTransition().getTime();
    JulianDate toTime = toOccurrence.getTransition().getTime();

    return getTimeDifference(fromTime, toTime);
  }

  /**
   * Returns the formatted date of the base table header.
   * @return formatted date of the base table header
   */
  public String getStartDate() {
    JulianDate date = baseTable.getHeader().getDate();
    return formatDate(date);
  }

  /**
   * Returns languages spoken at the supplied place.
   * @param place place as supplied by ephemeris
   * @return languages at place
   */
  public List<Language> getLanguages(Place place) {
    Region region = place.getRegion();
    LanguageList languageList = null;

    // Region languages take precedence. The country is consulted only when the region has none.
    // The result is null when neither exists.
    if (region != null) {
      languageList = region.getLanguages();
    }

    Country country = place.getCountry();

    if (country != null && languageList == null) {
      languageList = country.getLanguages();
    }

    return languageList != null ? collectLanguages(languageList) : null;
  }

  /**
   * Returns the count stored in the override table header.
   * @return count of the override table
   */
  public int getUpdateCount() {
    return overrideTable.getHeader().getCount();
  }

  /**
   * Returns the region at a supplied index.
   * @param n index of a region
   * @return the region at that index
   */
  public Region getRegion(int n) {
    return baseTable.getRegion(n);
  }

  /**
   * Returns the region of a supplied place.
   * @param place {{@link Place} defined by {@link Database} instance}
   * @return the region of the supplied place
   */
  public Region getRegion(Place place) {
    // The place's admin code is used as the region index.
    return getRegion(place.getAdminCode());
  }

  /**
   * Returns update data for the supplied identifier.
   * @param identifier unique identifier
   * @return update data for the specified index
   */
  public Zone getZone(String identifier) {
    return overrideTable.getZone(identifier);
  }

  /**
   * Returns the offset between city 1440 and the city specified by index.
   * @return day offset
   * @throws ZoneFormatException
   */
  public TimeOffset getDayDifference(int identifierA) throws ZoneFormatException {

    // The reference is the record at index 1440, passed as fromIndex.
    return getOffsetBetween(1440, identifierA);
  }

  /**
   * Returns the offset between city 1440 and the supplied place.
   * @return day offset
   * @throws ZoneFormatException
   */
  public TimeOffset getDayDifference(Place place) throws ZoneFormatException {

    return getDayDifference(
        place.getId());
  }

  /**
   * Returns the formatted date of the override table header.
   * @return formatted date of the override table header
   */
  public String getEndDate() {
    JulianDate date = overrideTable.getHeader().getDate();
    return formatDate(date);
  }

  /**
   * Returns the first event of a city starting after now.
   * @return {the event, or an invalid entry if there is none}
   */
  public SunEvent getNextEventNow(int n) {

    JulianDate date = getDateAt(n);

    return getNextEvent(n, date);
  }
}
