package com.cyritro.worldclock.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the support pages' web links in the FAQ's web view and hands other links, such as mail
 * addresses, to the apps that open them.
 */
public class SupportWebViewClient extends WebViewClient {

    private final Activity activity;

    public SupportWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
