package com.cyritro.worldclock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.Screens;
import com.cyritro.worldclock.activities.MainActivity;
import com.cyritro.worldclock.util.FavouritesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


/**
 * The alarm and DST screens opened from the drawer: no alarms gives the empty message, and a
 * favourite with daylight saving time lists this year's changes under date headers.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmAndDstScreensTest {


    @Test
    public void alarmsShowEmptyMessageAndDstListsFavouriteChangesUnderDates() throws Exception {
        MainActivity activity = Screens.start(MainActivity.class);
        activity.onItemClick(null, 1);
        Screens.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view_alarm_list).getVisibility());

        new FavouritesManager(activity).addFavourite(Screens.findPlace("London", "GB"));
        activity.onItemClick(null, 2);
        Screens.settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view_time_changes_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(4, list.getAdapter().getItemCount());
        for (int position = 0; position < 4; position++) {
            assertEquals(position % 2 + 1, list.getAdapter().getItemViewType(position));
        }
        List<String> texts = Screens.visibleTexts(list);
        assertTrue(texts.contains("London"));
    }
}
