package com.firebase.jobdispatcher;

import android.content.Context;

/**
 * Stand-in for the Play services driver of the Firebase JobDispatcher: it only holds the context
 * that FirebaseJobDispatcher starts the jobs' services from.
 */
public class GooglePlayDriver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }
}
