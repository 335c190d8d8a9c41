/*
 * Holds the flag, city name, time difference and movement views of one DST change row, and
 * switches them between a dimmed look and a normal look. The first holder constructed resolves the
 * colors from resources and caches them in static fields shared by every instance. dim and
 * restoreColors then apply those cached values without any further resource lookups.
 */
package com.cyritro.worldclock.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyritro.lib.tadcomponents.flags.NationalFlagView;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.views.TimeChangeDifferenceView;
import com.cyritro.worldclock.views.TimeChangeMovementView;

public class DstChangeViewHolder extends DstChangeBaseViewHolder {

    public View container;
    public NationalFlagView flag;
    public TextView cityName;
    public TimeChangeDifferenceView timeDifference;
    public TimeChangeMovementView movement;

    /**
     * -1 means not loaded yet. The constructor tests only mainTextColor, so all three colors must
     * be loaded together.
     */
    private static int mainTextColor = -1;
    private static int accentColor = -1;
    private static int disabledColor = -1;

    public DstChangeViewHolder(View container) {
        super(container);

        if(mainTextColor == -1) {
            mainTextColor = ContextCompat.getColor(container.getContext(), R.color.main_text);
            accentColor = ContextCompat.getColor(container.getContext(), R.color.accentColor);
            disabledColor = ContextCompat.getColor(container.getContext(), R.color.disabled_text);
        }

        // this.container is the inner item container, not the row's root, and the four child views
        // are looked up inside it.
        this.container = container.findViewById(R.id.dst_change_item_container);

        flag = this.container.findViewById(R.id.dst_change_country_flag);
        cityName = this.container.findViewById(R.id.dst_change_city_name);
        movement = this.container.findViewById(R.id.dst_change_movement);
        timeDifference = this.container.findViewById(R.id.dst_change_time_difference);
    }

    public void dim() {
        flag.setAlpha(.5f);
        cityName.setTextColor(disabledColor);
        timeDifference.setTextColor(disabledColor);
        movement.setTextColor(disabledColor);
    }

    /**
     * Undoes dim. movement goes back to the accent color while the other text returns to the main
     * text color.
     */
    public void restoreColors() {
        flag.setAlpha(1.0f);
        cityName.setTextColor(mainTextColor);
        timeDifference.setTextColor(mainTextColor);
        movement.setTextColor(accentColor);
    }
}
