/*
 * Checks the older UpdaterService, which reads an update message from the URL in the
 * update_message_url preference and then downloads the table the message names from a local
 * TadStubServer. runUpdate registers a local receiver that collects the service's status extras
 * and runs onHandleIntent with the normal action on the test thread. Only then does it stop the
 * stub and drain the main looper so the queued broadcasts reach the receiver. The second test
 * serves the same message from a file, re-indented so it runs past 256 characters, and expects the
 * same statuses.
 */
package com.cyritro.worldclock.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyritro.worldclock.AppSettings;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import app.ephemeris.Ephemeris;
import tzdata.server.TadStubServer;

/**
 * The older update service: its message from the stub server, then the download it names.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdaterServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TadStubServer stub;
    private int port;

    /** Serves the shipped zone table under the next version, which it returns. */
    private int startStub() throws Exception {
        int version = Ephemeris.getInstance().getUpdateCount() + 1;
        // Both the app key and the secret are empty for this stub; the first test shows the
        // service still installs the table with them.
        stub = new TadStubServer(new File("src/main/assets/zones.dat"), version, folder.getRoot(), "", "");
        port = stub.start(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(stub.getClientSocketFactory());
        return version;
    }

    /** Runs the service's normal update with the message at this URL and gives its statuses. */
    private List<Integer> runUpdate(String messageUrl) {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the URL before the service reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("update_message_url", messageUrl).commit();
        List<Integer> statuses = new ArrayList<>();
        // Matches the service's broadcasts by their action, the service class name, plus the
        // default category. EXTRA_STATUS values are recorded in arrival order, and a broadcast
        // without the extra records 0.
        IntentFilter filter = new IntentFilter(UpdaterService.class.getName());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent.getIntExtra(UpdaterService.EXTRA_STATUS, 0));
            }
        }, filter);

        UpdaterService service = Robolectric.buildService(UpdaterService.class).create().get();
        // Calling onHandleIntent directly runs the whole update synchronously; the .normal suffix
        // on the action selects the normal update.
        service.onHandleIntent(new Intent(app, UpdaterService.class).setAction(UpdaterService.class.getName() + ".normal"));
        stub.stop();
        // Local broadcasts reach the receiver through the main looper, so idling it after the
        // update flushes them into statuses.
        shadowOf(Looper.getMainLooper()).idle();
        return statuses;
    }

    @Test
    public void updateMessageLeadsToInstalledTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int version = startStub();
        // The statuses must be exactly 1, 4 and 5, in that order.
        assertEquals(List.of(1, 4, 5), runUpdate("https://127.0.0.1:" + port + "/apps/msg.php"));
        assertEquals(version, Ephemeris.getInstance().getUpdateCount());
        assertEquals(stub.getFile().getName(), AppSettings.getTimezoneDatabaseName(app));
    }

    @Test
    public void messageLongerThanOneReadIsReadWhole() throws Exception {
        startStub();
        // Fetches the message from the stub once and re-indents it with four spaces; the length
        // check proves the file holds more than 256 characters.
        URL message = new URL("https://127.0.0.1:" + port + "/apps/msg.php");
        File pretty = folder.newFile("msg.json");
        try (InputStream in = message.openStream()) {
            String text = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).toString(4);
            assertTrue(text.length() > 256);
            Files.write(pretty.toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
        // A file URI serves as update_message_url. The stub stays up for the download the message
        // names until runUpdate stops it.
        assertEquals(List.of(1, 4, 5), runUpdate(pretty.toURI().toString()));
    }
}
