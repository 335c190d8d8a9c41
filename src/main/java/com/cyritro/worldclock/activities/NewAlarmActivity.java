package com.cyritro.worldclock.activities;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import app.calendar.julian.JulianDate;
import app.ephemeris.Ephemeris;

import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.data.Alarm;
import com.cyritro.worldclock.data.FavouriteContract.AlarmContract;
import com.cyritro.worldclock.fragment.dialog.DatePickerFragment;
import com.cyritro.worldclock.listener.DateSetListener;
import com.cyritro.worldclock.util.AlarmScheduler;
import com.cyritro.worldclock.util.TimeFormats;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The new alarm screen: a city picked through CitySearchActivity, a date through
 * DatePickerFragment, a time in that city and a label. Saving stores the alarm and schedules it.
 */
public class NewAlarmActivity extends AppCompatActivity
        implements DateSetListener, View.OnClickListener, TimePicker.OnTimeChangedListener {
    private static final int REQUEST_CITY = 1;

    private int cityId = -1;
    private String cityName;
    // The month is 0-based, as in DatePicker.
    private int year, month, day;

    protected TextView city;
    protected TextView date;
    protected TimePicker time;
    protected EditText label;
    protected TextView localTime;
    protected Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_alarm);
        city = findViewById(R.id.new_alarm_city);
        date = findViewById(R.id.new_alarm_date);
        time = findViewById(R.id.new_alarm_time);
        label = findViewById(R.id.new_alarm_label);
        localTime = findViewById(R.id.new_alarm_local_time);
        save = findViewById(R.id.new_alarm_save);

        time.setIs24HourView(AppSettings.is24HourClock(this));
        time.setOnTimeChangedListener(this);
        city.setOnClickListener(this);
        date.setOnClickListener(this);
        save.setOnClickListener(this);
        Calendar today = Calendar.getInstance();
        onDateSelected(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View view) {
        if (view == city) {
            startActivityForResult(new Intent(this, CitySearchActivity.class), REQUEST_CITY);
        } else if (view == date) {
            DatePickerFragment picker = new DatePickerFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("year", year);
            arguments.putInt("month", month);
            arguments.putInt("day", day);
            // Today in the city, the first date that can be picked.
            JulianDate cityToday = cityId < 0 ? new JulianDate() : Ephemeris.getInstance().getDateAt(cityId);
            arguments.putLong("citytime", new GregorianCalendar(cityToday.getYear(),
                    cityToday.getMonth() - 1, cityToday.getDay()).getTimeInMillis());
            picker.setArguments(arguments);
            picker.setListener(this);
            picker.show(getSupportFragmentManager(), "date");
        } else if (view == save) {
            save();
        }
    }

    /**
     * The chosen location of CitySearchActivity: the alarm's city, and the date becomes today there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK) {
            setCity(data.getIntExtra("location_id", -1), data.getStringExtra("location_name"));
            JulianDate cityToday = Ephemeris.getInstance().getDateAt(cityId);
            onDateSelected(cityToday.getYear(), cityToday.getMonth() - 1, cityToday.getDay());
        }
    }

    protected void setCity(int cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
        city.setText(cityName);
        showLocalTime();
    }

    @Override
    public void onDateSelected(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.day = dayOfMonth;
        date.setText(DateFormat.getDateInstance(DateFormat.MEDIUM)
                .format(new GregorianCalendar(year, month, dayOfMonth).getTime()));
        showLocalTime();
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        showLocalTime();
    }

    /**
     * The moment of the chosen date and time in the city, in UTC milliseconds.
     */
    private long getTarget() {
        return Ephemeris.getInstance()
                .buildDate(cityId, year, month + 1, day, time.getCurrentHour(), time.getCurrentMinute(), 0)
                .calculate().toUtc().toCalendar().getTimeInMillis();
    }

    /**
     * Shows when the alarm goes off in the device's time; saving waits for a city.
     */
    private void showLocalTime() {
        save.setEnabled(cityId >= 0);
        if (cityId >= 0) {
            Date target = new Date(getTarget());
            boolean use24HourClock = AppSettings.is24HourClock(this);
            localTime.setText(getString(R.string.activity_new_alarm_local_time,
                    TimeFormats.formatClock(target, use24HourClock), TimeFormats.formatShortDate(target)));
        }
    }

    private void save() {
        long target = getTarget();
        ContentValues values = new ContentValues();
        values.put("city_id", cityId);
        values.put("city", cityName);
        values.put("label", label.getText().toString());
        values.put("hour", time.getCurrentHour());
        values.put("minute", time.getCurrentMinute());
        values.put("target", target);
        // A target that has passed is stored disabled; enabling it in the list offers to edit it.
        values.put("enabled", target > System.currentTimeMillis() ? 1 : 0);
        Alarm alarm = Alarm.load(this, store(values));
        AlarmScheduler scheduler = new AlarmScheduler();
        if (alarm.isEnabled()) {
            scheduler.scheduleAlarm(this, alarm);
        } else {
            scheduler.cancelAlarm(this, (int) alarm.getId());
        }
        finish();
    }

    /**
     * Stores the alarm's values and returns its row id.
     */
    protected long store(ContentValues values) {
        return ContentUris.parseId(getContentResolver().insert(AlarmContract.CONTENT_URI, values));
    }
}
