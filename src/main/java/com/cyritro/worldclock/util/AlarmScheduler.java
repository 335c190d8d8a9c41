/*
 * Schedules and cancels one-shot wake-up alarms that open AlarmAlertActivity at the alarm's time.
 * The alarm ID is the PendingIntent request code, so a later cancelAlarm with the same int ID
 * finds the intent that scheduleAlarm set.
 */
package com.cyritro.worldclock.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyritro.worldclock.activities.AlarmAlertActivity;
import com.cyritro.worldclock.data.Alarm;

import java.util.Calendar;
import java.util.TimeZone;

public class AlarmScheduler {
    public void cancelAlarm(Context context, int id) {
        String message = String.format("Cancelling alarm with ID='%d'", id);
        Log.d("TADAPP_WORLDCLOCK", message);

        Intent intent = new Intent(context, AlarmAlertActivity.class);
        // PendingIntent matching ignores extras, so this matches the intent scheduled with the
        // same request code. From targetSdk 31 every PendingIntent states its mutability.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        service.cancel(pendingIntent);
    }

    public void scheduleAlarm(Context context, Alarm alarm) {
        String message = String.format("Scheduling alarm with ID='%d'", alarm.getId());
        Log.d("TADAPP_WORLDCLOCK", message);


        // Setup intent for when alarm fires
        Intent intent = new Intent(context, AlarmAlertActivity.class);
        // This extra carries the alarm ID to the activity that opens when the alarm fires.
        intent.putExtra("alarm_id", alarm.getId());
        // The ID is cast to int for the request code, and cancelAlarm must receive that same int
        // to match.
        PendingIntent pendingIntent = PendingIntent.getActivity
                (context, (int) alarm.getId(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Format time for logs
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // This calendar is used only to render the alarm time in the final log message.
        cal.setTimeInMillis(alarm.getTimeInMillis());

        AlarmManager service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP reads the time as epoch milliseconds and wakes the device, and from API 19
        // set() may deliver the alarm slightly late.
        service.set(AlarmManager.RTC_WAKEUP, alarm.getTimeInMillis(), pendingIntent);

        message = String.format("Alarm '%d' scheduled for '%s'", alarm.getId(), cal.getTime());
        Log.d("TADAPP_WORLDCLOCK", message);
    }
}
