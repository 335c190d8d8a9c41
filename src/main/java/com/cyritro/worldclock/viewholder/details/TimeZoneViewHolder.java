/*
 * Holds the time zone card views of the details screen: the UTC difference, the current and next
 * time zone names, a label for the next name, and a TimezoneGraphView.
 */
package com.cyritro.worldclock.viewholder.details;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.lib.tadcomponents.timezone.TimezoneGraphView;
import com.cyritro.worldclock.R;

public class TimeZoneViewHolder extends RecyclerView.ViewHolder {

    public TextView utcDifference;
    public TextView tzName;
    public TextView tzNameNext;
    /**
     * Only the next time zone name has its own label view, so it can be bound separately from the
     * current name.
     */
    public TextView tzNameNextLabel;
    public TimezoneGraphView graph;

    public TimeZoneViewHolder(View container) {
        super(container);
        utcDifference = container.findViewById(R.id.details_time_zone_card_utc_difference);
        tzName = container.findViewById(R.id.details_time_zone_card_tz_name);
        tzNameNext = container.findViewById(R.id.details_time_zone_card_tz_name_next);
        tzNameNextLabel = container.findViewById(R.id.details_time_zone_card_tz_name_next_label);
        graph = container.findViewById(R.id.details_time_zone_card_tz_graph);
    }
}
