/*
 * Shows one city's current time as text, taken from the Ephemeris facade and formatted using the
 * 12-hour and seconds preferences. Nothing is shown until a facade exists, either injected by
 * setFacade or fetched by setCityId. Each updateText also calls the day-change listener when
 * ClockFormatter reports a new day.
 */
package com.cyritro.worldclock.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.TextView;

import app.calendar.julian.JulianDate;
import app.ephemeris.Ephemeris;

import com.cyritro.worldclock.util.ClockFormatter;
import com.cyritro.worldclock.util.DayChangeListener;

import java.util.GregorianCalendar;

public class DigitalClockView extends TextView {
	private Ephemeris facade;
	private int cityId;
	Handler handler = new Handler();
	private DayChangeListener dayChangeListener;
	
	public DigitalClockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DigitalClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		new ClockUpdater(this).run();
	}
	
	/**
	 * Preferences are read on every call, so a change shows at the next refresh; both settings
	 * default to true.
	 */
	private String formatTime(JulianDate time) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		boolean hours12 = prefs.getBoolean("clocks_12h", true);
		boolean seconds = prefs.getBoolean("clocks_seconds", true);
		
		return ClockFormatter.formatTime(time.getHour(), time.getMinute(), time.getSecond(), hours12, seconds);
	}
	
	/**
	 * If setFacade is called without setCityId, this uses city id 0.
	 */
	final void updateText() {
		if (this.facade != null) {
			JulianDate time = this.facade.getDateAt(this.cityId);
			
			if (this.dayChangeListener != null) {
				if (ClockFormatter.isNewDay(time)) {
					this.dayChangeListener.onDayChange();
				}
			}
			
			this.setText(this.formatTime(time));
		}
	}
	
	public void setCityId(int id) {
		this.cityId = id;
		if (this.facade == null) {
			this.facade = Ephemeris.getInstance();
		}
		this.updateText();
	}
	
	public void setFacade(Ephemeris facade) {
		this.facade = facade;
	}
	
	/**
	 * The calendar argument is ignored; the call only refreshes the text from the facade.
	 */
	public void setGregorianCalendar(GregorianCalendar calendarAttribute) {
		this.updateText();
	}
	
	public void setOnDayChangeListener(DayChangeListener listener) {
		this.dayChangeListener = listener;
	}
}
