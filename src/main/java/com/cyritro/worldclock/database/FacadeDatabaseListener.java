package com.cyritro.worldclock.database;

import android.content.Context;
import android.util.Log;

import app.ephemeris.Ephemeris;

import com.cyritro.worldclock.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Handle database events related to the facade library
 */
public class FacadeDatabaseListener implements DatabaseUpdateListener {

	/**
	 * The context is kept to read the files dir and to write the database settings.
	 */
	private Context context;

	/**
	 * Instantiate this class
	 * @param context The context of the application
	 */
	public FacadeDatabaseListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean shouldUpdate(int databaseId, int updatedVersion) {
		// IDs not handled below, such as 1003 and 1000, return false and are never updated.
		boolean shouldUpdate = false;
		switch (databaseId) {
			case 1001: //Timezone info
				// The comparison is strict, so an equal version counts as current. Version 5
				// against 5 gives no update; 6 against 5 gives one.
				shouldUpdate = updatedVersion > Ephemeris.getInstance().getUpdateCount();
				Log.i("TADAPP_WORLDCLOCK", shouldUpdate ? "Should update timezone database" : "Should not update timezone database");
				break;
			case 1002: //Places
				shouldUpdate = updatedVersion > Ephemeris.getInstance().getRecordCount();
				Log.i("TADAPP_WORLDCLOCK", shouldUpdate ? "Should update places database" : "Should not update places database");
				break;
		}
		return shouldUpdate;
	}

	@Override
	public void onDatabaseStored(int databaseId, String updatedDatabaseName, int updatedVersion) {
		// Only the timezone ID stores settings and reloads the facade. Other IDs are ignored.
		switch (databaseId) {
			case 1001: //Timezone info
				// Settings are saved only when the facade loaded the file, so a database that fails
				// to load is not recorded as current.
				if (updateFacade(updatedDatabaseName)) {
					Log.d("TADAPP_WORLDCLOCK", "Storing settings for new timezone database");
					AppSettings.setTimezoneDatabaseName(context, updatedDatabaseName);
					AppSettings.setTimezoneDatabaseVersion(context, updatedVersion);
					Log.d("TADAPP_WORLDCLOCK", String.format("Timezone database filename: '%s'", updatedDatabaseName));
					Log.d("TADAPP_WORLDCLOCK", String.format("Timezone database version:  '%s'", updatedVersion));
				}
				break;
		}
	}

	@Override
	public void onDatabaseRemoved(int databaseId) {
		switch (databaseId) {
			case 1001: //Timezone
				Log.d("TADAPP_WORLDCLOCK", "Removing settings for old timezone database");
				AppSettings.clearTimezoneDatabaseName(context);
				AppSettings.clearTimezoneDatabaseVersion(context);
				break;
		}
	}

	/**
	 * Returns true only when update finished and the stream closed. Any exception is reported and
	 * gives false.
	 */
	private boolean updateFacade(String databaseName) {
		Log.d("TADAPP_WORLDCLOCK", String.format("Updating facade with new database file '%s'", databaseName));

		// The stream is closed on success and on failure
		InputStream fin = null;
		try {
			// Get instance
			Ephemeris ephemeris = Ephemeris.getInstance();

			// Locate file
			File file = new File(context.getFilesDir(), databaseName);
			Log.d("TADAPP_WORLDCLOCK", String.format("Full file path '%s'", file.getAbsolutePath()));

			// Get filestream
			fin = new FileInputStream(file);

			// Do update
			ephemeris.update(fin);
			// If this close throws, the catch below tries to close the stream once more.
			fin.close();
			return true;
		} catch (Exception exception) {
			com.crashlytics.android.Crashlytics.log(exception.getMessage());

			// Close the stream
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
					com.crashlytics.android.Crashlytics.log(exception.getMessage());
				}
			}
		}

		return false;
	}
}
