/*
 * Tells whether a fixed web site answers with a success or redirect status. isSiteReachable first
 * asks ConnectivityManager for an active connected network and returns false without a request
 * when there is none. Otherwise it opens an HTTP connection with four-second connect and read
 * timeouts and maps the response code through isSuccessCode. Any IOException is logged and gives
 * false.
 */
package com.cyritro.worldclock.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkChecker {
    /**
     * Checks if a site is reachable, by creating an HTTP connection.
     * @param context App/Activity context
     * @return boolean is site reachable?
     */
    public static boolean isSiteReachable(Context context) {
        // Allow network access on the calling thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The policy stays on the calling thread after this method returns, so later disk or
        // network work on that thread is no longer flagged either.
        StrictMode.setThreadPolicy(policy);
        boolean isReachable = false;
        if (isNetworkConnected(context)) {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL("https://www.clockservice.example");
                urlConnection = (HttpURLConnection) url.openConnection();
                //close the connection after the response
                urlConnection.setRequestProperty("Connection", "close");
                //set some connection settings:
                final String userAgent = "AWC";
                urlConnection.setRequestProperty("User-Agent", userAgent);
                // Both timeouts are in milliseconds, so connecting and reading can each wait up to
                // four seconds before an exception.
                final int timeoutConnect = 4000;
                final int timeoutRead = 4000;
                urlConnection.setConnectTimeout(timeoutConnect);
                urlConnection.setReadTimeout(timeoutRead);

                // Caches are skipped so a stored response can't make the site look reachable.
                urlConnection.setUseCaches(false);
                urlConnection.connect();

                // getResponseCode reads the status line and can throw IOException, which the catch
                // turns into false.
                isReachable = isSuccessCode(urlConnection.getResponseCode());
            } catch (IOException e) {
                Crashlytics.log(e.getMessage());
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        return isReachable;
    }

    private static boolean isSuccessCode(int code) {
        // Codes 200 to 399 count as reachable, so redirects do too: 301 gives true and 404 gives
        // false.
        return code >= 200 && code < 400;
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that counts as not
        // connected.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
