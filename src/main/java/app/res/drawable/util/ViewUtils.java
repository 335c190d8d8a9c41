/*
 * Static helpers that name a View visibility constant and convert dp to pixels.
 */
package app.res.drawable.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Small helpers for views.
 */
public final class ViewUtils {

    /**
     * Private, so the class is never instantiated.
     */
    private ViewUtils() {
    }

    /**
     * The constant name of a visibility value: "VISIBLE", "INVISIBLE" or "GONE".
     */
    public static String visibilityName(final int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                return "VISIBLE";
            case View.INVISIBLE:
                return "INVISIBLE";
            case View.GONE:
                return "GONE";
            default:
                // Any other value comes back as its decimal digits, so 5 gives "5".
                return String.valueOf(visibility);
        }
    }

    /**
     * Density-independent pixels in pixels on this screen.
     */
    public static float toPixels(final Context context, final int dp) {
        // Multiplies by the display density: 16 dp at density 2.0 gives 32.0 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
