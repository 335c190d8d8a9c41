/*
 * Static helpers that read the app's own package version and build a device description from
 * android.os.Build.
 */
package app.lib.core.util.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What the app tells a server about itself: its version and the device it runs on.
 */
public class AppInfo {

    /**
     * The manifest's versionName, or "unknown" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Asks the PackageManager about the app's own package; flags 0 requests only the basic
            // package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }

    /**
     * "Android 15; SDK 35; <model>".
     */
    public static String getComment(Context context) {
        // SDK_INT is an int, hence %d, while RELEASE and MODEL are strings.
        return String.format("Android %s; SDK %d; %s", Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.MODEL);
    }
}
