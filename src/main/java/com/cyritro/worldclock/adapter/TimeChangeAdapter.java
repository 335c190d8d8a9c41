package com.cyritro.worldclock.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.activities.CityDetailsActivity;
import com.cyritro.worldclock.util.FavouritesManager;
import com.cyritro.worldclock.viewholder.DstChangeBaseViewHolder;
import com.cyritro.worldclock.viewholder.DstChangeSectionHeaderViewHolder;
import com.cyritro.worldclock.viewholder.DstChangeViewHolder;

import app.ephemeris.Ephemeris;
import app.ephemeris.SunEvent;
import app.ephemeris.data.Place;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

/**
 * Flattens the favourite cities' time changes into one list, with a date header row before each
 * run of events that share the same formatted day.
 */
public class TimeChangeAdapter extends RecyclerView.Adapter<DstChangeBaseViewHolder> {

    private ArrayList<ListItem> items;

    // Index of the top element of the array that occured after 'daysAgo' parameter passed in by 'setDaysAgo()'.
    // This provides the ability to jump disaplayed results relevant to the current date, otherwise we would scroll
    // through results that occured a days from today.
    private int closestIndex;
    private int daysAgo;

    private final DateFormat dateFormat;

    /**
     * The list and closestIndex are built once, here; the adapter has no method that rebuilds
     * them.
     */
    public TimeChangeAdapter(Context context) {
        // Events are grouped by this MEDIUM date text in the device locale, so two events fall
        // under one header only when their formatted dates match.
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);

        FavouritesManager favouritesManager = new FavouritesManager(context);

        boolean shouldIncludeLocationNearby = AppSettings.isClosestLocationEnabled(context);
        Log.v("TADAPP_WORLDCLOCK", "Include closest location in DST/Time Results: " + shouldIncludeLocationNearby);

        List<SunEvent> favourites = favouritesManager.getSortedFavouriteCities(shouldIncludeLocationNearby);
        buildItems(favourites);

        findClosestIndex();
    }

    private String formatDate(Date date) {
        return dateFormat.format(date);
    }

    /**
     * Assumes rawData is sorted by time. A header is added only when the date text differs from
     * the previous event's, so an unsorted list would give the same day more than one header.
     */
    private void buildItems(List<SunEvent> rawData) {
        items = new ArrayList<>();

        // Insufficient data provided.
        if(rawData.size() < 1)
            return;

        // Seeded with garbage so first iteration occurs.
        String prevDateStr = "";

        for(int i = 0; i < rawData.size(); i++) {
            SunEvent current = rawData.get(i);

            // The moment is the second before the change; the change's own day is one second on.
            Date currentDate = new Date(current.toDate().getTime() + DateUtils.SECOND_IN_MILLIS);
            String currentDateStr = formatDate(currentDate);

            // Add heading to list.
            if(prevDateStr.equals(currentDateStr) == false) {
                // The header keeps the moment of the first event of that day, time of day included;
                // its text is the local day of that event's change.
                items.add(new DateHeaderItem(currentDateStr, current.getMoment().toUtc().toCalendar().getTime()));
                prevDateStr = currentDateStr;
            }

            items.add(new TimeChangeItem(current));
        }
    }

    private Date getDateDaysAgo(int daysAgo) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -daysAgo);

        return cal.getTime();
    }

    /**
     * Sets closestIndex to the earliest header whose date is after "now minus daysAgo", scanning
     * from the end. For example, with headers at indexes 0, 2 and 4 for events 3 days ago, in 1
     * day and in 4 days, and daysAgo 0, the scan sets 4, then 2, then stops at 0. The result is 2.
     * If no header is after that point, or the list is empty, closestIndex keeps its previous
     * value, which starts at 0.
     */
    private void findClosestIndex() {
        Date savedDate = getDateDaysAgo(daysAgo);

        // Start on bottom index and decrement (index pointing at bottom element of array).
        int indexPtr = items.size() - 1;

        // Iterate backwards through list until we break containg the closest DateHeaderItem,
        // using it's Date object to compare with the 'daysAgo' parameter (converted to a Date object).
        ListIterator<ListItem> it = items.listIterator(items.size());
        while(it.hasPrevious()) {
            ListItem prev = it.previous();

            if(prev instanceof DateHeaderItem) {
                DateHeaderItem dhItem = (DateHeaderItem) prev;

                // Not occured after 'daysAgo' Date object.
                if(dhItem.getDate().after(savedDate) == false) {
                    break;
                }

                // Will be positioned at this index eventually.
                closestIndex = indexPtr;
            }

            indexPtr--;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DstChangeBaseViewHolder holder, int position) {
        ListItem item = items.get(position);
        item.bind(holder);
    }

    @Override
    public DstChangeBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DstChangeBaseViewHolder vh = null;

        // These cases must match the values returned by DateHeaderItem (1) and TimeChangeItem (2).
        // Any other view type returns null.
        switch(viewType) {
            case 1:
                View sectionView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_time_section, parent, false);

                vh = new DstChangeSectionHeaderViewHolder(sectionView);
                break;
            case 2:
                View timeChangeRow = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_time_change, parent, false);

                vh = new DstChangeViewHolder(timeChangeRow);
                break;
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem listItem = items.get(position);
        return listItem.getViewType();
    }

    // Set the days ago
    public void setDaysAgo(int daysAgo) {
        this.daysAgo = daysAgo;
        findClosestIndex();
    }

    // Obtain index of date occuring after 'daysAgo' parameter.
    public int getClosestIndex() {
        return closestIndex;
    }

    private abstract class ListItem {
        public abstract int getViewType();
        public abstract void bind(DstChangeBaseViewHolder vh);
    }

    private class DateHeaderItem extends ListItem {

        private String text;

        // Used for storing previous (future generation due to DST entries) Date object
        // so that we can find an index in our items array that represents today, so that
        // we can start the view at this index that representing & beyond today, rather then
        // simply scroll through garbage results.
        private Date date;

        DateHeaderItem(String text, Date date) {
            this.text = text;
            this.date = date;
        }

        @Override
        public int getViewType() {
            return 1;
        }

        @Override
        public void bind(DstChangeBaseViewHolder vh) {
            // Safe only because getItemViewType routed this position to a section header holder.
            DstChangeSectionHeaderViewHolder sectionViewHolder =
                    (DstChangeSectionHeaderViewHolder) vh;

            sectionViewHolder.heading.setText(text);
        }

        public Date getDate() { return date; }
    }

    private class TimeChangeItem extends ListItem {

        private SunEvent entry;

        TimeChangeItem(SunEvent entry) {
            this.entry = entry;
        }

        /**
         * Compares against the current moment, not the start of the day, so an event earlier today
         * is already past.
         */
        private boolean isPast() {
            Date todayDate = getDateDaysAgo(0);
            // The moment in UTC: toDate() reads the city's local time in the device's zone.
            Date entryDate = entry.getMoment().toUtc().toCalendar().getTime();

            return todayDate.after(entryDate);
        }

        @Override
        public int getViewType() {
            return 2;
        }

        @Override
        public void bind(DstChangeBaseViewHolder vh) {
            DstChangeViewHolder dstChangeViewHolder = (DstChangeViewHolder) vh;

            final int placeId = entry.getIndex();

            // Holders are recycled, so the listener is replaced on every bind. It captures
            // placeId, not the row position.
            dstChangeViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent cityDetailsIntent = new Intent(v.getContext(), CityDetailsActivity.class);
                    cityDetailsIntent.putExtra("place_id", placeId);

                    v.getContext().startActivity(cityDetailsIntent);
                }
            });

            // Set the city name and flag.
            Place place = Ephemeris.getInstance().getRawRecord(placeId);
            String localizedName = place.getLocalizedName();

            dstChangeViewHolder.flag.setIsoCode(place.getCountryCode());
            dstChangeViewHolder.cityName.setText(localizedName);

            // Apply the time change to the view holder.
            dstChangeViewHolder.timeDifference.setTimeChange(entry);
            dstChangeViewHolder.movement.setTimeChange(entry);

            // Both branches are needed: a recycled holder may still be dimmed from an earlier past
            // entry.
            if(isPast()) {
                dstChangeViewHolder.dim();
            } else {
                dstChangeViewHolder.restoreColors();
            }
        }
    }
}
