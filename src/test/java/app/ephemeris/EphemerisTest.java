/*
 * Exercises the place and zone engine loaded from the shipped asset files, comparing its answers
 * with java.time. The engine is loaded once before all tests, and London's index is found by a
 * linear scan of the records; the tests share both. search collects whatever queryEntries passes
 * to its callback, and local prints a LocalDateTime in the same layout as JulianDate.toString, so
 * the two can be compared as strings.
 */
package app.ephemeris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.calendar.julian.JulianDate;
import app.ephemeris.calculation.Calculator;
import app.ephemeris.data.Country;
import app.ephemeris.data.Language;
import app.ephemeris.data.Place;
import app.ephemeris.data.PlaceDistanceList;
import app.ephemeris.search.CitySearchResult;
import app.ephemeris.table.Transition;
import app.ephemeris.table.ZoneInfoFile;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.zone.ZoneOffsetTransition;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/** The engine through Ephemeris, loaded from the shipped assets. */
public class EphemerisTest {

  /**
   * The path is relative to the module directory, so the tests must run with that directory as
   * working directory.
   */
  private static final String ASSETS = "src/main/assets/";
  /**
   * java.time's own London rules serve as the reference for the DST test.
   */
  private static final ZoneRules LONDON_RULES = ZoneId.of("Europe/London").getRules();
  private static Ephemeris ephemeris;
  private static int london;

  @BeforeClass
  public static void load() throws Exception {
    ephemeris = Ephemeris.load(new FileInputStream(ASSETS + "places.dat"),
        new FileInputStream(ASSETS + "zones.dat"), 1);
    london = find("London", "GB");
  }

  private static int find(String name, String country) {
    // Indexes run from 1 up to getRecordCount inclusive. The first record matching the exact name
    // and the country code, ignoring case, wins, and no match fails the setup or test that asked.
    for (int i = 1; i <= ephemeris.getRecordCount(); i++) {
      Place place = ephemeris.getRawRecord(i);
      if (place.getName().equals(name) && place.getCountryCode().equalsIgnoreCase(country)) return i;
    }
    throw new AssertionError(name);
  }

  private static List<CitySearchResult> search(String name) throws Exception {
    List<CitySearchResult> found = new ArrayList<>();
    // The list is read right after this call returns, so the callback must already have run by
    // then.
    ephemeris.queryEntries(found::addAll, null, name);
    return found;
  }

  private static String local(LocalDateTime time) {
    // Fields are zero-padded with no fraction and no offset, which is the layout the string
    // comparisons below expect.
    return String.format("%04d-%02d-%02dT%02d:%02d:%02d", time.getYear(), time.getMonthValue(),
        time.getDayOfMonth(), time.getHour(), time.getMinute(), time.getSecond());
  }

  @Test
  public void searchFindsCitiesWithCountryAndRegionAndCorrectsMisspellings() throws Exception {
    boolean found = false;
    for (CitySearchResult result : search("london")) {
      // All results are scanned, so London need not come first, but one result must carry country
      // GB, region Westminster and London's index.
      found |= "GB".equals(result.getCountry()) && "Westminster".equals(result.getRegion())
          && result.getId() == london;
    }
    assertTrue(found);
    // Misspelled and unaccented queries must both put the intended city first.
    assertEquals("Cincinnati", search("Cincinatti").get(0).getName());
    assertEquals("São Luís", search("Sao Luis").get(0).getName());
  }

  @Test
  public void nearestPlacesComeFirstByScore() {
    // The coordinates lie near Lyon, and the first entry must be Lyon itself.
    PlaceDistanceList nearest = ephemeris.getLocation("FR", 45.76, 4.84);
    assertEquals("Lyon", nearest.getEntry(0).getPlace().getName());
    // Paris scores best of all, so later candidates rank below the last entry and still fill the list.
    assertEquals(10, ephemeris.getLocation("FR", 48.86, 2.35).size());
    // Scores must never increase along the list.
    for (int i = 1; i < nearest.size(); i++) {
      assertTrue(nearest.getEntry(i - 1).getScore() >= nearest.getEntry(i).getScore());
    }
    // At a place's own coordinates the distance is 0, not NaN.
    Place salvador = ephemeris.getRawRecord(find("Salvador", "BR"));
    nearest = ephemeris.getLocation("BR", salvador.getLatitude(), salvador.getLongitude());
    assertEquals("Salvador", nearest.getEntry(0).getPlace().getName());
  }

  @Test
  public void localTimeAndOffsetsFollowJavaTime() throws Exception {
    // Two readings around the call bound the engine's time. before is cut to whole seconds because
    // the engine's string has none. The string comparison works because both strings are
    // zero-padded with fields in the same order.
    ZonedDateTime before = ZonedDateTime.now(ZoneId.of("Europe/London"));
    JulianDate date = ephemeris.getDateAt(london);
    ZonedDateTime after = ZonedDateTime.now(ZoneId.of("Europe/London"));
    String got = date.toString();
    assertTrue(got, got.compareTo(local(before.toLocalDateTime().withNano(0))) >= 0
        && got.compareTo(local(after.toLocalDateTime())) <= 0);
    assertEquals("+5:30", ephemeris.getDayDifference(find("Mumbai", "IN")).toString());
    int minutes = ZoneId.of("America/St_Johns").getRules().getOffset(Instant.now())
        .getTotalSeconds() / 60;
    // The expected text is built from Java's current offset. For -210 minutes, minutes / 60 is -3
    // and -minutes % 60 is 30, giving "-3:30"; for -150 minutes it gives "-2:30".
    assertEquals(String.format("%d:%02d", minutes / 60, -minutes % 60),
        ephemeris.getDayDifference(find("Gander", "CA")).toString());
    assertEquals("UTC", ephemeris.getRawRecord(1440).getName());
  }

  @Test
  public void dstChangesAreThoseOfJavaTime() {
    // The year comes from the engine's current date, so the test checks this year's changes.
    int year = new JulianDate().getYear();
    List<SunEvent> events = ephemeris.getEvents(london, year, year);
    // The first transition after midnight UTC at the start of the year begins the chain the loop
    // follows.
    ZoneOffsetTransition change = LONDON_RULES.nextTransition(
        ZonedDateTime.of(year, 1, 1, 0, 0, 0, 0, ZoneId.of("UTC")).toInstant());
    // London has two changes within the year, and the overload taking an id array must return 4
    // for London alone.
    assertEquals(2, events.size());
    assertEquals(4, ephemeris.getEvents(new int[] {london}).size());
    for (SunEvent event : events) {
      // Each event's start is the local time just after the change, and its moment is the last
      // second before it. A change from 01:00 to 02:00 gives a moment of 00:59:59 and a start of
      // 02:00:00.
      assertEquals(local(change.getDateTimeAfter()), event.getStart().getTime().toString());
      assertEquals(local(change.getDateTimeBefore().minusSeconds(1)),
          event.getMoment().getTime().toString());
      // The next expected change is found from this change's instant.
      change = LONDON_RULES.nextTransition(change.getInstant());
    }
    Instant now = Instant.now();
    assertEquals(local(LONDON_RULES.nextTransition(now).getDateTimeAfter()),
        ephemeris.getNextEventNow(london).getStart().getTime().toString());
    // Asking 366 days ahead must give the change whose start equals Java's previous transition
    // from now.
    assertEquals(local(LONDON_RULES.previousTransition(now).getDateTimeAfter()),
        ephemeris.getEventInDays(london, 366).getStart().getTime().toString());
    // 0 days gives an invalid event, the case TimeChangeMovementView shows as no change.
    assertFalse(ephemeris.getEventInDays(london, 0).isValid());

    Calculator calculator = new Calculator(ephemeris.getRawRecord(london), new JulianDate());
    assertEquals("GMT", calculator.getStandardAbbreviation());
    assertEquals("BST", calculator.getDstAbbreviation());
    Transition mumbai = new Calculator(ephemeris.getRawRecord(find("Mumbai", "IN")),
        new JulianDate()).calculate();
    // 19800 seconds is 5 h 30 min, the same offset as the "+5:30" above. A zone without DST has no
    // DST abbreviation, so that call gives null.
    assertEquals(19800, mumbai.getTotalOffset());
    assertNull(new Calculator(ephemeris.getRawRecord(find("Mumbai", "IN")), new JulianDate())
        .getDstAbbreviation());
  }

  @Test
  public void updateReplacesZonesOnlyWithHigherCountUnlessForced() throws Exception {
    byte[] zones = Files.readAllBytes(Paths.get(ASSETS + "zones.dat"));
    int count = ephemeris.getUpdateCount();
    // The same data is refused without force and accepted with it.
    assertFalse(ephemeris.update(new ByteArrayInputStream(zones)));
    assertTrue(ephemeris.update(new ByteArrayInputStream(zones), true));
    // The VERS chunk is the first one: its pointer follows the magic, the chunk count and its tag.
    ByteBuffer buffer = ByteBuffer.wrap(zones);
    // The version count is written where the pointer at offset 12 leads, raised by one, so
    // otherwise identical data counts as newer.
    buffer.putInt(buffer.getInt(12), count + 1);
    assertTrue(ephemeris.update(new ByteArrayInputStream(zones)));
    assertEquals(count + 1, ephemeris.getUpdateCount());

    // A zone file without a LINK record finds its zones and no others.
    zones[new String(zones, StandardCharsets.ISO_8859_1).indexOf("LINK")] = 'X';
    // The tag's first byte was overwritten above, so the reader finds no LINK record. ISO-8859-1
    // maps each byte to exactly one char, so the string index used there equals the byte index.
    ZoneInfoFile noLinks = new ZoneInfoFile(new ByteArrayInputStream(zones));
    assertNotNull(noLinks.getZone("Asia/Tokyo"));
    assertNull(noLinks.getZone("Nowhere/City"));
  }

  @Test
  public void countryCurrencyAndLanguagesAreTheShippedOnes() {
    Place place = ephemeris.getRawRecord(london);
    Country country = ephemeris.getCountryOf(place);
    assertEquals("United Kingdom", country.getName());
    assertEquals("GBP", ephemeris.getCurrencyOf(country).getName());
    assertEquals("British Pound", ephemeris.getCurrencyOf(country).getLocalizedName());
    List<String> names = new ArrayList<>();
    for (Language language : ephemeris.getLanguages(place)) names.add(language.getName());
    // contains rather than equality is used, so other languages may be listed as well.
    assertTrue(names.toString(), names.contains("English"));
    assertEquals("Westminster", ephemeris.getRegion(place).getDisplayName());
  }
}
