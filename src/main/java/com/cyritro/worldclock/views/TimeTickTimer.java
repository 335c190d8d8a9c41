/*
 * A countdown timer that calls showNow on every tick and once more when it finishes. showNow, also
 * used by TimeChangeReceiver, sets the clock's calendar to the current time, calls the clock's
 * updateTime and requests a redraw.
 */
package com.cyritro.worldclock.views;

import android.os.CountDownTimer;

/**
 * Moves an analogue clock each tick for a while after it is shown; the minute broadcasts of
 * {@link TimeChangeReceiver} move it afterwards.
 */
class TimeTickTimer extends CountDownTimer {
	private final AnalogClockView clock;

	TimeTickTimer(AnalogClockView clock, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.clock = clock;
	}

	static void showNow(AnalogClockView clock) {
		clock.calendar.setTimeInMillis(System.currentTimeMillis());
		clock.updateTime();
		// invalidate makes the view draw again with the values set just above.
		clock.invalidate();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		showNow(clock);
	}

	@Override
	public void onFinish() {
		showNow(clock);
	}
}
