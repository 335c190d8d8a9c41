/*
 * Builds an ad request with the ads library's default settings.
 */
package com.cyritro.worldclock.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AdUtils {
    public static AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }
}
