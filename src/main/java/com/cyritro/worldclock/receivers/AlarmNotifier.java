/*
 * Builds and posts a notification on each call. On Android 8 and later it first creates the
 * channel that the builder requires. Any type other than 1 is shown as a failure.
 */
package com.cyritro.worldclock.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.cyritro.worldclock.R;

/**
 * Tells the user how a time zone database update ended: 1 the database was updated, 2 the update
 * failed. A later notice replaces the earlier one.
 */
public class AlarmNotifier {
    /**
     * Serves as both the channel id and the notification tag.
     */
    private static final String CHANNEL_ID = "database_updates";
    private final Context context;

    public AlarmNotifier(Context context) {
        this.context = context;
    }

    public void showNotification(int type) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not fail, so this can run on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.database_update_channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            // Before Android 8 there are no channels, so the builder takes only the context.
            builder = new Notification.Builder(context);
        }
        // Type 2, and any value other than 1, selects the failure strings.
        boolean updated = type == 1;
        builder.setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getString(updated ? R.string.database_update_done_title : R.string.database_update_failed_title))
                .setContentText(context.getString(updated ? R.string.database_update_done_text : R.string.database_update_failed_text))
                .setAutoCancel(true);
        // The fixed tag and id 1 make each notice replace the previous one instead of stacking.
        manager.notify(CHANNEL_ID, 1, builder.build());
    }
}
