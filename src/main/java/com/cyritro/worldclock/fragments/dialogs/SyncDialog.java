/*
 * Shows a confirmation dialog. Only the positive button acts, starting UpdaterService's update
 * with the activity as context. Cancel just closes the dialog.
 */
package com.cyritro.worldclock.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.services.UpdaterService;

/**
 * Asks whether to look for a newer time zone database now; if so, UpdaterService downloads it when
 * there is one.
 */
public class SyncDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sync_title)
                .setMessage(R.string.sync_message)
                .setPositiveButton(R.string.sync_start,
                        (dialog, which) -> UpdaterService.startUpdate(getActivity()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
