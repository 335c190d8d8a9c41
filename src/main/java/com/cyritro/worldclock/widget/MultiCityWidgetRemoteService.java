/*
 * Supplies the rows of the multi-city widget's collection view. The host binds to the service,
 * which creates a CityRowsFactory from the intent. The factory keeps the intent's city string and
 * colour, parses the string into an id list on each onDataSetChanged, and builds one row per id
 * with the time, localized name and date from the engine. Rows carry only an empty fill-in intent,
 * so a tap fires the template set on the list.
 */
package com.cyritro.worldclock.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.ContextCompat;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.util.ClockFormatter;
import com.cyritro.worldclock.util.DateFormatter;
import com.cyritro.worldclock.util.QueryStrings;

import java.util.ArrayList;
import java.util.List;

import app.calendar.julian.JulianDate;
import app.ephemeris.Ephemeris;

/**
 * Gives the multi-city widget's list its rows: the time, name and date of each city in the
 * intent's "cityList", in their order, with the text colour of "fontColor".
 */
public class MultiCityWidgetRemoteService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CityRowsFactory(getApplicationContext(), intent);
    }

    static class CityRowsFactory implements RemoteViewsFactory {
        private final Context context;
        private final String cities;
        private final int textColor;
        /**
         * The list starts empty, so getCount is 0 if the host asks before onDataSetChanged has
         * run.
         */
        private List<Integer> cityIds = new ArrayList<>();

        CityRowsFactory(Context context, Intent intent) {
            this.context = context;
            // The string is read once, in the constructor. onDataSetChanged re-parses this same
            // string, so it refreshes times and dates but never changes which cities are listed.
            cities = intent.getStringExtra("cityList");
            // Any fontColor other than "black", including a missing one, gives white text.
            textColor = ContextCompat.getColor(context,
                    "black".equals(intent.getStringExtra("fontColor")) ? R.color.black : R.color.white);
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDataSetChanged() {
            // Rows follow the parsed map's key order.
            cityIds = new ArrayList<>(QueryStrings.fromQueryString(cities).keySet());
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public int getCount() {
            return cityIds.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            // The time is read once per row and used for both the clock and the date.
            int cityId = cityIds.get(position);
            JulianDate time = Ephemeris.getInstance().getDateAt(cityId);
            RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_multi_city_item);
            row.setTextViewText(R.id.widget_multi_city_item_time, ClockFormatter.formatTime(context, time));
            row.setTextViewText(R.id.widget_multi_city_item_name,
                    Ephemeris.getInstance().getRawRecord(cityId).getLocalizedName());
            row.setTextViewText(R.id.widget_multi_city_item_date, DateFormatter.formatDayAndDate(time));
            for (int id : new int[]{R.id.widget_multi_city_item_time, R.id.widget_multi_city_item_name,
                    R.id.widget_multi_city_item_date}) {
                row.setTextColor(id, textColor);
            }
            // A tap fills in the list's intent template, which opens the app.
            row.setOnClickFillInIntent(R.id.widget_multi_city_item, new Intent());
            return row;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the host show its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // The city id doubles as the item id. It is unique because the ids are map keys, and
            // it stays stable for a given city, which hasStableIds promises.
            return cityIds.get(position);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }
}
