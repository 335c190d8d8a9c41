/*
 * Base for one-line views about a place. setCityId stores an engine index and at once calls
 * refresh, which asks the subclass's describe for the text. refresh can also be called on its own
 * to show current values after time has passed.
 */
package com.cyritro.worldclock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ephemeris.Ephemeris;

/**
 * A line of text about one place of the engine, shown again whenever the place is set.
 */
public abstract class LocationInfoView extends TextView {
    /**
     * -1 means no place. refresh shows empty text for any negative id, so describe never receives
     * one.
     */
    private int cityId = -1;

    public LocationInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
        refresh();
    }

    /**
     * Shows the place's information as it is now; nothing while no place is set or the engine
     * isn't loaded.
     */
    public void refresh() {
        Ephemeris ephemeris = Ephemeris.getInstance();
        // A null instance means the engine isn't loaded yet; the view then shows empty text
        // instead of calling describe.
        setText(ephemeris == null || cityId < 0 ? "" : describe(ephemeris, cityId));
    }

    protected abstract CharSequence describe(Ephemeris ephemeris, int cityId);
}
