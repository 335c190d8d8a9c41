package com.cyritro.worldclock.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.cyritro.worldclock.database.FacadeDatabaseListener;
import com.cyritro.worldclock.receivers.UpdateStatusReporter;
import com.cyritro.worldclock.util.WorldClockConfig;

/**
 * Service for downloading latest version of tad.db (tad sqlite database)
 * If some error is encountered, the user will be not disturbed. We will indicate that
 * a problem happened via in-app update status reporting.
 */
public class DownloadTadDbService extends IntentService {

    private static final String TAG = "TAD - " + DownloadTadDbService.class.getSimpleName();
    /**
     * This is assigned in onHandleIntent before downloadDatabase runs. Both report calls depend on
     * it.
     */
    private UpdateStatusReporter statusReporter;

    public DownloadTadDbService() {
        super("DownloadTadDbService");
    }


    private void downloadDatabase(){

        PowerManager.WakeLock wakeLock = null;
        try {
            // We want to ensure that the work will be completed in the background
            // regardless of the device conditions (power saver mode, etc).
            // In order to do this we will acquire a wake lock and release it only when the
            // work is finished (also when we encounter an error)
            Log.v(TAG, "Acquiring wake lock");
            // Get the power manager service
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            // create a wake lock instance
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            // No timeout is set, so the finally block is the only release path.
            wakeLock.acquire();
            Log.v(TAG, "Checking for online database updates");
            new WorldClockConfig(getApplicationContext()).updateAllDatabases(getApplicationContext(), new FacadeDatabaseListener(getApplicationContext()) {
                @Override
                public void onDatabaseStored(int databaseId, String updatedDatabaseName, int updatedVersion) {
                    super.onDatabaseStored(databaseId, updatedDatabaseName, updatedVersion);
                    // Status 1 is reported for each database that is stored.
                    statusReporter.report(1);
                }
            });
        } catch (Exception e) {
            // Status 2 covers any exception, including one thrown while getting the wake lock.
            statusReporter.report(2);
            e.printStackTrace();
        } finally {
            Log.v(TAG, "Releasing wake lock");
            // The lock is null if an exception was thrown before newWakeLock returned.
            if(wakeLock!=null){
                wakeLock.release();
            }
        }
    }

    /**
     * Tells the service to download latest tad database update
     * @param context context used to start the service
     */
    public static void start(Context context){
        Intent downloadTadDbServiceIntent = new Intent(context, DownloadTadDbService.class);
        // This must match the string checked in onHandleIntent, because intents with any other
        // action do nothing.
        downloadTadDbServiceIntent.setAction("com.cyritro.worldclock.services.DownloadTadDbService");
        context.startService(downloadTadDbServiceIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A new reporter is created for each handled intent.
            statusReporter = new UpdateStatusReporter(getApplicationContext());
            final String action = intent.getAction();

            if ("com.cyritro.worldclock.services.DownloadTadDbService".equals(action)) {
                downloadDatabase();
            }

        }
    }
}
