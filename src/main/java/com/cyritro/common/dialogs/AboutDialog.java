/*
 * Builds an alert dialog whose title is the app's label and whose message fills the about_version
 * string with the package's versionName.
 */
package com.cyritro.common.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.cyritro.worldclock.R;

/**
 * Shows the app's name and version.
 */
public class AboutDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version still lets the dialog show, with nothing in the version's place.
            version = "";
        }
        // A null listener on the OK button leaves the default behaviour, which dismisses the
        // dialog.
        return new AlertDialog.Builder(context)
                .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setMessage(getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
