/*
 * Stores favourites, alarms and widgets in one SQLite database and serves them through the
 * ContentProvider calls. Each call first resolves the table from the uri. It then adds any row id
 * from the uri to the where clause and its arguments, and runs on the helper's database. Writes
 * notify observers of the whole table. The helper is created in onCreate, which the platform runs
 * before the other calls.
 */
package com.cyritro.worldclock.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's SQLite tables, named in FavouriteContract. A uri names its table by its first path
 * segment; a row id after it selects that row besides any given selection.
 */
public class WorldClockProvider extends ContentProvider {
    private static final String DATABASE_NAME = "worldclock.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * These are the only table names accepted. table() rejects any other first path segment.
     */
    private static final List<String> TABLES = Arrays.asList(FavouriteContract.FavouriteColumns.TABLE,
            FavouriteContract.AlarmContract.TABLE, CityContract.WidgetEntry.TABLE);

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The database file is not opened here. It is created or opened on the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file does not yet exist.
                db.execSQL("CREATE TABLE favourites (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " city_id INTEGER NOT NULL, position INTEGER, name TEXT, country TEXT)");
                db.execSQL("CREATE TABLE alarms (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " city_id INTEGER NOT NULL, city TEXT, label TEXT, hour INTEGER,"
                        + " minute INTEGER, target INTEGER, enabled INTEGER NOT NULL DEFAULT 0)");
                // The widget id is the row id.
                db.execSQL("CREATE TABLE widgets (_id INTEGER PRIMARY KEY, cities TEXT, theme TEXT,"
                        + " city_id INTEGER)");
            }

            // Called only when the stored version is lower than DATABASE_VERSION.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // For example, .../alarms/3 gives "alarms", while a uri with no path or with .../foo
        // throws.
        if (segments.isEmpty() || !TABLES.contains(segments.get(0))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return segments.get(0);
    }

    private static boolean hasRowId(Uri uri) {
        // Any second segment counts as a row id. ContentUris.parseId then reads the last segment,
        // so .../alarms/3 gives 3.
        return uri.getPathSegments().size() > 1;
    }

    private static String where(Uri uri, String selection) {
        if (!hasRowId(uri)) {
            return selection;
        }
        // The caller's selection is parenthesised so an OR inside it stays under the _id test. Row
        // 3 with "enabled=1 OR label=?" becomes "_id=? AND (enabled=1 OR label=?)".
        return TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (!hasRowId(uri)) {
            return selectionArgs;
        }
        List<String> args = new ArrayList<>();
        // The id goes first to match the _id=? placeholder that where() puts before the caller's
        // clause. The two methods must keep this order together.
        args.add(String.valueOf(ContentUris.parseId(uri)));
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    /**
     * Tells the table's observers, such as the loaders of the lists, that its rows changed.
     */
    private void notifyChange(String table) {
        // Always the table uri, even when a single row changed, so observers of the table hear
        // every write.
        getContext().getContentResolver().notifyChange(
                Uri.parse("content://" + FavouriteContract.AUTHORITY + "/" + table), null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection,
                where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
        // Lets the returned cursor watch this uri, so whatever holds it can reload after
        // notifyChange.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }

    /**
     * Returns the new row's uri, or null when the row could not be stored.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        long id = helper.getWritableDatabase().insert(table, null, values);
        // SQLiteDatabase.insert returns -1 on failure, for example for an alarm or favourite row
        // without the NOT NULL city_id.
        if (id < 0) {
            return null;
        }
        notifyChange(table);
        // Appends the id to the uri as given, so insert expects the table uri. For example,
        // .../alarms with id 4 gives .../alarms/4.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        int count = helper.getWritableDatabase().delete(table, where(uri, selection),
                whereArgs(uri, selectionArgs));
        // Observers are notified even when nothing matched and count is 0.
        notifyChange(table);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        // A null selection on a uri without a row id updates every row of the table.
        int count = helper.getWritableDatabase().update(table, values, where(uri, selection),
                whereArgs(uri, selectionArgs));
        notifyChange(table);
        return count;
    }
}
