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

    private StyleableIds() {
    }
}
