/*
 * Opens the alarm screen and then the DST screen through MainActivity's drawer callback and checks
 * them against java.time. With no alarms stored, the alarm screen must show its empty view and
 * hide its list. After three favourites are added, the DST list is read row by row into a map from
 * each day header to the city rows beneath it. Every city's next offset transition from the JVM's
 * zone rules must then appear under the header of its day, and the adapter's closest index must
 * point at the header of the earliest transition.
 */
package com.cyritro.worldclock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.Screens;
import com.cyritro.worldclock.activities.MainActivity;
import com.cyritro.worldclock.adapter.TimeChangeAdapter;
import com.cyritro.worldclock.util.FavouritesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.zone.ZoneOffsetTransition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;


/**
 * The alarm and DST screens opened from the drawer: no alarms gives the empty message, and the
 * favourites with daylight saving time list their coming changes under the day of each change.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmAndDstScreensTest {


    /**
     * The very tall screen qualifier lets the RecyclerView lay out every row, so
     * findViewHolderForAdapterPosition returns a holder for each position the loop below visits.
     */
    @Test
    @Config(qualifiers = "h3000dp")
    public void alarmsShowEmptyMessageAndDstListsNextChangesUnderTheirDays() throws Exception {
        MainActivity activity = Screens.start(MainActivity.class);
        // Drawer position 1 opens the alarm screen and position 2 the DST screen, as the
        // assertions after each call show.
        activity.onItemClick(null, 1);
        Screens.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view_alarm_list).getVisibility());

        // Santiago's clocks change at midnight.
        String[][] cities = {{"New York", "US", "America/New_York"}, {"Santiago", "CL", "America/Santiago"},
                {"Sydney", "AU", "Australia/Sydney"}};
        FavouritesManager favourites = new FavouritesManager(activity);
        for (String[] city : cities) {
            favourites.addFavourite(Screens.findPlace(city[0], city[1]));
        }
        activity.onItemClick(null, 2);
        Screens.settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view_time_changes_list);
        TimeChangeAdapter adapter = (TimeChangeAdapter) list.getAdapter();
        Map<String, List<String>> citiesByDay = new HashMap<>();
        List<String> headers = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            String text = Screens.visibleTexts(list.findViewHolderForAdapterPosition(position).itemView).get(0);
            // View type 1 marks a day header, and any other row is a city filed under the most
            // recent header. The first row must therefore be a header, or the lookup of
            // headers.size() - 1 throws.
            if (adapter.getItemViewType(position) == 1) {
                headers.add(text);
                citiesByDay.put(text, new ArrayList<>());
            } else {
                citiesByDay.get(headers.get(headers.size() - 1)).add(text);
            }
        }

        DateTimeFormatter day = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US);
        Instant now = Instant.now();
        ZoneOffsetTransition first = null;
        for (String[] city : cities) {
            ZoneOffsetTransition next = ZoneId.of(city[2]).getRules().nextTransition(now);
            // The day comes from the local time before the change. When clocks fall back an hour
            // at midnight, the time after lies on the previous day, so the two sides of the
            // transition would give different headers.
            String nextDay = next.getDateTimeBefore().format(day);
            assertTrue(nextDay + " " + citiesByDay, citiesByDay.getOrDefault(nextDay, List.of()).contains(city[0]));
            // Keeps the transition with the earliest instant across the three zones; comparing
            // instants rather than local times orders them correctly across different offsets.
            if (first == null || next.getInstant().isBefore(first.getInstant())) {
                first = next;
            }
        }
        // getClosestIndex must land on the header row of that earliest change, so its first
        // visible text is the formatted day.
        String firstDay = first.getDateTimeBefore().format(day);
        assertEquals(firstDay, Screens.visibleTexts(
                list.findViewHolderForAdapterPosition(adapter.getClosestIndex()).itemView).get(0));
    }
}
