/*
 * Sends one in-process broadcast per call. Receivers must register with LocalBroadcastManager for
 * UpdateStatusReporter's full class name as the action.
 */
package com.cyritro.worldclock.receivers;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Reports how a background database update ended inside the app, without disturbing the user: a
 * local broadcast with this class's name as action and the status (1 done, 2 failed) as "status".
 */
public class UpdateStatusReporter {
    private final Context context;

    public UpdateStatusReporter(Context context) {
        this.context = context;
    }

    public void report(int status) {
        // Renaming or moving this class changes the action, and receivers listening for the old
        // name stop hearing it.
        Intent intent = new Intent(UpdateStatusReporter.class.getName());
        intent.putExtra("status", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
