/*
 * Fills each alarm row of a RecyclerView from a cursor. bindCursorRow builds an Alarm from the
 * current row and resolves its place, country and region from Ephemeris by record index. It then
 * shows the alarm time, the date in the place's zone, the labels and the flag, and attaches fresh
 * listeners that capture that row's Alarm and holder. Toggling the switch saves the enabled flag
 * through the content resolver, schedules or cancels the alarm with AlarmScheduler, and restyles
 * the row; a target already past is refused and the edit screen is offered instead. A long press
 * offers edit or delete, and delete cancels the alarm before removing its row.
 */
package com.cyritro.worldclock.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Switch;

import androidx.core.content.ContextCompat;

import app.ephemeris.Ephemeris;
import app.ephemeris.data.Place;
import app.ephemeris.data.Region;

import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.activities.EditAlarmActivity;
import com.cyritro.worldclock.data.Alarm;
import com.cyritro.worldclock.data.FavouriteContract.AlarmContract;
import com.cyritro.worldclock.util.DateFormatter;
import com.cyritro.worldclock.util.StringUtils;
import com.cyritro.worldclock.util.TimeFormats;
import com.cyritro.worldclock.viewholder.AlarmViewHolder;

/**
 * Adapter for hooking up the alarm data for list items.
 */
public class AlarmListAdapter extends CursorRecyclerAdapter<AlarmViewHolder> {

    /**
     * Used for colours, strings, the 24-hour setting, the content resolver, building dialogs and
     * starting EditAlarmActivity.
     */
    private Context context;

    /**
     * Constructor.
     *
     * @param context The active context
     * @param cursor  The cursor from which to get the data.
     */
    public AlarmListAdapter(Context context, Cursor cursor) {
        super(context, cursor);

        this.context = context;
    }

    /**
     * Asks whether to move the alarm's target by opening EditAlarmActivity; the negative button
     * does nothing, so the dialog closes and the switch stays off.
     */
    private void showPastTargetDialog(final long alarmId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(R.string.activity_edit_alarm_dialog_past_target_title);
        builder.setMessage(R.string.activity_edit_alarm_dialog_past_target_message);
        builder
                .setPositiveButton(
                        R.string.activity_edit_alarm_dialog_past_target_positive_button_label,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Load the alarm edit activity to update the alarm target
                                Intent i = new Intent(AlarmListAdapter.this.context, EditAlarmActivity.class);
                                // The row id goes under "alarm_id", the same key the long-press
                                // edit path uses.
                                i.putExtra("alarm_id", alarmId);
                                AlarmListAdapter.this.context.startActivity(i);
                            }
                        });
        builder
                .setNegativeButton(
                        R.string.activity_edit_alarm_dialog_past_target_negative_button_label,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // NOP
                            }
                        });
        builder.show();
    }

    /**
     * Sets the style of the view holder properties for a disabled alarm.
     *
     * @param viewHolder The alarm View Holder instance.
     */
    private void applyDisabledStyle(AlarmViewHolder viewHolder) {
        // Holders are recycled, so every styled view is set here: disabled text colour, a
        // half-transparent flag, a disabled clock and an unchecked switch.
        int color = ContextCompat.getColor(this.context, R.color.alarm_item_text_disabled);

        viewHolder.label.setTextColor(color);
        viewHolder.city.setTextColor(color);
        viewHolder.timeDate.setTextColor(color);
        viewHolder.localTime.setTextColor(color);
        viewHolder.country.setTextColor(color);
        viewHolder.state.setTextColor(color);

        viewHolder.flag.setAlpha(.5f);

        viewHolder.digitalClock.setEnabled(false);

        viewHolder.enableSwitch.setChecked(false);
    }

    /**
     * Sets the style of the view holder properties for an enabled alarm.
     *
     * @param viewHolder The alarm View Holder instance.
     */
    private void applyEnabledStyle(AlarmViewHolder viewHolder) {
        // Sets the same views as applyDisabledStyle back to enabled, with a fully opaque flag and
        // a checked switch, so moving between the two styles leaves nothing stale.
        int color = ContextCompat.getColor(this.context, R.color.alarm_item_text_enabled);

        viewHolder.label.setTextColor(color);
        viewHolder.city.setTextColor(color);
        viewHolder.timeDate.setTextColor(color);
        viewHolder.localTime.setTextColor(color);
        viewHolder.country.setTextColor(color);
        viewHolder.state.setTextColor(color);

        viewHolder.flag.setAlpha(1f);

        viewHolder.digitalClock.setEnabled(true);

        viewHolder.enableSwitch.setChecked(true);
    }

    private boolean setAlarmEnabled(Alarm alarm) {
        boolean succesfullyChanged = false;

        Log.d("TADAPP_WORLDCLOCK", "Enabling/disabling alarm: " + alarm.getId());
        // The whole alarm is written back as content values, so the stored enabled flag follows
        // the in-memory Alarm.
        ContentValues values = alarm.toContentValues();
        // The "_id=?" selection, with the id as its only argument, limits the update to this
        // alarm's row.
        final String select = "_id=?";
        final String[] selectArgs = { Long.toString(alarm.getId()) };
        this.context.getContentResolver().update(
                AlarmContract.CONTENT_URI,
                values,
                select,
                selectArgs);

        // The result is set to true once update returns; the number of rows it changed is not
        // read.
        succesfullyChanged = true;

        return succesfullyChanged;
    }

    @Override
    public void bindCursorRow(final AlarmViewHolder viewHolder, Cursor cursor) {
        // Final so the listeners below keep this row's Alarm after the cursor has moved to other
        // rows.
        final Alarm alarm = new Alarm(cursor);
        int recordIndex = alarm.getRecordIndex();
        int hour = alarm.getHour();
        int minute = alarm.getMinute();

        String city = alarm.getCity();
        String label = alarm.getLabel();
        // The record index links the alarm to one Ephemeris place; country, region, flag and time
        // zone all come from that same record.
        String country = Ephemeris.getInstance().getRawRecord(recordIndex).getCountry().getName();
        Place place = Ephemeris.getInstance().getRawRecord(recordIndex);
        Region region = Ephemeris.getInstance().getRegion(place);
        // A place without a region leaves state null, and the blank check further down decides
        // whether the state view is shown.
        String state = region != null ? region.getName() : null;

        // Visibility is set both ways because a reused holder may still hide or show the label
        // from an earlier row.
        if (StringUtils.isBlank(label)) {
            viewHolder.label.setVisibility(View.GONE);
        } else {
            viewHolder.label.setVisibility(View.VISIBLE);
        }

        // Read on every bind, so a changed 24-hour setting appears on the next rebind; it drives
        // both the clock view and the formatted time text.
        boolean use24HourClock = AppSettings.is24HourClock(this.context);
        viewHolder.digitalClock.setShowSeconds(true);
        viewHolder.digitalClock.setUse24HourClock(use24HourClock);

        // Seconds are always zero because the alarm supplies only hour and minute.
        viewHolder.digitalClock.setTime(hour, minute, 0);

        String localStringTime = TimeFormats.formatClock(alarm.getDateTime(), use24HourClock);
        String localDateTime = TimeFormats.formatShortDate(alarm.getDateTime());

        // The resource string takes two arguments, the formatted clock time first and the short
        // date second, both from the alarm's date and time.
        String localTime =
                this.context
                        .getResources()
                        .getString(
                                R.string.activity_new_alarm_local_time,
                                localStringTime,
                                localDateTime);

        viewHolder.localTime.setText(localTime);
        viewHolder.flag.setIsoCode(place.getCountryCode());
        viewHolder.city.setText(city);
        // The date is formatted in the time zone whose id Ephemeris gives for the alarm's place.
        viewHolder.timeDate
                .setText(DateFormatter.formatDateInZone(alarm.getDateTime(),
                        Ephemeris.getInstance().getRawRecord(recordIndex).getTimeZoneInfo().getId()));
        viewHolder.label.setText(label);
        viewHolder.country.setText(country);
        viewHolder.state.setText(state);

        // Hidden when the region name is missing or blank, and shown again otherwise for reused
        // holders.
        if (StringUtils.isBlank(state)) {
            viewHolder.state.setVisibility(View.GONE);
        } else {
            viewHolder.state.setVisibility(View.VISIBLE);
        }

        Log.d(
                "TADAPP_WORLDCLOCK",
                String.format(
                        "Binding view holder for alarm id='%d', enabled='%b'",
                        alarm.getId(),
                        alarm.isEnabled()));

        // Applying a style on every bind also sets the switch's checked state, so it matches the
        // stored flag instead of whatever a recycled view showed.
        if (alarm.isEnabled()) {
            this.applyEnabledStyle(viewHolder);
        } else {
            this.applyDisabledStyle(viewHolder);
        }

        // A new listener replaces the holder's earlier one, so a click always acts on the alarm
        // bound last.
        viewHolder.enableSwitch.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        com.cyritro.worldclock.util.AlarmScheduler alarmScheduler = new com.cyritro.worldclock.util.AlarmScheduler();

                        // A Switch has already flipped when onClick runs, so isChecked is the
                        // state just chosen. With a target 5,000 ms ahead the difference is
                        // positive, and the alarm is enabled, saved, scheduled and restyled. At or
                        // before now, the switch is turned back off and the past-target dialog
                        // appears.
                        if (((Switch) v).isChecked()) {
                            // Check if something can be scheduled
                            if (alarm.getTargetMillis() - System.currentTimeMillis() > 0) {
                                // Update alarm status
                                alarm.setEnabled(true);
                                AlarmListAdapter.this.setAlarmEnabled(alarm);
                                // Schedule the alarm
                                alarmScheduler.scheduleAlarm(v.getContext(), alarm);
                                AlarmListAdapter.this.applyEnabledStyle(viewHolder);
                            } else {
                                ((Switch) v).setChecked(false);
                                AlarmListAdapter.this.showPastTargetDialog(alarm.getId());
                            }
                        } else {
                            // Turning off saves the disabled flag, cancels the scheduled alarm
                            // using the id narrowed to int, and greys the row.
                            alarm.setEnabled(false);
                            AlarmListAdapter.this.setAlarmEnabled(alarm);
                            alarmScheduler.cancelAlarm(v.getContext(), (int) alarm.getId());
                            AlarmListAdapter.this.applyDisabledStyle(viewHolder);
                        }
                    }
                });

        viewHolder.row.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // No title is set and the message carries the question: neutral just
                        // closes, negative opens the edit screen, positive deletes.
                        AlertDialog.Builder builder = new AlertDialog.Builder(AlarmListAdapter.this.context);
                        builder.setTitle(null);
                        builder.setMessage(
                                AlarmListAdapter.this.context.getString(
                                        R.string.activity_edit_or_delete_alarm_dialog_title));
                        builder.setNeutralButton(
                                R.string.activity_edit_or_delete_alarm_dialog_neutral_button,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // NOP
                                    }
                                });
                        builder.setNegativeButton(
                                R.string.activity_edit_or_delete_alarm_dialog_negative_button,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Load the alarm edit activity
                                        Intent i = new Intent(AlarmListAdapter.this.context, EditAlarmActivity.class);
                                        i.putExtra("alarm_id", alarm.getId());
                                        AlarmListAdapter.this.context.startActivity(i);
                                    }
                                });
                        builder.setPositiveButton(
                                R.string.activity_edit_or_delete_alarm_dialog_positive_button,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel the alarm and then remove it from the database
                                        com.cyritro.worldclock.util.AlarmScheduler alarmScheduler =
                                                new com.cyritro.worldclock.util.AlarmScheduler();
                                        // The scheduled alarm is cancelled before its row is
                                        // deleted through the URI built from the alarm id.
                                        alarmScheduler.cancelAlarm(AlarmListAdapter.this.context, (int) alarm.getId());

                                        Uri delUri = AlarmContract.buildUri(alarm.getId());
                                        AlarmListAdapter.this.context.getContentResolver().delete(delUri, null, null);
                                    }
                                });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                        // Changed after show(): the current window attributes are copied, then the
                        // width is set to match the parent while the height wraps the content.
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();

                        wlp.copyFrom(window.getAttributes());
                        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        window.setAttributes(wlp);

                        // Returning true consumes the long press.
                        return true;
                    }
                });
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the view itself; the parent only
        // supplies layout parameters.
        View view = layoutInflater.inflate(R.layout.item_alarm, parent, false);

        return new AlarmViewHolder(view);
    }
}
