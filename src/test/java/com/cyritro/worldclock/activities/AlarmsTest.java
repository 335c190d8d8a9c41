/*
 * Drives the alarm feature under Robolectric. Tests create alarms through the new-alarm screen or
 * by inserting rows through the content provider. They then act on the alarm row on the main
 * screen and check both the stored Alarm and what the shadow AlarmManager holds. Targets are epoch
 * milliseconds of a wall-clock time in Tokyo, so tokyoMillis gives the expected value whatever the
 * device zone. Each test starts with fresh app data, which is why the first saved alarm loads as
 * id 1.
 */
package com.cyritro.worldclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.Screens;
import com.cyritro.worldclock.data.Alarm;
import com.cyritro.worldclock.data.FavouriteContract.AlarmContract;
import com.cyritro.worldclock.util.AlarmScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * Alarms in another city's time: made on the new alarm screen, listed, toggled, edited, deleted
 * and going off.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    /**
     * Shadow of the system AlarmManager; tests read from it which alarms AlarmScheduler registered
     * or cancelled.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    /**
     * Inserts a disabled Tokyo alarm for 7:30, labelled Call home, with the given target, and
     * returns its row id parsed from the insert URI. Because it starts disabled, a test can switch
     * it on and watch scheduling happen.
     */
    private long insertAlarm(long target) {
        ContentValues values = new ContentValues();
        values.put("city_id", Screens.findPlace("Tokyo", "JP").getId());
        values.put("city", "Tokyo");
        values.put("label", "Call home");
        values.put("hour", 7);
        values.put("minute", 30);
        values.put("target", target);
        values.put("enabled", 0);
        return ContentUris.parseId(context.getContentResolver().insert(AlarmContract.CONTENT_URI, values));
    }

    /**
     * Set by firstAlarmRow so that a test can read which activities the main screen started.
     */
    private MainActivity activity;

    /**
     * Opens the main screen, selects item 1 to show the alarm list, and settles so the list loads.
     * It returns the first row, which is the one alarm each test inserted.
     */
    private View firstAlarmRow() throws Exception {
        activity = Screens.start(MainActivity.class);
        activity.onItemClick(null, 1);
        Screens.settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view_alarm_list);
        return list.getChildAt(0);
    }

    /**
     * Example: 6:45 on 14 July in Asia/Tokyo, at UTC+9, is 21:45 UTC on the previous day.
     */
    private static long tokyoMillis(LocalDate date, int hour, int minute) {
        return ZonedDateTime.of(date.atTime(hour, minute), ZoneId.of("Asia/Tokyo")).toInstant().toEpochMilli();
    }

    @Test
    public void newAlarmForTokyoIsStoredWithItsUtcTargetAndScheduled() throws Exception {
        NewAlarmActivity activity = Screens.start(NewAlarmActivity.class);
        // Tapping the city field starts city search for a result. The test builds that search
        // activity from the same intent and feeds its result back with receiveResult, because
        // Robolectric does not complete the round trip itself.
        activity.findViewById(R.id.new_alarm_city).performClick();
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        CitySearchActivity searchActivity = Robolectric.buildActivity(CitySearchActivity.class, search).setup().get();
        ((TextView) searchActivity.findViewById(R.id.city_search_field)).setText("Tokyo");
        // Typing starts a search that loads in the background, so the results are read only after
        // settling.
        Screens.settle();
        RecyclerView results = searchActivity.findViewById(R.id.recycler_view_city_search);
        results.getChildAt(0).performClick();
        assertTrue(searchActivity.isFinishing());
        shadowOf(activity).receiveResult(search, shadowOf(searchActivity).getResultCode(),
                shadowOf(searchActivity).getResultIntent());
        // A summer date, so that the device's and Tokyo's offsets differ in every zone with DST.
        LocalDate date = LocalDate.of(LocalDate.now().getYear() + 1, 7, 14);
        activity.findViewById(R.id.new_alarm_date).performClick();
        Screens.settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence the minus one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        Button ok = picker.getButton(DialogInterface.BUTTON_POSITIVE);
        // The dialog's positive button is tinted with the app's primary colour.
        assertEquals(activity.getColor(R.color.primary), ok.getCurrentTextColor());
        ok.performClick();
        // Runs what the OK click posted, so the chosen date is applied before saving.
        shadowOf(Looper.getMainLooper()).idle();
        TimePicker time = activity.findViewById(R.id.new_alarm_time);
        // setCurrentHour takes 24-hour values; 6:45 becomes a Tokyo instant through tokyoMillis.
        time.setCurrentHour(6);
        time.setCurrentMinute(45);
        ((TextView) activity.findViewById(R.id.new_alarm_label)).setText("Call home");
        activity.findViewById(R.id.new_alarm_save).performClick();

        assertTrue(activity.isFinishing());
        Alarm alarm = Alarm.load(context, 1);
        assertEquals("Tokyo", alarm.getCity());
        assertEquals(Screens.findPlace("Tokyo", "JP").getId(), alarm.getRecordIndex());
        // The stored target is 6:45 on Tokyo's clock, not the same time on the device clock.
        assertEquals(tokyoMillis(date, 6, 45), alarm.getTargetMillis());
        assertTrue(alarm.isEnabled());
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.getNextScheduledAlarm();
        // The scheduled trigger is the stored target, and its PendingIntent opens
        // AlarmAlertActivity.
        assertEquals(alarm.getTargetMillis(), scheduled.getTriggerAtMs());
        assertEquals(AlarmAlertActivity.class.getName(),
                shadowOf(scheduled.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void switchingAnAlarmOffCancelsItAndOnSchedulesIt() throws Exception {
        // One hour ahead, so switching it on is allowed.
        long id = insertAlarm(System.currentTimeMillis() + 3_600_000);
        Switch enable = firstAlarmRow().findViewById(R.id.enable_button);
        // The row starts off because insertAlarm stores enabled as 0, so the first click enables
        // and schedules, and the second disables and cancels.
        enable.performClick();
        assertTrue(Alarm.load(context, id).isEnabled());
        assertEquals(1, alarms.getScheduledAlarms().size());
        enable.performClick();
        assertFalse(Alarm.load(context, id).isEnabled());
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void pastTargetTurnsTheSwitchBackAndShowsTheDialog() throws Exception {
        // One minute in the past, so it cannot be scheduled.
        long id = insertAlarm(System.currentTimeMillis() - 60_000);
        Switch enable = firstAlarmRow().findViewById(R.id.enable_button);
        // Switching on a past alarm leaves it off in the row and in the database, schedules
        // nothing and shows the past-target dialog.
        enable.performClick();
        assertFalse(enable.isChecked());
        assertFalse(Alarm.load(context, id).isEnabled());
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(context.getString(R.string.activity_edit_alarm_dialog_past_target_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void longPressEditsTheAlarmThenDeletesItWithItsSchedule() throws Exception {
        long id = insertAlarm(System.currentTimeMillis() - 60_000);
        View row = firstAlarmRow();
        // In the long-press dialog the negative button opens the editor and the positive button
        // deletes, as the two halves of this test use them.
        row.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // The editor receives the row id under alarm_id.
        assertEquals(id, edit.getLongExtra("alarm_id", -1));
        EditAlarmActivity editor = Robolectric.buildActivity(EditAlarmActivity.class, edit).setup().get();
        assertEquals("Tokyo", ((TextView) editor.findViewById(R.id.new_alarm_city)).getText().toString());
        // Two days ahead on Tokyo's own calendar keeps the target in the future whatever the
        // device zone; the alarm's 7:30 combines with the new date.
        LocalDate date = LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(2);
        editor.onDateSelected(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        editor.findViewById(R.id.new_alarm_save).performClick();
        assertEquals(tokyoMillis(date, 7, 30), Alarm.load(context, id).getTargetMillis());
        // Saving the edit schedules the alarm, although it was inserted disabled.
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Lets the list reload after the edit before the row is long-pressed again.
        Screens.settle();
        row.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting removes the row and cancels its schedule.
        assertNull(Alarm.load(context, id));
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void theScheduledIntentStartsTheAlertWithTheAlarm() throws Exception {
        long id = insertAlarm(System.currentTimeMillis() + 3_600_000);
        new AlarmScheduler().scheduleAlarm(context, Alarm.load(context, id));
        // Sending the PendingIntent starts the activity it wraps, and the application shadow
        // records that start.
        alarms.getNextScheduledAlarm().operation.send();
        Intent fired = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AlarmAlertActivity alert = Robolectric.buildActivity(AlarmAlertActivity.class, fired).setup().get();
        // The alert shows the label, the city and the time in 12-hour form.
        assertTrue(Screens.visibleTexts(alert.getWindow().getDecorView())
                .containsAll(java.util.Arrays.asList("Call home", "Tokyo", "7:30 AM")));
        alert.findViewById(R.id.alarm_alert_dismiss).performClick();
        assertTrue(alert.isFinishing());

        // AlarmReceiverActivity is built from extras directly; hour carries preformatted text, and
        // city and hour make up the dialog message.
        ActivityController<AlarmReceiverActivity> receiver = Robolectric.buildActivity(AlarmReceiverActivity.class,
                new Intent().putExtra("label", "Call home").putExtra("city", "Tokyo").putExtra("hour", "7:30")).setup();
        Screens.settle();
        assertEquals("Tokyo\n7:30", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Recreated while its dialog shows, it still shows one.
        receiver.recreate();
        Screens.settle();
        // Counts fragments tagged AlertAlarmFragment, so a duplicate dialog after recreation fails
        // the test as surely as a missing one.
        int dialogs = 0;
        for (Fragment fragment : receiver.get().getSupportFragmentManager().getFragments()) {
            dialogs += "AlertAlarmFragment".equals(fragment.getTag()) ? 1 : 0;
        }
        assertEquals(1, dialogs);
    }
}
