package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase JobDispatcher, whose Play services scheduler is not here: a job is
 * run at once by starting its JobService, and cancelling it stops that service. Only the members
 * that the app calls.
 */
public class FirebaseJobDispatcher {
    private static final Map<String, Job> scheduled = new HashMap<>();
    private final Context context;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        context = driver.context;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Replaces a job of the same tag and starts it now.
     */
    public void mustSchedule(Job job) {
        synchronized (scheduled) {
            scheduled.put(job.tag, job);
        }
        context.startService(new Intent(context, job.service));
    }

    public void cancel(String tag) {
        Job job;
        synchronized (scheduled) {
            job = scheduled.remove(tag);
        }
        if (job != null) {
            context.stopService(new Intent(context, job.service));
        }
    }
}
