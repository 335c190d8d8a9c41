/*
 * Holds a flag view's size, ISO code and border choice, read once from styled attributes and
 * changed later through setters. Validity is recomputed from the stored code on each query, so it
 * follows every setIsoCode call.
 */
package com.cyritro.lib.tadcomponents.flags;

import android.content.res.TypedArray;

import com.cyritro.worldclock.R;

/**
 * Set of settings used in the flag view configuration.
 */
class FlagSettings {

    private NationalFlagView.FlagSize size;
    private String isoCode;
    private boolean showBorder;

    FlagSettings(final TypedArray a) {
        final int index = a.getInt(R.styleable.NationalFlagView_flag_size, NationalFlagView.FlagSize.MEDIUM.value);
        // The attribute int is used as an index into FlagSize.values(), so it must be 0 or 1; this
        // works because each constant's value equals its ordinal.
        setSize(NationalFlagView.FlagSize.values()[index]);
        setShowBorder(a.getBoolean(R.styleable.NationalFlagView_show_border, false));
        setIsoCode(a.getString(R.styleable.NationalFlagView_iso_code));
    }

    NationalFlagView.FlagSize getSize() {
        return size;
    }

    void setSize(final NationalFlagView.FlagSize size) {
        this.size = size;
    }

    void setIsoCode(final String isoCode) {
        this.isoCode = isoCode;
    }

    void setShowBorder(final boolean showBorder) {
        this.showBorder = showBorder;
    }

    String getIsoCode() {
        return isoCode;
    }

    boolean isInvalid() {
        return !isValidIsoCode();
    }

    boolean isShowBorder() {
        return showBorder;
    }

    boolean isValidIsoCode() {
        return new IsoCodeValidator().isValid(isoCode);
    }
}
