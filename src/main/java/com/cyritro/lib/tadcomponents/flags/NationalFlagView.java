/*
 * An image view that shows a national flag drawable chosen from a country code and a size, with an
 * optional border background. Settings come from XML attributes through FlagSettings. Each setter
 * stores its value there and then calls updateFlag, which builds the resource name through
 * FlagResources, looks up the drawable by that name, and shows or hides the view. The
 * setVisibility override keeps the view from being shown while the stored code is invalid.
 */
package com.cyritro.lib.tadcomponents.flags;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.res.drawable.DrawableIds;
import com.cyritro.worldclock.R;
import app.res.drawable.util.ViewUtils;

public class NationalFlagView extends AppCompatImageView {

    private final FlagSettings settings;

    public NationalFlagView(Context context) {
        this(context, null);
    }

    public NationalFlagView(Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NationalFlagView(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NationalFlagView);
        settings = new FlagSettings(a);
        a.recycle();
        // Runs once here so that an ISO code given in XML is shown without any setter call.
        updateFlag();
    }

    /**
     * MEDIUM uses the details prefix and SMALL the list-item prefix; a size with no case gives
     * null.
     */
    private String resolveResourceName(final String isoCode) {
        String resourceName = null;
        switch (settings.getSize()) {
            case MEDIUM:
                resourceName = FlagResources.detailsResourceName(isoCode);
                break;
            case SMALL:
                resourceName = FlagResources.listItemResourceName(isoCode);
                break;
        }
        return resourceName;
    }

    private void updateFlag() {
        final String isoCode = settings.getIsoCode();
        if (settings.isValidIsoCode()) {
            Log.v("TADLIB_COMPONENTS", "Loading flag for " + isoCode);
            final String resourceName = resolveResourceName(isoCode);
            Log.v("TADLIB_COMPONENTS", "Loading resource for " + resourceName);
            try {
                // getIdentifier looks the name up among the drawables of the app's own package and
                // returns 0 for an unknown name. getDrawable then throws for 0, and the catch
                // below turns that into a hidden flag.
                final int resId = getContext().getResources().getIdentifier(resourceName, "drawable", getContext().getPackageName());
                setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
                setContentDescription(settings.getIsoCode());
                setVisibility(View.VISIBLE);
            } catch (final Exception ex) {
                Log.w("TADLIB_COMPONENTS", "Error opening flag resource " + resourceName);
                // Clearing the code makes the settings invalid, so the setVisibility override
                // keeps the view hidden and getIsoCode returns null.
                settings.setIsoCode(null);
                setVisibility(View.INVISIBLE);
            }
        } else {
            Log.w("TADLIB_COMPONENTS", "Error drawing flag - Invalid iso code: " + isoCode);
            setVisibility(View.INVISIBLE);
        }

        // The border is set whether or not the flag loaded, and cleared when it is turned off.
        if (settings.isShowBorder()) {
            setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.national_flag_border));
        } else {
            setBackground(null);
        }
    }

    public String getIsoCode() {
        return settings.getIsoCode();
    }

    public void setFlagSize(final FlagSize flagSize) {
        settings.setSize(flagSize);
        updateFlag();
    }

    public void setIsoCode(final String isoCode) {
        settings.setIsoCode(isoCode);
        updateFlag();
    }

    public void setShowBorder(final boolean shouldUseBorder) {
        settings.setShowBorder(shouldUseBorder);
        updateFlag();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a request to show is overridden, while INVISIBLE and GONE pass through. Example:
        // after setIsoCode("xyz"), setVisibility(VISIBLE) sets INVISIBLE.
        if (settings.isInvalid() && visibility == View.VISIBLE) {
            Log.w("TADLIB_COMPONENTS", "Overriding visibility for flag with invalid ISO code");
            visibility = View.INVISIBLE;
        }
        super.setVisibility(visibility);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ISO Code: '");
        builder.append(getIsoCode());
        builder.append("', ");
        builder.append("Visibility: ");
        builder.append(ViewUtils.visibilityName(getVisibility()));
        return builder.toString();
    }

    /**
     * value is the integer used by the flag_size XML attribute. FlagSettings indexes values() with
     * it, so each value must equal the constant's ordinal.
     */
    public enum FlagSize {
        SMALL(0),
        MEDIUM(1);

        public final int value;

        FlagSize(final int value) {
            this.value = value;
        }
    }
}
