/*
 * Maps job tags to jobs: the tag download_tad_db, the same tag DownloadDatabaseJob.schedule uses,
 * gives a new DownloadDatabaseJob, and any other tag gives null.
 */
package com.cyritro.worldclock.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class DatabaseJobCreator implements JobCreator {
    @Override public Job create(String tag) {
        switch (tag) {
            case "download_tad_db":
                return new DownloadDatabaseJob();
            default:
                return null;
        }
    }
}
