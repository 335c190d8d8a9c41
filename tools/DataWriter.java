/*
 * Builds two binary data files from a city list and the JDK's own locale, currency and time-zone
 * data. main reads and filters the city objects and orders them by falling population. It gathers
 * their zone ids, plus UTC, into a sorted set and passes that set to writeZones and then, with the
 * cities, to writePlaces. Each writer appends records to an Out buffer as it builds them and keeps
 * their offsets in maps. The chunk tables are written last, so Out.finish can patch their offsets
 * into the header slots the constructor reserved.
 */
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.zone.ZoneOffsetTransition;
import java.time.zone.ZoneOffsetTransitionRule;
import java.time.zone.ZoneRules;
import java.time.zone.ZoneRulesProvider;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes the engine's two data files, places.dat and zones.dat, in the layout that
 * app.calendar.julian.BinaryReader describes. Places come from the cityMap.json of the npm package
 * city-timezones; countries, currencies and languages from java.util.Locale and
 * java.util.Currency; zones from the JDK's java.time rules. Run:
 * java tools/DataWriter.java path/to/city-timezones/data/cityMap.json src/main/assets
 */
public class DataWriter {

  /**
   * Place id at which the UTC place is slotted in; every city from that point on takes an id one
   * higher.
   */
  static final int UTC_PLACE = 1440;
  /**
   * Flag word that ends every line writeFixedLine writes; the closing rule-based line of a zone
   * ends with 0 instead.
   */
  static final int FIXED_SAVING = 0x200;
  static final DateTimeFormatter ABBREVIATION = DateTimeFormatter.ofPattern("zzz", Locale.ENGLISH);
  /**
   * Pairs of wrong and right spelling; writePlaces keys each pair by its lowercased wrong
   * spelling.
   */
  static final String[][] MISSPELLINGS = {{"Cincinatti", "Cincinnati"}, {"Albequerque", "Albuquerque"},
      {"Philidelphia", "Philadelphia"}, {"Edinborough", "Edinburgh"}, {"Copenhagan", "Copenhagen"},
      {"Buenos Aries", "Buenos Aires"}, {"Rio de Janiero", "Rio de Janeiro"}, {"Mineapolis", "Minneapolis"}};

  /** A growing file: big-endian fields, pointers are offsets, 0 is none. */
  static class Out {
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    /**
     * Chunk tags in header order; finish uses each tag's index to find its offset slot.
     */
    final List<String> tags = new ArrayList<>();

    Out(String... chunkTags) {
      // Header is a fixed magic int, the chunk count, then per chunk a 4-byte tag and a zero
      // offset that finish overwrites. With n tags the header takes 8 + 8n bytes, so offset 0
      // never names a record and can stand for none.
      i(0x45504831).i(chunkTags.length);
      for (String tag : chunkTags) {
        tags.add(tag);
        code(tag).i(0);
      }
    }

    int pos() { return bytes.size(); }

    Out i(int v) {
      // Shifts of 24, 16, 8 and 0; write keeps only the low 8 bits of each, so 0x01020304 becomes
      // the bytes 01 02 03 04.
      for (int k = 24; k >= 0; k -= 8) bytes.write(v >>> k);
      return this;
    }

    Out f(float v) { return i(Float.floatToIntBits(v)); }

    Out s(String v) {
      // Null is written as length -1, kept apart from the empty string's length 0.
      if (v == null) return i(-1);
      byte[] b = v.getBytes(StandardCharsets.UTF_8);
      i(b.length);
      bytes.write(b, 0, b.length);
      return this;
    }

    Out code(String v) {
      byte[] b = v.getBytes(StandardCharsets.US_ASCII);
      // Always exactly 4 bytes: longer text is cut and shorter text padded with zero bytes, so
      // code("") writes four zeros.
      for (int k = 0; k < 4; k++) bytes.write(k < b.length ? b[k] : 0);
      return this;
    }

    Out date(LocalDateTime t) {
      return i(t.getYear()).i(t.getMonthValue()).i(t.getDayOfMonth()).i(t.getHour()).i(t.getMinute()).i(t.getSecond());
    }

    /** A string of its own, for a pointer. */
    int str(String v) {
      int at = pos();
      s(v);
      return at;
    }

    /** Keys, then the table of key and value pointers, sorted by key. */
    int keyTable(Map<String, Integer> values) {
      Map<String, Integer> keys = new TreeMap<>();
      // Key strings are written first, in the input map's order; the TreeMap then gives the table
      // its sorted order.
      for (String key : values.keySet()) keys.put(key, str(key));
      // The pointer returned is the count's own offset, since pos is 4 past it once i has run.
      int at = i(keys.size()).pos() - 4;
      // Each entry holds the key string pointer, then the caller's value; values.get is unboxed,
      // so every key needs a non-null value.
      for (String key : keys.keySet()) i(keys.get(key)).i(values.get(key));
      return at;
    }

    int indexTable(List<Integer> values) {
      // Same count-then-ints layout, without keys: a value's index is its position, so callers
      // keep a 0 placeholder at index 0.
      int at = i(values.size()).pos() - 4;
      for (int v : values) i(v);
      return at;
    }

    /** The version chunk: a count and the date of writing. */
    int version(int count) {
      int at = pos();
      i(count).date(LocalDate.now(ZoneOffset.UTC).atStartOfDay());
      return at;
    }

    byte[] finish(Map<String, Integer> chunks) {
      byte[] b = bytes.toByteArray();
      for (int k = 0; k < tags.size(); k++) {
        // A tag left out of chunks gives null here, and unboxing it throws NullPointerException.
        int v = chunks.get(tags.get(k));
        // Slot k lies past the 8-byte start, 8 bytes per earlier tag and the 4-byte tag itself;
        // for k = 1 that is bytes 20 to 23.
        for (int j = 0; j < 4; j++) b[8 + 8 * k + 4 + j] = (byte) (v >>> (24 - 8 * j));
      }
      return b;
    }
  }

  public static void main(String[] args) throws Exception {
    List<Map<String, String>> cities = readCities(Path.of(args[0]));
    // Descending population, so place ids follow size and the largest city gets id 1.
    cities.sort(Comparator.comparingDouble(c -> -Double.parseDouble(c.get("pop"))));
    // The sorted set puts each zone in once and in one order for both files.
    TreeSet<String> zones = new TreeSet<>(List.of("UTC"));
    for (Map<String, String> city : cities) zones.add(city.get("timezone"));
    // places.dat never points into zones.dat; it writes its own timezone records, named by id.
    Files.write(Path.of(args[1], "zones.dat"), writeZones(zones));
    Files.write(Path.of(args[1], "places.dat"), writePlaces(cities, zones));
    System.out.println(cities.size() + " places, " + zones.size() + " zones");
  }

  /** The flat objects of cityMap.json, values as text; places without a known zone are left out. */
  static List<Map<String, String>> readCities(Path json) throws Exception {
    List<Map<String, String>> cities = new ArrayList<>();
    // A quoted key, then either a quoted value (group 2, without its quotes) or a bare token such
    // as a number (group 3).
    Pattern field = Pattern.compile("\"(\\w+)\":\\s*(?:\"([^\"]*)\"|([-\\w.+]+))");
    for (String object : Files.readString(json).split("}")) {
      Map<String, String> city = new HashMap<>();
      for (Matcher m = field.matcher(object); m.find(); ) city.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
      // A piece with no city key, such as the text after the last object, is dropped, as is one
      // whose timezone the JDK does not list.
      if (city.containsKey("city") && ZoneId.getAvailableZoneIds().contains(city.get("timezone"))) cities.add(city);
    }
    return cities;
  }

  static String abbreviation(ZoneId zone, Instant at) {
    return ABBREVIATION.format(ZonedDateTime.ofInstant(at, zone));
  }

  static LocalDateTime utc(Instant at) {
    return LocalDateTime.ofInstant(at, ZoneOffset.UTC);
  }

  /**
   * ZONE, RULE and LINK records. Zones with equal rules are written once, the others link to it.
   * A zone's lines: one of fixed saving for each period since 1970 up to its last listed
   * transition, then one with the yearly rules or a fixed one until the year 4000.
   */
  static byte[] writeZones(Iterable<String> zoneIds) {
    Out out = new Out("VERS", "ZONE", "RULE", "LINK");
    Map<String, Integer> zoneRecords = new LinkedHashMap<>();
    Map<String, Integer> ruleRecords = new LinkedHashMap<>();
    Map<String, Integer> linkRecords = new LinkedHashMap<>();
    // Maps each distinct ZoneRules to the first id written with it; ids arrive sorted, so the
    // alphabetically first id of a group gets full records and the later ones become links.
    Map<ZoneRules, String> written = new HashMap<>();
    Instant since = Instant.parse("1970-01-01T00:00:00Z");
    for (String id : zoneIds) {
      ZoneId zoneId = ZoneId.of(id);
      ZoneRules rules = zoneId.getRules();
      String target = written.get(rules);
      if (target != null) {
        linkRecords.put(id, out.pos());
        // Link record: own id, target id and a pointer to the target's ZONE record, which was
        // written in an earlier pass.
        out.s(id).s(target).i(zoneRecords.get(target));
        continue;
      }
      written.put(rules, id);
      List<ZoneOffsetTransitionRule> last = rules.getTransitionRules();
      int ruleSet = 0;
      Instant lastChange = since;
      List<Instant> changes = new ArrayList<>();
      for (ZoneOffsetTransition t : rules.getTransitions()) {
        // Only transitions from 1970 on become lines, but lastChange follows the very last
        // transition of any date, staying at 1970 for a zone with none.
        if (!t.getInstant().isBefore(since)) changes.add(t.getInstant());
        lastChange = t.getInstant();
      }
      if (!last.isEmpty()) {
        // Rule record: null name, rule count, zone id, then each yearly rule, valid from the year
        // before the last listed transition.
        ruleSet = out.pos();
        ruleRecords.put(id, ruleSet);
        out.s(null).i(last.size()).s(id);
        for (ZoneOffsetTransitionRule rule : last) writeRule(out, rule, utc(lastChange).getYear() - 1);
      }
      int zone = out.pos();
      zoneRecords.put(id, zone);
      out.s(id).i(changes.size() + 1);
      Instant from = since;
      for (Instant until : changes) {
        // Each line covers the period before its transition and ends at it in UTC. A transition at
        // exactly 1970-01-01T00:00Z would make from equal until, so the offsets are read one
        // second earlier.
        writeFixedLine(out, zoneId, from.isBefore(until) ? from : until.minusSeconds(1), utc(until));
        from = until;
      }
      if (last.isEmpty()) {
        // With no yearly rules, the offset in force after the last transition holds until the year
        // 4000.
        writeFixedLine(out, zoneId, from, LocalDateTime.of(4000, 1, 1, 0, 0));
      } else {
        // Abbreviations come from the first year after the last listed change, when only the
        // yearly rules apply; each rule's transition is sorted as daylight or standard by the
        // zone's own rules.
        int year = utc(from).getYear() + 1;
        String std = null;
        String dst = null;
        for (ZoneOffsetTransitionRule rule : last) {
          Instant at = rule.createTransition(year).getInstant();
          if (rules.isDaylightSavings(at)) dst = abbreviation(zoneId, at);
          else std = abbreviation(zoneId, at);
        }
        // Closing line: null name, the rule record pointer, the standard offset after the last
        // change, saving 0, the std/dst pair, the end in 4000 and flags 0.
        out.s(null).i(ruleSet).i(rules.getStandardOffset(from).getTotalSeconds()).i(0).s(std + "/" + dst)
            .date(LocalDateTime.of(4000, 1, 1, 0, 0)).i(0);
      }
    }
    String tzdb = ZoneRulesProvider.getVersions("UTC").lastKey();
    Map<String, Integer> chunks = new HashMap<>();
    // The newest tzdb version of the JDK, such as 2023c, becomes its year times 100 plus the
    // letter's place: 2023c gives 202303.
    chunks.put("VERS", out.version(Integer.parseInt(tzdb.substring(0, 4)) * 100 + tzdb.charAt(4) - 'a' + 1));
    chunks.put("ZONE", out.keyTable(zoneRecords));
    chunks.put("RULE", out.keyTable(ruleRecords));
    chunks.put("LINK", out.keyTable(linkRecords));
    return out.finish(chunks);
  }

  /** The period that contains the instant, with a fixed saving, until the given UTC time. */
  static void writeFixedLine(Out out, ZoneId zone, Instant at, LocalDateTime until) {
    ZoneRules rules = zone.getRules();
    int standard = rules.getStandardOffset(at).getTotalSeconds();
    // Saving is the total offset minus the standard one: a total of 7200 over a standard 3600
    // gives a saving of 3600.
    int saving = rules.getOffset(at).getTotalSeconds() - standard;
    out.s(null).i(0).i(standard).i(saving).s(abbreviation(zone, at)).date(until).i(FIXED_SAVING);
  }

  /**
   * A yearly rule. Its time is written in local standard time (flag 2), in UTC (flag 1), or, when
   * standard time would leave the day, in wall time (flag 0). Its day is a day of the month, or a
   * weekday (bits 8 to 11, Monday 1 to Sunday 7) on or after the low byte's day, or in the
   * month's last week (bit 12).
   */
  static void writeRule(Out out, ZoneOffsetTransitionRule rule, int fromYear) {
    int standard = rule.getStandardOffset().getTotalSeconds();
    // A rule at 24:00 is 00:00 plus 86400, which the range check below then moves to wall time.
    int time = rule.getLocalTime().toSecondOfDay() + (rule.isMidnightEndOfDay() ? 86400 : 0);
    int savingBefore = rule.getOffsetBefore().getTotalSeconds() - standard;
    int flags = rule.getTimeDefinition() == ZoneOffsetTransitionRule.TimeDefinition.UTC ? 1 : 2;
    // Wall time minus the saving before gives standard time: 02:00 wall with an hour saved becomes
    // 3600, written with flag 2.
    if (rule.getTimeDefinition() == ZoneOffsetTransitionRule.TimeDefinition.WALL) time -= savingBefore;
    // Outside 0 to 86399 the time would fall on another day. For example, 00:00 wall with an hour
    // saved gives -3600 here; adding the saving back writes 0 with flag 0.
    if (time < 0 || time >= 86400) {
      flags = 0;
      time += savingBefore;
    }
    int day = rule.getDayOfMonthIndicator();
    DayOfWeek weekday = rule.getDayOfWeek();
    if (weekday != null) {
      // Of the negative day indicators, only -1 (the last week) is encoded; any other stops the
      // run.
      if (day < -1) throw new IllegalStateException("Unsupported rule " + rule);
      // Sunday on or after the 8th gives 7<<8 | 8 = 0x708; the last Sunday gives 0x700 | 0x1000 =
      // 0x1700.
      day = (weekday.getValue() << 8) | (day == -1 ? 0x1000 : day);
    }
    out.i(fromYear).i(9999).i(flags).i(rule.getMonth().getValue()).i(day).i(time)
        .i(rule.getOffsetAfter().getTotalSeconds() - standard).s("");
  }

  /**
   * Translations have one language, English, with the id 1: a table has a count of words, the
   * pointer to the list of language ids, and a pointer per word.
   */
  static int translations(Out out, int languageIds, String... words) {
    int[] pointers = new int[words.length];
    // Word strings come before the table; a null word writes no string and gets pointer 0.
    for (int k = 0; k < words.length; k++) pointers[k] = words[k] == null ? 0 : out.str(words[k]);
    int at = out.i(words.length).pos() - 4;
    out.i(languageIds);
    for (int p : pointers) out.i(p);
    return at;
  }

  static byte[] writePlaces(List<Map<String, String>> cities, Iterable<String> zoneIds) {
    Out out = new Out("VERS", "COUN", "PLAC", "STAT", "TZMA", "TZAB", "CURY", "SMIS");
    // The shared language id list (count 1, id 1) is written once; its pointer is the offset of
    // its count, 8 bytes back.
    int languageIds = out.i(1).i(1).pos() - 8;
    Map<String, Integer> timezones = new HashMap<>();
    for (String id : zoneIds) {
      timezones.put(id, out.pos());
      out.s(id).s(null).s(null).s(null).s(null).s(null).i(0);
    }
    // Languages of the JDK's locales, by country.
    Map<String, TreeSet<String>> languagesOf = new HashMap<>();
    for (Locale locale : Locale.getAvailableLocales()) {
      // Only locales with both a country and a language and no variant count, so each country gets
      // a sorted set of language codes.
      if (!locale.getCountry().isEmpty() && !locale.getLanguage().isEmpty() && locale.getVariant().isEmpty())
        languagesOf.computeIfAbsent(locale.getCountry(), k -> new TreeSet<>()).add(locale.getLanguage());
    }
    Map<String, Integer> languages = new HashMap<>();
    Map<String, Integer> currencies = new TreeMap<>();
    Map<String, Integer> countries = new TreeMap<>();
    Map<String, Integer> regions = new LinkedHashMap<>();
    // Index 0 holds 0 so region 0 can mean none; a new region's index is the list's size before
    // its pointer is added.
    List<Integer> regionRecords = new ArrayList<>(List.of(0));
    for (Map<String, String> city : cities) {
      String code = city.get("iso2");
      String province = city.get("province");
      // Regions are gathered from every city, even one whose country was already written, keyed as
      // code:province.
      if (province != null && !province.isEmpty() && !regions.containsKey(code + ":" + province)) {
        regions.put(code + ":" + province, regionRecords.size());
        regionRecords.add(out.pos());
        out.i(regionRecords.size() - 1).i(0).code(code).i(0).s(province).i(0).i(0).i(0);
      }
      // Each country is written once, from its most populous city, and keyed by its lowercase
      // code.
      if (countries.containsKey(code.toLowerCase(Locale.ROOT))) continue;
      Locale country = new Locale("", code);
      int languageList = 0;
      if (languagesOf.containsKey(code)) {
        List<Integer> entries = new ArrayList<>();
        for (String language : languagesOf.get(code)) {
          if (!languages.containsKey(language)) {
            Locale locale = new Locale(language);
            // A language record, preceded by its English name translation, is written once and
            // reused by later countries.
            int names = translations(out, languageIds, locale.getDisplayLanguage(Locale.ENGLISH));
            languages.put(language, out.pos());
            out.s(language).i(0).s(locale.getISO3Language()).s(locale.getDisplayLanguage(Locale.ENGLISH))
                .s(locale.getDisplayLanguage(locale)).i(names).s(null);
          }
          entries.add(out.pos());
          out.i(languages.get(language)).i(2).f(0).i(0);
        }
        // Entries come first, then an array of their pointers, then a count and array pointer; the
        // country points to that last pair.
        int array = out.pos();
        for (int entry : entries) out.i(entry);
        languageList = out.pos();
        out.i(entries.size()).i(array);
      }
      String currencyCode = null;
      try {
        // getInstance throws IllegalArgumentException for a code it does not support, which is
        // caught below, and can return null for a country without a currency.
        Currency currency = Currency.getInstance(country);
        if (currency != null) {
          currencyCode = currency.getCurrencyCode();
          if (!currencies.containsKey(currencyCode)) {
            int names = translations(out, languageIds, currency.getDisplayName(Locale.ENGLISH));
            currencies.put(currencyCode, out.pos());
            out.s(currencyCode).s(currency.getNumericCodeAsString()).i(names);
          }
        }
      } catch (IllegalArgumentException e) {
        // no currency for this code
      }
      String name = country.getDisplayCountry(Locale.ENGLISH);
      // When the JDK knows no English name it returns the code itself, so the city file's country
      // name is used instead.
      if (name.equals(code)) name = city.get("country");
      // Only the third word gets a string; the two null words give pointers of 0.
      int names = translations(out, languageIds, null, null, name);
      countries.put(code.toLowerCase(Locale.ROOT), out.pos());
      out.code(code).s(city.get("iso3")).s(null).s(code).s(name).s(null).s(null).i(0).i(0).s(null)
          .i(languageList).i(0).i(0)
          // the app shows this record's id as the dial code; the data has none
          .s(null).s(null).s(null).s(null).s(null).s(null).i(0)
          .s(currencyCode).i(0).i(names).s(null).s(null).code("").i(0).i(0).i(0);
    }
    List<Integer> places = new ArrayList<>(List.of(0));
    for (Map<String, String> city : cities) {
      // After 1439 cities the UTC place takes id 1440 and later cities shift up by one; with fewer
      // than 1440 cities no UTC place is written.
      if (places.size() == UTC_PLACE) {
        places.add(out.pos());
        writePlace(out, UTC_PLACE, "", 0, 0, 0, 0, "UTC", null, 1 | 4, 0, timezones.get("UTC"));
      }
      String ascii = city.get("city_ascii");
      String state = city.get("state_ansi");
      int names = state == null ? 0 : translations(out, languageIds, null, state);
      ZoneRules rules = ZoneId.of(city.get("timezone")).getRules();
      boolean dst = !rules.getTransitionRules().isEmpty();
      // Flag 4 marks a zone without yearly rules, and flag 32 one whose standard offset is
      // currently negative.
      int flags = (dst ? 0 : 4) | (rules.getStandardOffset(Instant.now()).getTotalSeconds() < 0 ? 32 : 0);
      long population = Math.round(Double.parseDouble(city.get("pop")));
      places.add(out.pos());
      // The population's lowest bit is replaced by the DST mark: 8175133 stays 8175133 with yearly
      // rules and becomes 8175132 without. A province with no region record gives 0, and the ASCII
      // name is passed only when it differs from the name.
      writePlace(out, places.size() - 1, city.get("iso2").toLowerCase(Locale.ROOT),
          regions.getOrDefault(city.get("iso2") + ":" + city.get("province"), 0), (int) (population & ~1) | (dst ? 1 : 0),
          Float.parseFloat(city.get("lat")), Float.parseFloat(city.get("lng")), city.get("city"),
          ascii.equals(city.get("city")) ? null : ascii, flags, names, timezones.get(city.get("timezone")));
    }
    Map<String, Integer> misspellings = new TreeMap<>();
    for (String[] pair : MISSPELLINGS) {
      misspellings.put(pair[0].toLowerCase(Locale.ROOT), out.pos());
      out.s(pair[0]).s(pair[1]);
    }
    Map<String, Integer> chunks = new HashMap<>();
    // Counts every place, the UTC place included, but not the index 0 placeholder.
    chunks.put("VERS", out.version(places.size() - 1));
    chunks.put("COUN", out.keyTable(countries));
    chunks.put("PLAC", out.indexTable(places));
    chunks.put("STAT", out.indexTable(regionRecords));
    chunks.put("TZMA", out.indexTable(List.of()));
    chunks.put("TZAB", out.keyTable(Map.of()));
    chunks.put("CURY", out.keyTable(currencies));
    chunks.put("SMIS", out.keyTable(misspellings));
    return out.finish(chunks);
  }

  /** A place record, in the order that app.ephemeris.data.Place reads it. */
  static void writePlace(Out out, int id, String country, int region, int population, float lat, float lon,
      String name, String altName, int flags, int translations, int timezone) {
    // Ten times log10 of population + 1, rounded: 1000000 gives 60 and 0 gives 0; the population
    // passed in already carries the DST bit.
    int rank = (int) Math.round(Math.log10(population + 1.0) * 10);
    out.i(id).code(country).i(region).i(0).i(population).i(rank).f(lat).f(lon).s(name)
        .i(0).s(null).i(0).s(null).i(timezone).s(name).i(0).s(altName).s(null).s(null).s(null).i(0)
        .i(flags).i(translations);
  }
}
