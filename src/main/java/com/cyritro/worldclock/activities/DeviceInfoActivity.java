/*
 * Gives subclasses a set of device, settings and data-set facts, each returned as a string so
 * callers can show or send them without converting. Every getter reads its source when called:
 * Build, AppSettings, FavouritesManager, Ephemeris, the package manager or the permission check.
 * Nothing is cached, so repeated calls follow the current state. Booleans come back as "true" or
 * "false" and counts as decimal text. Several getters return "N/A" when their source is unset or
 * absent. The class has no fields, so the getters can be called in any order.
 */
package com.cyritro.worldclock.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.util.FavouriteEntry;
import com.cyritro.worldclock.util.FavouritesManager;

import app.device.DeviceIdentifiers;
import app.device.LibraryInfo;
import app.ephemeris.Ephemeris;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public abstract class DeviceInfoActivity extends AppCompatActivity {

    protected String getOsVersion() {
        // Build.VERSION.RELEASE is the user-visible version text, not the numeric API level.
        return Build.VERSION.RELEASE;
    }

    protected String getDeviceId() {
        return DeviceIdentifiers.getDeviceId(this);
    }

    protected String getAdvertisingId() {
        return DeviceIdentifiers.getAdvertisingId(this);
    }

    protected String isTablet() {
        // Like the other is-getters here, the boolean is turned into text, so true becomes "true".
        return Boolean.toString(AppSettings.isTablet(this));
    }

    protected String getBuildType() {
        // Always returns the fixed text RELEASE.
        return "release".toUpperCase();
    }

    protected String getClockType() {
        String clockFace = AppSettings.getClockFace(this);

        // The analog test runs first, so a face name both predicates accept reports Analog, and
        // one neither accepts reports N/A.
        if (AppSettings.isAnalogClockFace(clockFace)) {
            return "Analog";
        } else if (AppSettings.isDigitalClockFace(clockFace)) {
            return "Digital";
        } else {
            return "N/A";
        }
    }

    protected String getCityCount() {
        // A new FavouritesManager loads the whole entry list only to count it; three favourites
        // give "3".
        return Integer.toString(new FavouritesManager(this).getFavouriteEntries().size());
    }

    protected String getCurrentTimeMillis() {
        Calendar cal = Calendar.getInstance();

        // Milliseconds since the Unix epoch, since Calendar.getInstance() is set to the current
        // moment.
        return String.valueOf(cal.getTimeInMillis());
    }

    protected String getTimeZoneName() {
        Calendar cal = Calendar.getInstance();
        // Calendar.getInstance() uses the default time zone, so this is that zone's long display
        // name in the default locale.
        TimeZone zone = cal.getTimeZone();

        return zone.getDisplayName();
    }

    protected String getCityIds() {
        FavouritesManager manager = new FavouritesManager(this);
        List<FavouriteEntry> favourites = manager.getFavouriteEntries();
        StringBuilder commaSepValueBuilder = new StringBuilder();

        // Joins place ids with commas and no spaces: ids 3, 7 and 12 give "3,7,12", a single entry
        // gives "3", and no favourites give an empty string.
        for (int i = 0; i < favourites.size(); i++){
            commaSepValueBuilder.append(favourites.get(i).placeId);

            // Check to see if it is the last item. If not then append comma
            if (i != favourites.size()-1){
                commaSepValueBuilder.append(",");
            }
        }

        return commaSepValueBuilder.toString();
    }

    protected String isNotificationsEnabled() {
        return Boolean.toString(AppSettings.isNotificationsEnabled(this));
    }

    protected String isSoundEnabled() {
        return Boolean.toString(AppSettings.isSoundEnabled(this));
    }

    protected String isVibrationEnabled() {
        return Boolean.toString(AppSettings.isVibrationEnabled(this));
    }

    protected String isRemindersEnabled() {
        return Boolean.toString(AppSettings.isRemindersEnabled(this));
    }

    protected String isAnalyticsEnabled() {
        return Boolean.toString(AppSettings.isAnalyticsEnabled(this));
    }

    protected String isAdsEnabled() {
        return Boolean.toString(AppSettings.isAdsEnabled(this));
    }

    protected String isPremiumUser() {
        return Boolean.toString(AppSettings.isPremiumUser(this));
    }

    protected String isSyncEnabled() {
        return Boolean.toString(AppSettings.isSyncEnabled(this));
    }

    protected String getLibraryVersion() {
        return String.valueOf(LibraryInfo.getVersion());
    }

    protected String isCoarseLocationGranted() {
        int coarseLocationPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED, and only the first
        // produces "true".
        return Boolean.toString(coarseLocationPermission == PackageManager.PERMISSION_GRANTED);
    }

    protected String getPlaceDatabaseVersion() {
        // Reports the Ephemeris record count as the version text; the start and end dates and the
        // update count below come from the same Ephemeris singleton.
        return Integer.toString(Ephemeris.getInstance().getRecordCount());
    }

    protected String getPlaceDatabaseDate() {
        return Ephemeris.getInstance().getStartDate();
    }

    protected String getPlayServicesVersion() {
        String gmsVersion;

        try {
            // Reads the versionCode of the com.google.android.gms package.
            gmsVersion = String.valueOf(
                    getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode);
        } catch(PackageManager.NameNotFoundException e) {
            // When that package is not installed, the exception message goes to the Crashlytics
            // log and "N/A" is returned in place of a version.
            Crashlytics.log(e.getMessage());
            gmsVersion = "N/A";
        }

        return gmsVersion;
    }

    protected String isPushEnabled() {
        return Boolean.toString(AppSettings.isPushEnabled(this));
    }

    protected String isWidgetEnabled() {
        return Boolean.toString(AppSettings.isWidgetEnabled(this));
    }

    protected String isHelpEnabled() {
        return Boolean.toString(AppSettings.isHelpEnabled(this));
    }

    protected String isNightModeEnabled() {
        return Boolean.toString(AppSettings.isNightModeEnabled(this));
    }

    protected String isFeedbackEnabled() {
        return Boolean.toString(AppSettings.isFeedbackEnabled(this));
    }

    protected String isRatingShown() {
        return Boolean.toString(AppSettings.isRatingShown(this));
    }

    protected String isShareEnabled() {
        return Boolean.toString(AppSettings.isShareEnabled(this));
    }

    protected String isSnoozeEnabled() {
        return Boolean.toString(AppSettings.isSnoozeEnabled(this));
    }

    protected String isBatteryOptimized() {
        return Boolean.toString(AppSettings.isBatteryOptimized(this));
    }

    protected String getSelectedCityName() {
        String cityName;
        int cityId = AppSettings.getSelectedCityId(this);

        // -1 marks no selected city; any other id is looked up through Ephemeris.getDateAt and
        // that record's name is returned.
        if (cityId != -1) {
            cityName = String.valueOf(Ephemeris.getInstance().getDateAt(cityId).getName());
        } else {
            cityName = "N/A";
        }

        return cityName;
    }

    protected String getClockFaceIndex() {
        return Integer.toString(AppSettings.getClockFaceIndex(this));
    }

    protected String getTimezoneDatabaseVersion() {
        return Integer.toString(Ephemeris.getInstance().getUpdateCount());
    }

    protected String getTimezoneDatabaseDate() {
        return Ephemeris.getInstance().getEndDate();
    }

    protected String isVoiceEnabled() {
        return Boolean.toString(AppSettings.isVoiceEnabled(this));
    }

    protected String isWeatherEnabled() {
        return Boolean.toString(AppSettings.isWeatherEnabled(this));
    }
}
