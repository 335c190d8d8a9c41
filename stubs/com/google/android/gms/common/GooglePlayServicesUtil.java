package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for Google Play services (not rebuilt): the dialog that tells why they can't be used.
 */
public class GooglePlayServicesUtil {
    /**
     * Ignores requestCode and never returns null, unlike the library, which gives null for codes
     * it can't resolve.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services unavailable (error " + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
