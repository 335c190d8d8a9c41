/*
 * Base for views that draw the time at one place. Subclasses receive the place as an engine index
 * through setCityId and pass either constructor on to View.
 */
package com.cyritro.worldclock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that shows the time of one place of the engine.
 */
public abstract class ClockView extends View {

	public ClockView(Context context) {
		super(context);
	}

	public ClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shows the time of the place with this engine index.
	 */
	public abstract void setCityId(int cityId);
}
