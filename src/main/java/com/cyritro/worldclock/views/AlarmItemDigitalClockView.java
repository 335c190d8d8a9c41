/*
 * A text view that shows a time the caller supplies. The two setters only store flags, and setTime
 * formats the given hour, minute and second with them. Set the flags before setTime, since
 * changing them later doesn't redraw the text.
 */
package com.cyritro.worldclock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyritro.worldclock.util.ClockFormatter;

/**
 * Shows a fixed time, such as an alarm's, in the 12 or 24-hour form.
 */
public class AlarmItemDigitalClockView extends TextView {
    private boolean showSeconds;
    private boolean use24HourClock;

    public AlarmItemDigitalClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowSeconds(boolean showSeconds) {
        this.showSeconds = showSeconds;
    }

    public void setUse24HourClock(boolean use24HourClock) {
        this.use24HourClock = use24HourClock;
    }

    public void setTime(int hour, int minute, int second) {
        // The formatter expects a 12-hour flag, hence the negation. Both flags default to false,
        // which gives 12-hour time without seconds.
        setText(ClockFormatter.formatTime(hour, minute, second, !use24HourClock, showSeconds));
    }
}
