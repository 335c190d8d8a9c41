/*
 * Holds views for two time changes on the details screen's DST changes card. The recent change has
 * a clock, a movement text and a label. The upcoming change has only a clock and a movement text.
 */
package com.cyritro.worldclock.viewholder.details;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.lib.tadcomponents.clocks.timechange.TimeChangeClockView;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.views.TimeChangeMovementView;

public class DstChangesViewHolder extends RecyclerView.ViewHolder {

    public TimeChangeClockView recentChangeClock;
    public TimeChangeMovementView recentChangeText;
    public TextView recentChangeLabel;

    public TimeChangeClockView upcomingChangeClock;
    public TimeChangeMovementView upcomingChangeText;

    /**
     * Each lookup throws ClassCastException if the layout puts a different view type under that id.
     */
    public DstChangesViewHolder(View container) {
        super(container);

        recentChangeLabel = container.findViewById(R.id.details_dst_changes_card_recent_change_label);
        recentChangeClock = container.findViewById(R.id.details_dst_changes_card_recent_change_clock);
        recentChangeText = container.findViewById(R.id.details_dst_changes_card_recent_change_text);

        // Unlike recentChangeLabel, upcomingChangeLabel is held only in a local variable, so this
        // holder gives binding code no reference to it.
        TextView upcomingChangeLabel = container.findViewById(R.id.details_dst_changes_card_upcoming_change_label);
        upcomingChangeClock = container.findViewById(R.id.details_dst_changes_card_upcoming_change_clock);
        upcomingChangeText = container.findViewById(R.id.details_dst_changes_card_upcoming_change_text);
    }
}
