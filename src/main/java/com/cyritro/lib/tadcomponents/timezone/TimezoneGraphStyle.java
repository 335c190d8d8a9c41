/*
 * Reads the timezone graph's appearance from styled attributes once, in the constructor, into
 * final fields: label orientation, whether to draw the day arrow and the bar labels, the axis and
 * label colours, and four series colours.
 */
package com.cyritro.lib.tadcomponents.timezone;

import android.content.res.TypedArray;
import android.graphics.Color;

import com.cyritro.worldclock.R;

class TimezoneGraphStyle {

    private final boolean showDayArrow;
    private final boolean showGraphLabels;
    private final LabelOrientation labelOrientation;
    private final int color1;
    private final int color2;
    private final int color3;
    private final int color4;
    private final int axisColor;
    private final int labelColor;

    TimezoneGraphStyle(final TypedArray a) {
        final int labelOrientationIndex = a.getInt(R.styleable.TimezoneGraphView_label_orientation, LabelOrientation.HORIZONTAL.value);
        // The attribute int indexes LabelOrientation.values(), so it must be 0 or 1; the default
        // HORIZONTAL.value is 0, which matches its ordinal.
        labelOrientation = LabelOrientation.values()[labelOrientationIndex];
        showDayArrow = a.getBoolean(R.styleable.TimezoneGraphView_show_day_arrow, true);
        showGraphLabels = a.getBoolean(R.styleable.TimezoneGraphView_show_graph_labels, true);
        // These defaults apply when an attribute is absent: a dark grey axis, white labels, and
        // red, blue, green and dark grey for the four series in that order.
        axisColor = a.getColor(R.styleable.TimezoneGraphView_axis_color, Color.DKGRAY);
        labelColor = a.getColor(R.styleable.TimezoneGraphView_label_color, Color.WHITE);
        color1 = a.getColor(R.styleable.TimezoneGraphView_color_1, Color.RED);
        color2 = a.getColor(R.styleable.TimezoneGraphView_color_2, Color.BLUE);
        color3 = a.getColor(R.styleable.TimezoneGraphView_color_3, Color.GREEN);
        color4 = a.getColor(R.styleable.TimezoneGraphView_color_4, Color.DKGRAY);
    }

    int getAxisColor() {
        return axisColor;
    }

    int getColor1() {
        return color1;
    }

    int getColor2() {
        return color2;
    }

    int getColor3() {
        return color3;
    }

    int getColor4() {
        return color4;
    }

    int getLabelColor() {
        return labelColor;
    }

    LabelOrientation getLabelOrientation() {
        return labelOrientation;
    }

    boolean isShowDayArrow() {
        return showDayArrow;
    }

    boolean isShowGraphLabels() {
        return showGraphLabels;
    }

    public enum LabelOrientation {
        HORIZONTAL(0), VERTICAL(1);

        /**
         * value is the XML attribute's integer, and it must equal the ordinal for the
         * constructor's values() lookup to pick the right constant.
         */
        final int value;

        LabelOrientation(final int value) {

            this.value = value;
        }
    }
}
