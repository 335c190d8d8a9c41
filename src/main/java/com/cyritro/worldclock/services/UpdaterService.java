/*
 * Checks a configured server for a newer timezone database, then downloads, validates and installs
 * it in the app's files directory, reporting progress as numeric status broadcasts. Each start
 * intent runs on the IntentService worker thread. onHandleIntent fetches and parses the update
 * message, then decides by action and version whether to download. downloadDatabase holds a
 * partial wake lock while downloadToTempFile writes to the cache directory, and processDownload
 * validates the file, renames it into place, swaps the preferences and reloads the Ephemeris
 * singleton. broadcastManager is set in onCreate and must exist before any status is sent.
 */
package com.cyritro.worldclock.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.calendar.julian.DataException;
import app.ephemeris.Ephemeris;
import app.ephemeris.table.ZoneInfoFile;
import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.WorldClockApplication;
import com.cyritro.worldclock.util.FileUtils;
import tzdata.client.DatabaseInfo;
import tzdata.client.InfoParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdaterService extends IntentService {
	private static final String TAG = UpdaterService.class.getSimpleName();
	
	/**
	 * Extra keys for the int status and, on failure, the Throwable; receivers find them on local
	 * broadcasts whose action is this class's full name.
	 */
	public static final String EXTRA_STATUS = UpdaterService.class.getName() + ".status";
	public static final String EXTRA_EXCEPTION = UpdaterService.class.getName() + ".exception";
	
	/**
	 * onHandleIntent skips the version check for ACTION_FORCE, and for any other action it stops
	 * after fetching the message.
	 */
	private static final String ACTION_NORMAL = UpdaterService.class.getName() + ".normal";
	private static final String ACTION_FORCE = UpdaterService.class.getName() + ".force";
	
	private LocalBroadcastManager broadcastManager;
	
	public UpdaterService() {
		super(UpdaterService.class.getName());
	}
	
	/**
	 * Returns null when the body is blank or any step throws. It broadcasts 1 on success and 2 on
	 * a blank body or failure; the caller then adds 3 for a null result, so a failed fetch
	 * produces 2 followed by 3. readUrl already throws on an empty body, so the blank branch is
	 * reached only for whitespace-only text.
	 */
	private DatabaseInfo fetchUpdateMessage(String url) {
		DatabaseInfo info = null;
		
		try {
			URL updateUrl = new URL(url);
			String message = readUrl(updateUrl);
			
			if (!isNotBlank(message)) {
				sendStatusCode(2);
			} else {
				info = (DatabaseInfo) new InfoParser().parse(new ByteArrayInputStream(message.getBytes()));
				
				sendStatusCode(1);
			}
		} catch (Exception ex) {
			sendStatus(2, ex);
		}
		
		return info;
	}
	
	/**
	 * Copies rather than moves, keeping the temporary name; the cache copy is deleted later in
	 * processDownload's finally block.
	 */
	private File moveToFilesDir(File sourceFile) throws IOException {
		File moveInto = getFileInFilesDir(sourceFile.getName());
		FileUtils.copyFile(sourceFile, moveInto);
		return moveInto;
	}
	
	private String getServerUrl() {
		return AppSettings.getUpdateMessageUrl(this);
	}
	
	/**
	 * Reads the whole response as text with InputStreamReader's default charset. An empty body
	 * raises IOException instead of returning an empty string, so callers never see "".
	 */
	private String readUrl(URL url) throws IOException {
		Log.d(TAG, "Fetching data from " + url.toString());
		
		InputStreamReader reader = new InputStreamReader(url.openStream());
		char[] buffer = new char[256];
		StringBuilder message = new StringBuilder();
		// The message may be longer than the buffer and come in several reads.
		for (int count; (count = reader.read(buffer)) > 0; ) {
			message.append(buffer, 0, count);
		}
		
		reader.close();
		
		if (message.length() > 0) {
			return message.toString();
		}
		
		throw new IOException("Server data missing or connection failed");
	}
	
	/**
	 * The exception can travel as an extra because Throwable is Serializable. Only receivers
	 * registered through LocalBroadcastManager in this process get the intent.
	 */
	private void sendStatus(int status, Throwable exception) {
		Intent updateIntent = new Intent();
		updateIntent.setAction(UpdaterService.class.getName());
		updateIntent.addCategory(Intent.CATEGORY_DEFAULT);
		updateIntent.putExtra(EXTRA_STATUS, status);
		
		if (exception != null) {
			updateIntent.putExtra(EXTRA_EXCEPTION, exception);
		}
		
		broadcastManager.sendBroadcast(updateIntent);
	}
	
	public static void startUpdate(Context context) {
		startUpdate(context, false);
	}
	
	/**
	 * Each call queues one intent, and IntentService handles queued intents one after another, so
	 * two quick calls run two full checks in sequence.
	 */
	public static void startUpdate(Context context, boolean forcedUpdate) {
		Intent intent = new Intent(context, UpdaterService.class);
		
		if (forcedUpdate) {
			intent.setAction(ACTION_FORCE);
		} else {
			intent.setAction(ACTION_NORMAL);
		}
		
		context.startService(intent);
	}
	
	/**
	 * The lock is released in finally even when the download throws. Download failures go to the
	 * application's handleError with no status broadcast; failures after the file exists are
	 * reported by processDownload as status 6.
	 */
	private void downloadDatabase(DatabaseInfo info) {
		PowerManager.WakeLock lock = null;
		
		try {
			// Keep the CPU running while the database is downloaded
			PowerManager powerManager = (PowerManager)getApplicationContext().getSystemService(Context.POWER_SERVICE);
			lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
			
			lock.acquire();
			
			File file = downloadFromInfo(info);
			processDownload(file, info);
		} catch (Exception ex) {
			((WorldClockApplication)getApplicationContext()).handleError(ex, "Error downloading database");
		} finally {
			if (lock != null) {
				lock.release();
			}
		}
		
	}
	
	/**
	 * Broadcasts 4 on entry and 5 after the database is loaded; any IOException along the way
	 * broadcasts 6 carrying the exception. The finally block removes the cache file on every path.
	 */
	private void processDownload(File file, DatabaseInfo info) {
		try {
			sendStatusCode(4);
			
			if (file == null || !file.exists()) {
				throw new IOException("Temporary download file does not exist");
			}
			
			// Perform sanity checks on the database
			validateDatabase(file);

			// The database is validated - put the file into the app directory under its new name,
			// before the current one is removed, so a failure leaves the current one in place
			File dbFile = renameCandidate(moveToFilesDir(file), info);
			
			// Remove the current timezone database, unless the new one took its name
			if (!dbFile.getName().equals(AppSettings.getTimezoneDatabaseName(this))) {
				// This must run before saveDatabasePreferences, because it finds the old file
				// through the stored name and then clears both the stored name and the version.
				deleteCurrentDatabase();
			}
			
			// Update database preferences and load the file
			saveDatabasePreferences(info);
			// The file is loaded only after it has its final name and the preferences point to it.
			updateDatabaseFacade(dbFile);
			
			sendStatusCode(5);
		} catch (IOException ex) {
			Log.e(TAG, "Download task unsuccessful", ex);
			sendStatus(6, ex);
		} finally {
			if (file != null && file.exists()) {
				Log.d(TAG, String.format("Removing temporary file '%s'", file.getAbsolutePath()));
				file.delete();
			}
		}
		
	}
	
	/**
	 * Equal versions do not count: with an update count of 5, a remote version of 5 gives false
	 * and 6 gives true.
	 */
	private boolean isNewerThanCurrent(int remoteVersion) {
		return remoteVersion > Ephemeris.getInstance().getUpdateCount();
	}
	
	/**
	 * createTempFile adds a unique part between "tad_" and ".db", so repeated downloads never
	 * share a name.
	 */
	private File createTempDownloadFile() throws IOException {
		Context context = getApplicationContext();
		return File.createTempFile("tad_", ".db", context.getCacheDir());
	}
	
	private File downloadFromInfo(DatabaseInfo info) throws IOException {
		return downloadToTempFile(info.getUrl());
	}
	
	/**
	 * Resolves the advertised name against the files directory and rejects any name whose
	 * canonical path leaves it, such as "../x.db". An existing file of that name, which may be the
	 * current database, is deleted before the rename. renameTo signals failure by returning false,
	 * so that result is turned into an IOException.
	 */
	private File renameCandidate(File candidate, DatabaseInfo info) throws IOException {
		Log.d(TAG, "Installing database candidate");
		Log.d(TAG, String.format("Candidate database file is named '%s'", candidate.getAbsolutePath()));
		
		File target = getFileInFilesDir(info.getFileName());
		
		if (!isInFilesDir(target)) {
			throw new IOException(String.format("Database file name '%s' does not point into the app directory", info.getFileName()));
		}
		
		Log.d(TAG, String.format("New database file will be named '%s'", target.getAbsolutePath()));
		
		if (target.exists()) {
			Log.w(TAG, String.format("A file with name '%s' already exists - deleting.", target.getAbsolutePath()));
			target.delete();
			Log.w(TAG, "Duplicate file deleted");
		}
		
		if (!candidate.renameTo(target)) {
			throw new IOException(String.format("Error renaming database candidate to '%s'", target.getName()));
		}
		
		return target;
	}
	
	/**
	 * Only HTTP 200 is accepted; any other code raises IOException with the code and message. The
	 * output stream is closed before the input stream, and the connection is disconnected last, on
	 * every path.
	 */
	private File downloadToTempFile(URL updateUrl) throws IOException {
		HttpURLConnection con = null;
		
		InputStream input = null;
		OutputStream output = null;
		
		try {
			Log.d(TAG, "Connecting to " + updateUrl.toString());
			
			con = (HttpURLConnection)updateUrl.openConnection();
			con.connect();
			
			// Expect HTTP 200 OK
			int responseCode = con.getResponseCode();
			
			if (responseCode != HttpURLConnection.HTTP_OK) {
				String responseMessage = con.getResponseMessage();
				
				throw new IOException(String.format("Server returned HTTP code %d, '%s'", responseCode, responseMessage));
			}
			
			File targetFile = createTempDownloadFile();
			Log.d(TAG, "Downloading to file " + targetFile.getAbsolutePath());
			
			input = con.getInputStream();
			output = new FileOutputStream(targetFile);
			
			// getContentLength gives -1 when the length is unknown. The value is only logged,
			// because the copy loop runs until the stream ends.
			int fileLength = con.getContentLength();
			Log.d(TAG, "Content file length: " + fileLength);
			
			// Download the file
			byte[] data = new byte[4096];
			long total = 0;
			int count;
			
			while ((count = input.read(data)) != -1) {
				total += count;
				output.write(data, 0, count);
			}
			
			Log.d(TAG, String.format("Read %d bytes", total));
			
			return targetFile;
		} finally {
			if (output != null) {
				output.close();
			}
			
			if (input != null) {
				input.close();
			}
			
			if (con != null) {
				con.disconnect();
			}
		}
	}
	
	private void sendStatusCode(int statusCode) {
		this.sendStatus(statusCode, null);
	}
	
	/**
	 * Performs validation to be sure downloaded file is a TAD database
	 */
	private void validateDatabase(File candidate) throws IOException {
		Log.d(TAG, String.format("Validating database candidate file '%s'", candidate.getAbsolutePath()));
		
		try (FileInputStream in = new FileInputStream(candidate)) {
			ZoneInfoFile reader = new ZoneInfoFile(in);
			
			int tzCount = reader.getHeader().getCount();
			
			if (tzCount < 1) {
				throw new IOException("File content is not a TAD database");
			}
		} catch (DataException ex) {
			throw new IOException("Error validating database file", ex);
		}
	}
	
	/**
	 * null, "" and "   " all give false.
	 */
	private boolean isNotBlank(String value) {
		return value != null && !value.trim().isEmpty();
	}
	
	private File getFileInFilesDir(String fileName) {
		Context context = getApplicationContext();
		File dir = context.getFilesDir();
		
		return new File(dir, fileName);
	}
	
	/**
	 * The separator is appended so that a sibling directory does not pass: a base ending in
	 * "files" would otherwise prefix-match a path inside "files2". The files directory itself also
	 * fails, and any canonicalisation error counts as outside.
	 */
	private boolean isInFilesDir(File file) {
		try {
			String base = getApplicationContext().getFilesDir().getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base + File.separator);
		} catch (IOException ex) {
			return false;
		}
	}
	
	/**
	 * The file is deleted only if it exists and resolves inside the files directory. The name and
	 * version preferences are cleared whether or not a file was deleted.
	 */
	private void deleteCurrentDatabase() {
		Log.d(TAG, "Deleting current timezone database");
		
		Context context = getApplicationContext();
		String currentFilename = AppSettings.getTimezoneDatabaseName(context);
		
		File oldDbFile = getFileInFilesDir(currentFilename);
		
		Log.d(TAG, String.format("Deleting file '%s'", oldDbFile.getAbsoluteFile()));
		
		if (oldDbFile.exists() && isInFilesDir(oldDbFile)) {
			if (oldDbFile.delete()) {
				Log.d(TAG, "File successfully deleted");
			}
		}
		
		Log.d(TAG, "Removing current timezone database preferences");
		
		AppSettings.clearTimezoneDatabaseName(context);
		AppSettings.clearTimezoneDatabaseVersion(context);
	}
	
	/**
	 * renameCandidate used the same info.getFileName(), so the stored name matches the file now on
	 * disk.
	 */
	private void saveDatabasePreferences(DatabaseInfo updateInfo) {
		Log.d(TAG, "Saving new database preferences");
		
		Context context = getApplicationContext();
		String dbFile = updateInfo.getFileName();
		int version = updateInfo.getVersion();
		
		Log.d(TAG, String.format("New database filename: '%s'", dbFile));
		Log.d(TAG, String.format("New database version: '%d'", version));
		
		AppSettings.setTimezoneDatabaseName(context, dbFile);
		AppSettings.setTimezoneDatabaseVersion(context, version);
	}
	
	/**
	 * By this point the file and preferences are already switched. A DataException becomes
	 * IOException and is reported as status 6.
	 */
	private void updateDatabaseFacade(File file) throws IOException {
		Log.d(TAG, "Updating database facade");
		
		try (FileInputStream in = new FileInputStream(file)) {
			Ephemeris.getInstance().update(in, true);
		} catch (DataException ex) {
			throw new IOException("Error updating database facade", ex);
		}
	}
	
	// Service lifecycle methods
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once per service instance before any intent is handled; every sendStatus call
		// relies on this field.
		this.broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
	}
	
	@Override
	public void onDestroy() {
		this.broadcastManager = null;
		
		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// The intent can be null when the system restarts the service.
		if (intent == null) {
			return;
		}
		
		String action = intent.getAction();
		DatabaseInfo info = fetchUpdateMessage(this.getServerUrl());
		
		if (info == null) {
			sendStatusCode(3);
			
			return;
		}

		// In normal mode the download happens only when the advertised version exceeds the loaded
		// update count.
		if (ACTION_NORMAL.equals(action)) {
			if (this.isNewerThanCurrent(info.getVersion())) {
				this.downloadDatabase(info);
			}
		}
		
		if (ACTION_FORCE.equals(action)) {
			this.downloadDatabase(info);
		}
	}
}
