/*
 * Shows how far the clocks move at a change, as text from the change's start describing its
 * difference from the event's moment, the last second before the change.
 */
package com.cyritro.worldclock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ephemeris.SunEvent;

/**
 * Shows by how much the clocks change at a time change, such as "1 hour ahead".
 */
public class TimeChangeDifferenceView extends TextView {

    public TimeChangeDifferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeChange(SunEvent event) {
        // No isValid check is made here, so the event passed in must be a valid change.
        setText(event.getStart().describeChangeFrom(event.getMoment()));
    }
}
