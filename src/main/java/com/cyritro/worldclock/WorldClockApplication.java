/*
 * Runs at process start: loads the place and zone engine from the assets and either a downloaded
 * or the shipped zone table, registers the database job creator and schedules the job. It also
 * offers the error reporting and place id checks that the rest of the app uses. If loading fails,
 * the error is logged and shown, and the app runs on without an engine, a case that isValidPlaceId
 * allows for.
 */
package com.cyritro.worldclock;

import android.app.Application;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.cyritro.worldclock.job.DatabaseJobCreator;
import com.cyritro.worldclock.job.DownloadDatabaseJob;
import com.evernote.android.job.JobManager;
import com.google.android.gms.analytics.Tracker;
import com.cyritro.worldclock.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.ephemeris.Ephemeris;

/**
 * Loads the place and time zone engine when the app starts, and handles the app's errors.
 */
public class WorldClockApplication extends Application {
    private static final String TAG = "TADAPP_WORLDCLOCK";
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Loaded first so the engine is ready before the job is scheduled.
        loadEphemeris();
        // JobManager.create sets up the job library and registers the creator that builds jobs,
        // both before the schedule call below.
        JobManager.create(this).addJobCreator(new DatabaseJobCreator());
        DownloadDatabaseJob.schedule();
    }

    /**
     * Loads the shipped places with the shipped zone table, or with the downloaded zone table
     * that the settings name.
     */
    private void loadEphemeris() {
        // Try-with-resources closes both streams whatever happens; if the zone table fails to
        // open, the places stream is closed before the catch runs.
        try (InputStream places = getAssets().open("places.dat");
             InputStream zones = openZoneTable()) {
            Ephemeris.load(places, zones, 1);
        } catch (Exception e) {
            handleError(e, "Error loading the time zone database", true);
        }
    }

    private InputStream openZoneTable() throws IOException {
        File file = new File(getFilesDir(), AppSettings.getTimezoneDatabaseName(this));
        // isFile is false for the default name or a deleted download, and either case falls back
        // to the shipped zones.dat.
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        return getAssets().open("zones.dat");
    }

    /**
     * The analytics tracker that the screens send their events to.
     */
    public synchronized Tracker getTracker() {
        // Created on first use; synchronized so two threads never create two trackers.
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }

    /**
     * The place closest to the device, as last determined from its location, or -1.
     */
    public int getClosestPlaceId() {
        return AppSettings.getCurrentCityId(this);
    }

    /**
     * Place ids are the engine's 1-based table indices.
     */
    public static boolean isValidPlaceId(int placeId) {
        Ephemeris ephemeris = Ephemeris.getInstance();
        // With 100 records, ids 1 and 100 pass and 0 and 101 fail; a failed load leaves no
        // instance, so every id fails.
        return ephemeris != null && placeId >= 1 && placeId <= ephemeris.getRecordCount();
    }

    public void handleError(Exception exception, String message) {
        handleError(exception, message, false);
    }

    /**
     * Logs and reports the error; with notifyUser the message is also shown to the user.
     */
    public void handleError(Exception exception, String message, boolean notifyUser) {
        reportException(exception, message);
        if (notifyUser) {
            ToastUtils.showToast(this, message);
        }
    }

    public void reportException(Exception exception, String message) {
        Log.e(TAG, message, exception);
        // The message and the exception's toString go to the crash log.
        Crashlytics.log(message + ": " + exception);
    }
}
