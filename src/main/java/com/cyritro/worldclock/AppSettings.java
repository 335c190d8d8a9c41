/*
 * Static getters and setters over the default shared preferences. Each call fetches the
 * preferences afresh, so values written elsewhere are seen at once. Getters supply a default when
 * a key was never written, and the clear methods remove a key so that its default applies again.
 * Setters use apply(), which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.cyritro.worldclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, one key each in the default shared preferences. The digital clocks read
 * "clocks_12h" and "clocks_seconds" there themselves.
 */
public class AppSettings {
    public static final String CLOCK_TYPE_ANALOG = "analog";
    public static final String CLOCK_TYPE_DIGITAL = "digital";

    /**
     * getDefaultSharedPreferences gives the same store to every caller in the app, so all the keys
     * here share one file.
     */
    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * CLOCK_TYPE_ANALOG or CLOCK_TYPE_DIGITAL; analogue clocks by default.
     */
    public static String getClockType(Context context) {
        // Returns any stored string unchanged, so a value other than the two constants fails both
        // isAnalogClock and isDigitalClock.
        return preferences(context).getString("clock_type", CLOCK_TYPE_ANALOG);
    }

    public static boolean isAnalogClock(String clockType) {
        // Calling equals on the constant lets a null clock type return false instead of throwing.
        return CLOCK_TYPE_ANALOG.equals(clockType);
    }

    public static boolean isDigitalClock(String clockType) {
        return CLOCK_TYPE_DIGITAL.equals(clockType);
    }

    public static boolean isFlagVisible(Context context) {
        // The display switches below all default to true, so every item shows until the user turns
        // it off.
        return preferences(context).getBoolean("show_flag", true);
    }

    public static boolean isStateVisible(Context context) {
        return preferences(context).getBoolean("show_state", true);
    }

    public static boolean isCountryVisible(Context context) {
        return preferences(context).getBoolean("show_country", true);
    }

    public static boolean isDayAndDateVisible(Context context) {
        return preferences(context).getBoolean("show_day_and_date", true);
    }

    public static boolean isTimeDifferenceVisible(Context context) {
        return preferences(context).getBoolean("show_time_difference", true);
    }

    public static boolean isTimeZoneVisible(Context context) {
        return preferences(context).getBoolean("show_time_zone", true);
    }

    /**
     * Whether the place closest to the device is shown beside the favourites.
     */
    public static boolean isClosestLocationEnabled(Context context) {
        return preferences(context).getBoolean("show_closest_location", true);
    }

    /**
     * The place closest to the device, as last found from its location, or -1 when none is known.
     */
    public static int getCurrentCityId(Context context) {
        // Stored as an int under "currentCityID"; -1 never matches a place, since
        // WorldClockApplication accepts only ids from 1 up.
        return preferences(context).getInt("currentCityID", -1);
    }

    /**
     * The file name of the downloaded time zone database; while the shipped one in the assets is
     * used, "tadtz45.appdb", the name the code gives it, which no file in the files dir has.
     */
    public static String getTimezoneDatabaseName(Context context) {
        return preferences(context).getString("timezone_database_name", "tadtz45.appdb");
    }

    public static void setTimezoneDatabaseName(Context context, String name) {
        // apply() returns before the disk write, yet the next read already sees the new name.
        preferences(context).edit().putString("timezone_database_name", name).apply();
    }

    public static void clearTimezoneDatabaseName(Context context) {
        // Removing the key brings back the default name, so the next start opens the shipped zone
        // table from the assets.
        preferences(context).edit().remove("timezone_database_name").apply();
    }

    public static void setTimezoneDatabaseVersion(Context context, int version) {
        // Only written and removed in this class; no getter here reads it.
        preferences(context).edit().putInt("timezone_database_version", version).apply();
    }

    public static void clearTimezoneDatabaseVersion(Context context) {
        preferences(context).edit().remove("timezone_database_version").apply();
    }

    /**
     * When the update job last ran, in milliseconds since 1970, or 0 when it never ran.
     */
    public static long getLastUpdateTime(Context context) {
        return preferences(context).getLong("last_update_time", 0);
    }

    public static void setLastUpdateTime(Context context, long time) {
        preferences(context).edit().putLong("last_update_time", time).apply();
    }

    /**
     * The time zone data API's host, with ":port" when it has one; a run points it at the stub
     * server (see README).
     */
    public static String getApiHost(Context context) {
        // Each API getter returns its built-in default until a value is put under its key, so
        // writing the preferences redirects the requests.
        return preferences(context).getString("api_host", "www.clockservice.example");
    }

    /**
     * The secret that signs the API requests.
     */
    public static String getApiClientId(Context context) {
        return preferences(context).getString("api_client_id", "worldclock-android");
    }

    public static String getApiAppKey(Context context) {
        return preferences(context).getString("api_app_key", "com.cyritro.worldclock");
    }

    public static String getApiDatabaseName(Context context) {
        return preferences(context).getString("api_database_name", "tad-tz");
    }

    /**
     * Where the older UpdaterService reads its update message.
     */
    public static String getUpdateMessageUrl(Context context) {
        return preferences(context).getString("update_message_url", "http://appdata.example/apps/msg.php");
    }

    /**
     * Whether the upgrade has been bought: no ads, and any number of cities in the multi-city
     * widget. Set by the purchase and restore paths of UpgradeAppActivity.
     */
    public static boolean isUpgraded(Context context) {
        return preferences(context).getBoolean("paid-user", false);
    }

    public static void setUpgraded(Context context, boolean upgraded) {
        // Stored under "paid-user", with false as the default, so a fresh install counts as not
        // upgraded.
        preferences(context).edit().putBoolean("paid-user", upgraded).apply();
    }

    /**
     * The opposite of the digital clocks' "clocks_12h", which is on by default.
     */
    public static boolean is24HourClock(Context context) {
        // With clocks_12h unset, its default of true applies, so this returns false until the user
        // turns 12-hour time off.
        return !preferences(context).getBoolean("clocks_12h", true);
    }
}
