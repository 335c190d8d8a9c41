/*
 * A runnable that redraws a DigitalClockView's text and then reposts itself on that clock's
 * handler one second later, so it repeats until it is removed from the handler.
 */
package com.cyritro.worldclock.views;

import android.text.format.DateUtils;

/**
 * Updates a digital clock now and then once a second.
 */
class ClockUpdater implements Runnable {
	private final DigitalClockView clock;

	ClockUpdater(DigitalClockView clock) {
		this.clock = clock;
	}

	@Override
	public void run() {
		clock.updateText();
		// Posting again only after each update keeps a single pending callback per runner; posting
		// the same runner from elsewhere as well would start a second loop.
		clock.handler.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
	}
}
