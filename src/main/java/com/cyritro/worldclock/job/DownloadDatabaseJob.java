/*
 * Runs as a periodic background job that downloads updated databases under a partial wake lock
 * when a refresh is due. schedule registers it every three days on a connected network, under the
 * tag that DatabaseJobCreator maps back to this class. onRunJob checks whether a refresh is due,
 * creates the notifier and calls downloadDatabase. That method shows notification 1 whenever a
 * database is stored and then records the update time. Any exception instead shows notification 2
 * and is logged.
 */
package com.cyritro.worldclock.job;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.database.FacadeDatabaseListener;
import com.cyritro.worldclock.receivers.AlarmNotifier;
import com.cyritro.worldclock.util.TimeFormats;
import com.cyritro.worldclock.util.WorldClockConfig;

import java.util.concurrent.TimeUnit;

public class DownloadDatabaseJob extends Job {
    /**
     * This is set in onRunJob before downloadDatabase runs, since both the listener and the catch
     * block use it.
     */
    private AlarmNotifier notifier;

    @Override
    protected Result onRunJob(Params params) {
        if (TimeFormats.isRefreshDue(this.getContext())) {
            this.notifier = new AlarmNotifier(this.getContext());
            this.downloadDatabase();
        }
        // RESCHEDULE is returned whether or not a download ran, so a run with no refresh due ends
        // quietly.
        return Result.RESCHEDULE;
    }

    private void downloadDatabase() {
        PowerManager.WakeLock wakelock = null;
        try {
            Log.v("TADAPP_WORLDCLOCK", "Acquiring wake lock");
            PowerManager powerManager = (PowerManager) this.getContext().getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running for the download even with the screen off,
            // and the class name serves as its tag.
            wakelock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
            wakelock.acquire();

            Log.v("TADAPP_WORLDCLOCK", "Checking for online database updates");
            WorldClockConfig config = new WorldClockConfig(this.getContext());
            // The anonymous listener keeps the base storing behaviour by calling super first and
            // only adds the notification.
            config.updateAllDatabases(this.getContext(), new FacadeDatabaseListener(this.getContext()) {
                @Override
                public void onDatabaseStored(int databaseId, String updatedDatabaseName, int updatedVersion) {
                    super.onDatabaseStored(databaseId, updatedDatabaseName, updatedVersion);
                    DownloadDatabaseJob.this.notifier.showNotification(1);
                }
            });
            // The time is recorded only when the check ran through, so a failed one is due again.
            AppSettings.setLastUpdateTime(this.getContext(), System.currentTimeMillis());
        } catch (Exception ex) {
            // Whatever comes on the way, don't crash
            this.notifier.showNotification(2);
            Crashlytics.log(ex.getMessage());
        } finally {
            Log.v("TADAPP_WORLDCLOCK", "Releasing wake lock");
            // The lock can still be null if an exception came before it was created, so release is
            // guarded.
            if (wakelock != null) {
                wakelock.release();
            }
        }
    }

    public static void schedule() {
        JobRequest.Builder job = new JobRequest.Builder("download_tad_db");
        // setUpdateCurrent replaces an existing request with the same tag, so calling schedule
        // repeatedly keeps a single periodic job.
        job.setUpdateCurrent(true);
        // The interval and the flex window are both three days, which is 259,200,000 ms.
        job.setPeriodic(TimeUnit.DAYS.toMillis(3), TimeUnit.DAYS.toMillis(3));
        job.setRequiredNetworkType(JobRequest.NetworkType.CONNECTED);
        job.build().schedule();
    }
}
