/*
 * Gives DatabaseUpdater its API host, client id, app key and database name, each read from
 * AppSettings whenever a getter is called rather than cached. The constructor passes the context
 * through keep, so the static field is set before the superclass constructor runs; every getter
 * relies on that order.
 */
package com.cyritro.worldclock.util;

import android.content.Context;

import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.database.DatabaseUpdater;

/**
 * The app's database updater: the API host, the signing secret, the app key and the database name
 * come from the settings.
 */
public class WorldClockConfig extends DatabaseUpdater {

    /**
     * DatabaseUpdater's constructor calls the getters before this class's fields are set, so the
     * context they read the settings with is kept here, on the way to that constructor.
     */
    private static Context settingsContext;

    public WorldClockConfig(Context context) {
        super(keep(context));
    }

    private static Context keep(Context context) {
        // The application context is the one stored, so the static field never holds on to an
        // activity; the context exactly as given still goes on to the superclass.
        settingsContext = context.getApplicationContext();
        return context;
    }

    @Override
    public String getApiUrl() {
        return AppSettings.getApiHost(settingsContext);
    }

    @Override
    public String getClientId() {
        return AppSettings.getApiClientId(settingsContext);
    }

    @Override
    public String getAppKey() {
        return AppSettings.getApiAppKey(settingsContext);
    }

    @Override
    public String getDatabaseName() {
        return AppSettings.getApiDatabaseName(settingsContext);
    }
}
