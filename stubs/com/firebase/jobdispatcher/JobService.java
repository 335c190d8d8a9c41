package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Firebase JobDispatcher's JobService: each start by FirebaseJobDispatcher runs
 * onStartJob, and the service stops itself when the job says that no work is left.
 */
public abstract class JobService extends Service {
    public abstract boolean onStartJob(JobParameters job);

    /**
     * Never called here; the library calls it to interrupt a running job.
     */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && !onStartJob(new JobParameters())) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
