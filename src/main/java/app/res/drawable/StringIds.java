package app.res.drawable;

import com.cyritro.worldclock.R;

/**
 * String ids of the library views, as the app's resources give them.
 */
public final class StringIds {

    public static final int jan = R.string.jan;
    public static final int feb = R.string.feb;
    public static final int mar = R.string.mar;
    public static final int apr = R.string.apr;
    public static final int may = R.string.may;
    public static final int jun = R.string.jun;
    public static final int jul = R.string.jul;
    public static final int aug = R.string.aug;
    public static final int sep = R.string.sep;
    public static final int oct = R.string.oct;
    public static final int nov = R.string.nov;
    public static final int dec = R.string.dec;

    private StringIds() {
    }
}
