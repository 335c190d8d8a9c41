package com.cyritro.worldclock.database;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import app.lib.core.util.info.AppInfo;

import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.util.FileUtils;

import tzdata.client.ByteEncoder;
import tzdata.client.DatabaseInfo;
import tzdata.client.DatabaseList;
import tzdata.client.RequestSigner;
import tzdata.client.TadClient;
import tzdata.client.TadException;
import tzdata.client.UserAgent;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Base for updaters that fetch database files from a remote API. Subclasses supply the endpoint,
 * client ID, app key and database name through the abstract getters.
 */
public abstract class DatabaseUpdater {

	private static String LOG_TAG = DatabaseUpdater.class.getSimpleName();
	private TadClient databaseManager;

	public abstract String getApiUrl();

	public abstract String getClientId();

	public abstract String getAppKey();

	public abstract String getDatabaseName();

	/**
	 * Create an instance of this class
	 *
	 * @param context The context of the application
	 */
	public DatabaseUpdater(Context context) {
		// The abstract getters run inside this constructor, before any subclass field
		// initialisers. Their implementations must not rely on subclass instance state.
		String apiUrl = getApiUrl();
		String clientId = getClientId();
		RequestSigner requestSigner = new RequestSigner(getAppKey(), clientId, new ByteEncoder() {
			@Override
			public String encode(byte[] hash) {
				// One line: a header value may hold no line break.
				return Base64.encodeToString(hash, Base64.NO_WRAP);
			}
		});
		String appVersion = AppInfo.getVersionName(context);
		String appComment = AppInfo.getComment(context);
		UserAgent userAgent = new UserAgent(getAppKey(), appVersion, appComment);
		databaseManager = new TadClient(apiUrl, requestSigner, userAgent);
	}

	/**
	 * These IDs are shared with DatabaseUpdateListener implementations, which switch on the
	 * literals 1001 and 1002. Change both sides together.
	 */
	private final int TIMEZONE_DATABASE_ID = 1001;
	private final int PLACES_DATABASE_ID = 1002;
	private final int HOLIDAY_DATABASE_ID = 1003;
	private final int INVALID_DATABASE_ID = 1000;

	/**
	 * Any name not listed here maps to INVALID_DATABASE_ID (1000). Such a database is still passed
	 * to the listener's shouldUpdate.
	 */
	private int getDatabaseId(String databaseName) {
		if (databaseName.equals("tad-tz"))
			return TIMEZONE_DATABASE_ID;
		if (databaseName.equals("tad-places"))
			return PLACES_DATABASE_ID;
		if (databaseName.equals("tad-holidays"))
			return HOLIDAY_DATABASE_ID;
		return INVALID_DATABASE_ID;
	}

	/**
	 * Only the timezone ID leads to a download. Other IDs are ignored here, even when the listener
	 * approved them.
	 */
	private void updateDatabaseIfNeeded(Context context, int databaseId, DatabaseUpdateListener listener) throws TadException {
		if (databaseId == TIMEZONE_DATABASE_ID) {
			updateTimezoneDatabase(context, listener);
		}
	}

	/**
	 * Update all updateable databases
	 *
	 * @param context The context of the application
	 * @param listener Listener that handles database events
	 * @throws TadException if an error occurs while communicating with the API
	 */
	public void updateAllDatabases(Context context, DatabaseUpdateListener listener) throws TadException {
		// The listener decides for each listed database by comparing the listed version. A
		// TadException from one database ends the loop, so later databases are not checked.
		Log.v(LOG_TAG, "Updating all databases");

		// List databases
		DatabaseList databaseList = this.databaseManager.listDatabases();

		// Loop through databases
		for (String databaseName : databaseList.getDatabaseNames()) {
			// Get version
			int databaseVersion = databaseList.getVersion(databaseName);

			// Get database ID
			int databaseId = getDatabaseId(databaseName);

			// Update if yes
			if (listener.shouldUpdate(databaseId, databaseVersion))
				updateDatabaseIfNeeded(context, databaseId, listener);
		}
	}

	/**
	 * Update the time zone database
	 *
	 * @param context The context of the application
	 * @param listener Listener that handles database events
	 * @throws TadException if an error occurs while communicating with the API
	 */
	public void updateTimezoneDatabase(Context context, DatabaseUpdateListener listener) throws TadException {
		// The new file is copied into the files dir and renamed before the old one is deleted and
		// its settings are cleared, so a failed rename leaves the old database in place.
		Log.v(LOG_TAG, "Updating timezone database");

		// Wrap in try-finally block to ensure that the temporary file will be removed
		File databaseCandidate = null;
		try {
			// Get temporary database candidate file
			databaseCandidate = FileUtils.createTempDbFile(context);

			// Get database info for the timezone database: TadClient numbers it 1002, "tad-tz"
			DatabaseInfo databaseInfo = this.databaseManager.getDatabase(PLACES_DATABASE_ID);
			String databaseMd5 = databaseInfo.getMd5();
			URL url = databaseInfo.getUrl();
			int databaseVersion = databaseInfo.getVersion();

			// Download database
			this.databaseManager.download(databaseCandidate, url, databaseMd5);

			// Get new database filename
			String filename = databaseInfo.getFileName();

			// Copy candidate to internal storage
			File databaseCandidateDest = FileUtils.getFileInFilesDir(context, databaseCandidate.getName());
			// Copying puts the candidate in the files dir, so the rename below stays in one
			// directory. File.renameTo can fail across file systems.
			FileUtils.copyFile(databaseCandidate, databaseCandidateDest);

			// Rename
			File newDatabase = FileUtils.getFileInFilesDir(context, filename);
			Log.d(LOG_TAG, String.format("New database file will be named '%s'", newDatabase.getAbsolutePath()));
			// renameTo reports failure by returning false rather than throwing, so the failure is
			// raised as an IOException here.
			if (!databaseCandidateDest.renameTo(newDatabase)) {
				throw new IOException(String.format("Error renaming database candidate to '%s'", newDatabase.getName()));
			}

			// Remove current database, unless the new one took its name
			File oldDatabase = FileUtils.getFileInFilesDir(context, AppSettings.getTimezoneDatabaseName(context));
			Log.d(LOG_TAG, String.format("Removing current database file '%s'", oldDatabase.getAbsolutePath()));
			// A missing old file is not an error. The result of delete is not checked.
			if (oldDatabase.exists() && !oldDatabase.equals(newDatabase)) {
				oldDatabase.delete();
			}

			// Callback
			listener.onDatabaseRemoved(TIMEZONE_DATABASE_ID);

			// Callback
			listener.onDatabaseStored(TIMEZONE_DATABASE_ID, newDatabase.getName(), databaseVersion);
		} catch (IOException exception) {
			// Failures in temp-file creation, download, copy or rename all reach callers as one
			// TadException type.
			com.crashlytics.android.Crashlytics.log(exception.getMessage());
			// Forward as API exception
			throw new TadException("Database update unsuccessful", exception);
		} finally {
			// Delete database candidate
			if (databaseCandidate != null && databaseCandidate.exists()) {
				Log.d(LOG_TAG, String.format("Removing temporary file '%s'", databaseCandidate.getAbsolutePath()));
				databaseCandidate.delete();
			}
		}
	}
}
