/*
 * Opens CityDetailsActivity with a place_id extra for chosen cities. It checks the visible texts,
 * and the models behind custom views, against values recomputed from java.time zone rules, so the
 * expectations follow the current date rather than fixed strings. The graph and change-clock
 * models are read through reflection on a private field named model and on private accessors.
 */
package com.cyritro.worldclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.lib.tadcomponents.clocks.timechange.TimeChangeClockModel;
import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.Screens;
import com.cyritro.worldclock.util.FavouritesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ephemeris.Ephemeris;
import app.ephemeris.data.Place;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.zone.ZoneOffsetTransition;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The details screen, opened as the favourites, search and DST list open it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CityDetailsActivityTest {

    /**
     * Builds the screen from the intent, lets its loaders finish, and collects the visible texts
     * under the content view, leaving out the window decor.
     */
    private static List<String> open(Intent intent) throws Exception {
        CityDetailsActivity activity = Robolectric.buildActivity(CityDetailsActivity.class, intent).setup().get();
        Screens.settle();
        return Screens.visibleTexts(activity.findViewById(android.R.id.content));
    }

    private static List<String> open(Place place) throws Exception {
        return open(new Intent().putExtra("place_id", place.getId()));
    }

    /**
     * Short English zone name for standard or daylight time, computed the same way for every
     * expectation.
     */
    private static String abbreviation(ZoneId zone, boolean dst) {
        return TimeZone.getTimeZone(zone).getDisplayName(dst, TimeZone.SHORT, Locale.ENGLISH);
    }

    @Test
    public void cityWithDstShowsZoneNamesNextChangeAndYearGraph() throws Exception {
        Place paris = Screens.findPlace("Paris", "FR");
        Intent intent = new Intent().putExtra("place_id", paris.getId());
        CityDetailsActivity activity = Robolectric.buildActivity(CityDetailsActivity.class, intent).setup().get();
        Screens.settle();
        List<String> texts = Screens.visibleTexts(activity.findViewById(android.R.id.content));

        ZoneId zone = ZoneId.of("Europe/Paris");
        ZoneRules rules = zone.getRules();
        // Whether Paris is on summer time now decides which abbreviation follows the zone id.
        boolean summer = rules.isDaylightSavings(Instant.now());
        assertTrue(texts.contains("Europe/Paris (" + abbreviation(zone, summer) + ")"));
        assertTrue(texts.contains(abbreviation(zone, false) + " (" + abbreviation(zone, true) + ")"));
        // The next offset change from now; the screen shows its local wall times before and after
        // in h:mm a form.
        ZoneOffsetTransition next = rules.nextTransition(Instant.now());
        DateTimeFormatter time = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
        assertTrue(texts.contains(next.getDateTimeBefore().format(time) + " → " + next.getDateTimeAfter().format(time)));

        // Rebuilds the expected year graph. Segments alternate, starting with standard time; each
        // ends on the day of year of the next change, and the next segment starts on that same
        // day. The last segment runs to 31 December. Example: with changes on days 90 and 300, the
        // ranges are 1-90, 90-300 and 300-365, or 300-366 in a leap year.
        int year = LocalDate.now(zone).getYear();
        List<String> expected = new ArrayList<>();
        int start = 1;
        boolean dst = false;
        ZoneOffsetTransition change = rules.nextTransition(LocalDate.of(year, 1, 1).atStartOfDay(zone).toInstant());
        // Stops at the first change whose local time after the change falls in the next year.
        while (change.getDateTimeAfter().getYear() == year) {
            int end = change.getDateTimeAfter().getDayOfYear();
            expected.add(abbreviation(zone, dst) + " " + start + "-" + end);
            start = end;
            dst = !dst;
            change = rules.nextTransition(change.getInstant());
        }
        expected.add(abbreviation(zone, dst) + " " + start + "-" + LocalDate.of(year, 12, 31).getDayOfYear());

        assertEquals(expected, graphRanges(activity));
    }

    /**
     * Reads the graph view's private model and turns each range it iterates into label start-end
     * text, the same shape as the expected list.
     */
    private static List<String> graphRanges(CityDetailsActivity activity) throws Exception {
        Object model = model(activity.findViewById(R.id.details_time_zone_card_tz_graph));
        Method iterator = model.getClass().getDeclaredMethod("iterator");
        iterator.setAccessible(true);
        List<String> ranges = new ArrayList<>();
        for (Iterator<?> it = (Iterator<?>) iterator.invoke(model); it.hasNext(); ) {
            Object range = it.next();
            ranges.add(call(range, "getLabel") + " " + call(range, "getStart") + "-" + call(range, "getEnd"));
        }
        return ranges;
    }

    /**
     * Looks up the field only on the view's own class, through getDeclaredField, so a field
     * inherited from a superclass would not be found.
     */
    private static Object model(View view) throws Exception {
        Field field = view.getClass().getDeclaredField("model");
        field.setAccessible(true);
        return field.get(view);
    }

    @Test
    public void changeClockSouthernGraphAndRoundedCoordinatesReadRight() throws Exception {
        Intent intent = new Intent().putExtra("place_id", Screens.findPlace("Sydney", "AU").getId());
        CityDetailsActivity activity = Robolectric.buildActivity(CityDetailsActivity.class, intent).setup().get();
        Screens.settle();
        ZoneId zone = ZoneId.of("Australia/Sydney");
        ZoneOffsetTransition next = zone.getRules().nextTransition(Instant.now());
        TimeChangeClockModel clock = (TimeChangeClockModel) model(
                activity.findViewById(R.id.details_dst_changes_card_upcoming_change_clock));
        // The change clock holds the hour and minute before the next Sydney change and the hour
        // after it.
        assertEquals(next.getDateTimeBefore().getHour(), clock.getCurrentHour());
        assertEquals(next.getDateTimeBefore().getMinute(), clock.getMinute());
        assertEquals(next.getDateTimeAfter().getHour(), clock.getFutureHour());

        // A zone may start the year on daylight time, so the first graph label depends on the
        // offset at midnight on 1 January.
        Instant newYear = LocalDate.now(zone).withDayOfYear(1).atStartOfDay(zone).toInstant();
        String first = abbreviation(zone, zone.getRules().isDaylightSavings(newYear)) + " 1-";
        assertTrue(graphRanges(activity).get(0).startsWith(first));

        // Seoul's coordinates are shown rounded to whole minutes, with no seconds.
        assertTrue(open(Screens.findPlace("Seoul", "KR")).contains("37°34′N, 127°00′E"));
    }

    /**
     * Invokes a private no-argument method declared on the target's own class.
     */
    private static Object call(Object target, String name) throws Exception {
        Method method = target.getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }

    @Test
    public void utcPlaceShowsShortList() throws Exception {
        // Fetched by raw record index rather than by name; its screen leaves out the Time zones
        // and City info cards.
        List<String> texts = open(Ephemeris.getInstance().getRawRecord(1440));
        assertTrue(texts.contains("Add to favourites"));
        assertTrue(texts.contains("World Clock"));
        assertFalse(texts.contains("Time zones"));
        assertFalse(texts.contains("City info"));
    }

    @Test
    public void cityInfoShowsShippedLanguagesAndCurrency() throws Exception {
        List<String> texts = open(Screens.findPlace("Tokyo", "JP"));
        // The expectations come from the JDK's own language and currency names, so they follow its
        // locale data.
        Currency yen = Currency.getInstance(Locale.JAPAN);
        assertTrue(texts.contains(Locale.JAPANESE.getDisplayLanguage(Locale.ENGLISH)));
        assertTrue(texts.contains(yen.getDisplayName(Locale.ENGLISH) + " (" + yen.getCurrencyCode() + ")"));
        // Each value follows its label in traversal order, so the text after Dial code is the
        // value shown for Tokyo.
        assertEquals("Not available", texts.get(texts.indexOf("Dial code") + 1));
    }

    @Test
    public void adRowAndUpgradeCardShowUntilUpgraded() throws Exception {
        Intent intent = new Intent().putExtra("place_id", Screens.findPlace("Tokyo", "JP").getId());
        CityDetailsActivity activity = Robolectric.buildActivity(CityDetailsActivity.class, intent).setup().get();
        Screens.settle();
        assertTrue(Screens.visibleTexts(activity.findViewById(android.R.id.content)).contains("Advertisement"));
        // While the app is not upgraded, the internal ad card opens the upgrade screen.
        activity.findViewById(R.id.details_internal_advertising_card).performClick();
        assertEquals(UpgradeAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After setUpgraded, a newly opened screen drops both the advertisement and the upgrade
        // texts.
        AppSettings.setUpgraded(activity, true);
        List<String> texts = open(intent);
        assertFalse(texts.contains("Advertisement"));
        assertFalse(texts.contains("Upgrade"));
    }

    @Test
    public void dstRowTapOpensDetailsOfThatCity() throws Exception {
        MainActivity main = Screens.start(MainActivity.class);
        Place london = Screens.findPlace("London", "GB");
        // London is made a favourite before the DST page opens, so the list has a row for it.
        new FavouritesManager(main).addFavourite(london);
        // Item 2 selects the time-changes page.
        main.onItemClick(null, 2);
        Screens.settle();
        RecyclerView list = main.findViewById(R.id.recycler_view_time_changes_list);
        // The row at adapter position 1 is tapped; its container carries the click that opens the
        // details screen.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dst_change_item_container).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(london.getId(), intent.getIntExtra("place_id", 0));
        // The details screen that opens shows the city name as its first visible text.
        assertEquals("London", open(intent).get(0));
    }
}
