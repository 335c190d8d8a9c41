/*
 * Shows a clock change as the local time the clocks reach and the time they are set to, in the
 * user's 12- or 24-hour setting. setTimeChange turns the event's two Julian dates into seconds of
 * the day, and format turns each into clock text without seconds.
 */
package com.cyritro.worldclock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.calendar.julian.JulianDate;
import app.ephemeris.SunEvent;

import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.util.ClockFormatter;

/**
 * Shows how the clocks move at a time change: the local time they reach and the time they are set
 * to, such as "2:00 AM → 3:00 AM".
 */
public class TimeChangeMovementView extends TextView {

    public TimeChangeMovementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String format(int secondOfDay) {
        boolean hours12 = !AppSettings.is24HourClock(getContext());
        // Hour and minute come from the second of the day: 7200 gives hour 2 and minute 0. Seconds
        // are passed as 0 and not shown.
        return ClockFormatter.formatTime(secondOfDay / 3600, secondOfDay / 60 % 60, 0, hours12, false);
    }

    /**
     * The event's moment is the second before the change, so the clocks reach that time plus one
     * second. An invalid event, when no change lies ahead, shows that there is none.
     */
    public void setTimeChange(SunEvent event) {
        if (!event.isValid()) {
            setText(R.string.details_clock_changes_none);
            return;
        }
        JulianDate before = event.getMoment().getTime();
        JulianDate after = event.getStart().getTime();
        // Adding one second and wrapping at 86400 turns the last second before the change into the
        // time reached. 01:59:59 gives 7199 + 1 = 7200, shown as 2:00, and 23:59:59 wraps to 0,
        // which is midnight.
        int reached = (before.getHour() * 3600 + before.getMinute() * 60 + before.getSecond() + 1) % 86400;
        // The new time's seconds are left out, since format shows whole minutes only.
        int setTo = after.getHour() * 3600 + after.getMinute() * 60;
        setText(getContext().getString(R.string.dst_change_movement, format(reached), format(setTo)));
    }
}
