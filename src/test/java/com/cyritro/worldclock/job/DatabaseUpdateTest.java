/*
 * Exercises the time zone table download against a local TadStubServer, both through the scheduled
 * job tagged download_tad_db and through the forced download in the settings screen. Each test
 * starts the stub with a version relative to Ephemeris's current update count and points the
 * api_host preference and the default HTTPS socket factory at it. It then checks the engine's
 * update count, the stored database name and version, the file in the app's files directory and
 * the title of the single notification. The stub is stopped after every test, so every test must
 * start one.
 */
package com.cyritro.worldclock.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.Screens;
import com.cyritro.worldclock.activities.SettingsActivity;
import com.cyritro.worldclock.activities.SettingsActivityTest;
import com.cyritro.worldclock.database.FacadeDatabaseListener;
import com.cyritro.worldclock.util.WorldClockConfig;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

import javax.net.ssl.HttpsURLConnection;

import app.ephemeris.Ephemeris;
import tzdata.client.TadException;
import tzdata.server.TadStubServer;

/**
 * The periodic update job that the application schedules, and the forced download from the
 * settings, run against the stub API server.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpdateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
    private TadStubServer stub;

    /** Serves the shipped zone table under the given version, signed with the given secret. */
    private void startStub(int version, String secret) throws Exception {
        // Serves the shipped zones.dat from the temporary folder with the app key from
        // AppSettings. Any secret other than the client id makes the app reject the download,
        // which the signature test relies on.
        stub = new TadStubServer(new File("src/main/assets/zones.dat"), version, folder.getRoot(),
                AppSettings.getApiAppKey(app), secret);
        // Port 0 lets the stub pick a free port, which goes into api_host through commit so the
        // preference is written before the job reads it.
        int port = stub.start(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(stub.getClientSocketFactory());
        settings.edit().putString("api_host", "127.0.0.1:" + port).commit();
    }

    @After
    public void stopStub() {
        // The signature test replaces stub midway and stops the first server itself, so this only
        // has to stop the last one started.
        stub.stop();
    }

    private void runScheduledJob() {
        // The application schedules the job at start, so one request with this tag is expected;
        // iterator().next() throws if none was scheduled.
        JobRequest request = JobManager.instance().getAllJobRequestsForTag("download_tad_db").iterator().next();
        JobProxy.Common common = new JobProxy.Common(app, new JobCat("test"), request.getJobId());
        // Runs the pending request at once instead of waiting for the scheduler; the assertions
        // that follow rely on the job having finished when this returns.
        common.executeJobRequest(common.getPendingRequest(true, true), null);
    }

    private String notice() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must have been posted, and its title tells success from
        // failure.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void jobInstallsHigherVersion() throws Exception {
        // One above the installed count makes the served table newer, so the job must download and
        // install it.
        int version = Ephemeris.getInstance().getUpdateCount() + 1;
        startStub(version, AppSettings.getApiClientId(app));
        runScheduledJob();
        assertEquals(version, Ephemeris.getInstance().getUpdateCount());
        assertEquals(stub.getFile().getName(), AppSettings.getTimezoneDatabaseName(app));
        assertEquals(version, settings.getInt("timezone_database_version", 0));
        assertTrue(new File(app.getFilesDir(), stub.getFile().getName()).isFile());
        assertEquals("Time zone database updated", notice());
    }

    @Test
    public void wrongMd5KeepsOldTable() throws Exception {
        int current = Ephemeris.getInstance().getUpdateCount();
        startStub(current + 1, AppSettings.getApiClientId(app));
        // Changing the served file's last byte after the stub has started makes the download fail
        // its MD5 check, as the exception below confirms. XOR 1 flips only the lowest bit, so a
        // byte 0x41 becomes 0x40.
        try (RandomAccessFile file = new RandomAccessFile(stub.getFile(), "rw")) {
            file.seek(file.length() - 1);
            file.write(file.read() ^ 1);
        }
        runScheduledJob();
        assertEquals(current, Ephemeris.getInstance().getUpdateCount());
        // A rejected download must leave no file behind and the engine on its old count.
        assertFalse(new File(app.getFilesDir(), stub.getFile().getName()).exists());
        assertEquals("Time zone database update failed", notice());
        // The download's own error reaches the caller.
        try {
            // A direct call to updateTimezoneDatabase shows the reason behind the failure notice:
            // code -3 with the MD5 message.
            new WorldClockConfig(app).updateTimezoneDatabase(app, new FacadeDatabaseListener(app));
            fail();
        } catch (TadException e) {
            assertEquals(-3, e.getCode());
            assertEquals("MD5 hash does not match", e.getMessage());
        }
    }

    @Test
    public void equalVersionDownloadsNothing() throws Exception {
        // An equal version means nothing is fetched. No file or version is stored, yet
        // last_update_time is still written, so the check itself counts as a run.
        startStub(Ephemeris.getInstance().getUpdateCount(), AppSettings.getApiClientId(app));
        runScheduledJob();
        assertFalse(new File(app.getFilesDir(), stub.getFile().getName()).exists());
        assertFalse(settings.contains("timezone_database_version"));
        assertTrue(settings.getLong("last_update_time", 0) > 0);
    }

    @Test
    public void forcedDownloadFromSettingsInstallsTheFile() throws Exception {
        int version = Ephemeris.getInstance().getUpdateCount() + 1;
        startStub(version, AppSettings.getApiClientId(app));
        // Taps the preference keyed force_database_download. The download finishes some time
        // later, so settle is repeated up to 20 times until the count reaches the new version; a
        // run that never gets there shows up as a mismatch in the next assertion.
        SettingsActivityTest.tap(Screens.start(SettingsActivity.class), "force_database_download");
        for (int i = 0; i < 20 && Ephemeris.getInstance().getUpdateCount() != version; i++) {
            Screens.settle();
        }
        assertEquals(version, Ephemeris.getInstance().getUpdateCount());
        assertEquals(stub.getFile().getName(), AppSettings.getTimezoneDatabaseName(app));
    }

    @Test
    public void serverErrorOrBadSignatureEndsInFailureNotice() throws Exception {
        // The stub signs with a secret the app does not hold, so the job must end in the failure
        // notice.
        startStub(Ephemeris.getInstance().getUpdateCount() + 1, "another secret");
        runScheduledJob();
        assertEquals("Time zone database update failed", notice());
        stub.stop();

        startStub(Ephemeris.getInstance().getUpdateCount() + 1, AppSettings.getApiClientId(app));
        // Deleting the served file makes the second stub fail the download itself rather than the
        // signature check.
        assertTrue(stub.getFile().delete());
        settings.edit().remove("last_update_time").commit();
        DownloadDatabaseJob.schedule(); // as at the next start: the job just ran, so it waits its turn
        runScheduledJob();
        assertEquals("Time zone database update failed", notice());
        // A failed download leaves no stored version.
        assertFalse(settings.contains("timezone_database_version"));
    }
}
