package com.cyritro.worldclock.services;

import static org.junit.Assert.assertEquals;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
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

    @Test
    public void updateMessageLeadsToInstalledTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int version = Ephemeris.getInstance().getUpdateCount() + 1;
        TadStubServer stub = new TadStubServer(new File("src/main/assets/zones.dat"), version, folder.getRoot(), "", "");
        int port = stub.start(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(stub.getClientSocketFactory());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("update_message_url", "https://127.0.0.1:" + port + "/apps/msg.php").commit();
        List<Integer> statuses = new ArrayList<>();
        IntentFilter filter = new IntentFilter(UpdaterService.class.getName());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent.getIntExtra(UpdaterService.EXTRA_STATUS, 0));
            }
        }, filter);

        UpdaterService service = Robolectric.buildService(UpdaterService.class).create().get();
        service.onHandleIntent(new Intent(app, UpdaterService.class).setAction(UpdaterService.class.getName() + ".normal"));
        stub.stop();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(1, 4, 5), statuses);
        assertEquals(version, Ephemeris.getInstance().getUpdateCount());
        assertEquals(stub.getFile().getName(), AppSettings.getTimezoneDatabaseName(app));
    }
}
