package app.res.drawable;

import com.cyritro.worldclock.R;

/**
 * Styleable arrays and attribute indexes of the library views, as the app's resources give them.
 */
public final class StyleableIds {

    public static final int[] NationalFlagView = R.styleable.NationalFlagView;

    public static final int NationalFlagView_flag_size = R.styleable.NationalFlagView_flag_size;

    public static final int NationalFlagView_show_border = R.styleable.NationalFlagView_show_border;

    public static final int NationalFlagView_iso_code = R.styleable.NationalFlagView_iso_code;

    public static final int[] TimezoneGraphView = R.styleable.TimezoneGraphView;

    public static final int TimezoneGraphView_label_orientation = R.styleable.TimezoneGraphView_label_orientation;

    public static final int TimezoneGraphView_show_day_arrow = R.styleable.TimezoneGraphView_show_day_arrow;

    public static final int TimezoneGraphView_show_graph_labels = R.styleable.TimezoneGraphView_show_graph_labels;

    public static final int TimezoneGraphView_axis_color = R.styleable.TimezoneGraphView_axis_color;

    public static final int TimezoneGraphView_label_color = R.styleable.TimezoneGraphView_label_color;

    public static final int TimezoneGraphView_color_1 = R.styleable.TimezoneGraphView_color_1;

    public static final int TimezoneGraphView_color_2 = R.styleable.TimezoneGraphView_color_2;

    public static final int TimezoneGraphView_color_3 = R.styleable.TimezoneGraphView_color_3;

    public static final int TimezoneGraphView_color_4 = R.styleable.TimezoneGraphView_color_4;

    private StyleableIds() {
    }
}
