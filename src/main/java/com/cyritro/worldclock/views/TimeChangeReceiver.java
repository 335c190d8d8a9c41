/*
 * A broadcast receiver that redraws an AnalogClockView at the current time. On a time-zone change
 * it first sets the clock's zone to the device's new default, so the redraw already uses that
 * zone.
 */
package com.cyritro.worldclock.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.TimeZone;

/**
 * Moves an analogue clock on each minute and when the device's time or time zone changes.
 */
class TimeChangeReceiver extends BroadcastReceiver {
	private final AnalogClockView clock;

	TimeChangeReceiver(AnalogClockView clock) {
		this.clock = clock;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
			clock.timeZone = TimeZone.getDefault();
		}
		TimeTickTimer.showNow(clock);
	}
}
