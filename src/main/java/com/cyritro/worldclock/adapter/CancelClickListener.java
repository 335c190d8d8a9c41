/*
 * Shared no-op button handler; the private constructor makes instance the only object, and a click
 * simply lets the dialog close.
 */
package com.cyritro.worldclock.adapter;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public static final CancelClickListener instance = new CancelClickListener();

    private CancelClickListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only dismisses the dialog.
    }
}
