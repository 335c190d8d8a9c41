/*
 * Section header holder for the DST change list that exposes only its title text.
 */
package com.cyritro.worldclock.viewholder;

import android.view.View;
import android.widget.TextView;

import com.cyritro.worldclock.R;

public class DstChangeSectionHeaderViewHolder extends DstChangeBaseViewHolder {

    public TextView heading;

    public DstChangeSectionHeaderViewHolder(View container) {
        super(container);

        // The title is looked up through this container, so a layout without the container throws
        // NullPointerException here.
        View headingContainer = container.findViewById(R.id.dst_change_section_heading_container);
        heading = headingContainer.findViewById(R.id.dst_change_section_heading_title);
    }
}
