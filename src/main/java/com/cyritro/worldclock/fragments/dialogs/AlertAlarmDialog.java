/*
 * Builds a dismiss-only alert from three strings passed in its arguments bundle. newInstance
 * stores them, and onCreateDialog reads them back each time the dialog is built. This means a
 * recreated dialog still has its text.
 */
package com.cyritro.worldclock.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.cyritro.worldclock.R;

/**
 * The older alert of an alarm going off, shown by AlarmReceiverActivity: the label as title, the
 * city and the time, and a button that dismisses it and closes the activity.
 */
public class AlertAlarmDialog extends DialogFragment {

    public static AlertAlarmDialog newInstance(String label, String city, String hour) {
        AlertAlarmDialog dialog = new AlertAlarmDialog();
        // Arguments are used instead of fields because the framework recreates fragments through
        // the no-argument constructor and restores only this bundle.
        Bundle arguments = new Bundle();
        arguments.putString("label", label);
        arguments.putString("city", city);
        arguments.putString("hour", hour);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("label"))
                .setMessage(getArguments().getString("city") + "\n" + getArguments().getString("hour"))
                .setPositiveButton(R.string.alarm_alert_dismiss, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the whole hosting activity, not just the dialog.
                        getActivity().finish();
                    }
                })
                .create();
    }
}
