/*
 * Forces a time zone database download in the background while a progress dialog is shown.
 * onPreExecute creates and shows the indeterminate dialog on the UI thread. doInBackground runs
 * the update with a listener that accepts every database and version, and onPostExecute dismisses
 * the dialog. The context given to the constructor must be able to show a dialog, because it
 * builds the ProgressDialog.
 */
package com.cyritro.worldclock.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;

import tzdata.client.TadException;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.database.FacadeDatabaseListener;
import com.cyritro.worldclock.receivers.AlarmNotifier;
import com.cyritro.worldclock.util.WorldClockConfig;

public class DatabaseDownloadTask extends AsyncTask<Void, Void, Void> {
    private ProgressDialog progressDialog;
    /**
     * The same context serves the dialog, the config, the listener and the notifier.
     */
    private Context context;

    public DatabaseDownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created on the UI thread before the background work starts, so
        // onPostExecute has a dialog to dismiss.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.force_database_download_title);
        progressDialog.setMessage(context.getString(R.string.force_database_download_message));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog is indeterminate because doInBackground publishes no progress.
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            WorldClockConfig config = new WorldClockConfig(context);
            // Returning true makes the download happen whatever the database or version.
            config.updateTimezoneDatabase(context, new FacadeDatabaseListener(context) {
                @Override
                public boolean shouldUpdate(int databaseId, int updatedVersion) {
                    return true;
                }
            });
        } catch (TadException e){
            e.printStackTrace();
            // The error is reported and shown to the user, and the task still completes normally,
            // so onPostExecute still dismisses the dialog.
            Crashlytics.log(e.getMessage());
            new AlarmNotifier(context).showNotification(2);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        progressDialog.dismiss();
    }

}
