/*
 * Draws an analog clock as a dial, an hour hand and a minute hand, plus an extra hand turned to
 * googleMinuteAngle, each rotated about the dial centre. updateTime turns the held calendar, or
 * the city's date from the Ephemeris when a city id is set, into fractional hours and minutes, and
 * onDraw converts these to angles. The dial size comes from the clock_size attribute, is forced to
 * 50 px on small screens, and follows the display for size type 4; onMeasure and onDraw scale it
 * down to fit. While attached, the view keeps a time-change receiver registered and a
 * TimeTickTimer running, and both stop on detach.
 */
package com.cyritro.worldclock.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import app.ephemeris.Ephemeris;

import com.cyritro.worldclock.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This widget displays an analog clock with hands for hours and minutes and an additional rotatable hand.
 */
@RemoteViews.RemoteView
public class AnalogClockView extends ClockView {
	/**
	 * Set whenever the time, size or style changes. onDraw clears it and recomputes drawable
	 * bounds only on that pass.
	 */
	private boolean needsBounds;
	private int style;
	/**
	 * 1 gives a 100 px dial, 2 gives 200, 3 gives 120 and 4 derives the size from the display. 0,
	 * which only the one-argument constructor sets, leaves the size untouched by onDraw's size
	 * rules.
	 */
	private int sizeType;
	private int dialWidth;
	private int dialHeight;
	/**
	 * Both values are fractional, so the hands sit between marks; hours runs from 0 to just under
	 * 24 because it comes from HOUR_OF_DAY.
	 */
	private float minutes;
	private float hours;
	private Context context;
	private final Handler handler = new Handler();
	private Drawable dialDrawable;
	private Drawable hourDrawable;
	private Drawable minuteDrawable;
	private int sizeMode = 2;

	private int dialIntrinsicWidth;
	private int dialIntrinsicHeight;
	private Drawable googleMinuteDrawable;
	TimeTickTimer ticker = new TimeTickTimer(this, 10000L, 1000L);
	TimeZone timeZone;
	GregorianCalendar calendar;
	Ephemeris ephemeris;
	Integer cityId;
	
	/**
	 * A one-shot flag: onDraw clears it after setting the extra hand's bounds. The hand itself is
	 * drawn on every pass using the bounds set the last time the flag was true.
	 */
	boolean googleHandVisible = false;
	float googleMinuteAngle = 0f;
	
	public AnalogClockView(Context context) {
		this(context, null);
		// A clock made in code has no size type, so it keeps the 200 px dial.
		this.sizeType = 0;
		// These overwrite the size chosen by the three-argument constructor, including the 50 px
		// small-screen size; onDraw re-applies 50 px on small screens before drawing.
		this.dialWidth = 200;
		this.dialHeight = 200;
	}

	public AnalogClockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * A clock_face or clock_size of 0 is treated as 1, so a clock declared in layout XML without
	 * these attributes gets style 1 and a 100 px dial.
	 */
	public AnalogClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.dialWidth = 200;
		this.dialHeight = 200;
		
		Resources r = context.getResources();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnalogClockView, defStyle, 0);
		
		this.style = a.getInt(
				R.styleable.AnalogClockView_clock_face,
				0
		);
		this.sizeType = a.getInt(
				R.styleable.AnalogClockView_clock_size,
				0
		);
		a.recycle();
		
		if (style == 0) {
			this.style = 1;
		}
		if (sizeType == 0) {
			this.sizeType = 1;
		}
		if (sizeType == 1) {
			this.dialWidth = 100;
			this.dialHeight = 100;
		}
		else if (sizeType == 2) {
			this.dialWidth = 200;
			this.dialHeight = 200;
		}
		else if (sizeType == 3) {
			this.dialWidth = 120;
			this.dialHeight = 120;
		}
		else if (sizeType == 4) {
			this.dialWidth = 200;
			this.dialHeight = 200;
		}
		
        // On small screens, always use the smallest clock size
        Configuration configuration = getResources().getConfiguration();
        if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
        	this.dialWidth = 50;
    		this.dialHeight = 50;
        }

		this.setFocusable(true);
		this.setClickable(true);

		// The context must be stored before applyStyle, which reads resources through this field.
		this.context = context;
		this.dialDrawable = r.getDrawable(R.drawable.clock_dial);
		this.hourDrawable = r.getDrawable(R.drawable.clock_hour);
		this.minuteDrawable = r.getDrawable(R.drawable.clock_minute);
		this.googleMinuteDrawable = r.getDrawable(R.drawable.clockgoog_minute);
		
		applyStyle(style);
		// timeZone is kept apart from calendar so that updateTime can re-apply it after the
		// calendar object is replaced.
		this.calendar = new GregorianCalendar();
		this.timeZone = calendar.getTimeZone();
		this.dialIntrinsicWidth = dialDrawable.getIntrinsicWidth();
		this.dialIntrinsicHeight = dialDrawable.getIntrinsicHeight();
	}
	
	/**
	 * Example: 15:45:30 gives minutes 45.5 and hours 15.7583. onDraw turns that into an hour angle
	 * of 15.7583 / 12 * 360 = 472.75°, the same position as 112.75°, which is 3:45. When the
	 * ephemeris branch runs it replaces the calendar object, so the time zone set on the first
	 * line only matters when no city is set.
	 */
	final void updateTime() {
		this.calendar.setTimeZone(timeZone);
		if (ephemeris != null && cityId != null) {
			this.calendar = (GregorianCalendar) ephemeris.getDateAt(cityId).toCalendar();
		}
		int hour = this.calendar.get(Calendar.HOUR_OF_DAY);
		this.minutes = this.calendar.get(Calendar.MINUTE) + 
				(this.calendar.get(Calendar.SECOND) / 60.0f);
		this.hours = hour + (this.minutes / 60.0f);
		this.needsBounds = true;
	}
	
	/**
	 * Style 1 selects clock_dial and style 2 selects clock_tad; both use the same hands. Any other
	 * value keeps the current drawables, which the constructor has already loaded for style 1.
	 */
	private void applyStyle(int style) {
		Resources r = context.getResources();
		
		if (style == 1) {
			this.dialDrawable = r.getDrawable(R.drawable.clock_dial);
			this.hourDrawable = r.getDrawable(R.drawable.clock_hour);
			this.minuteDrawable = r.getDrawable(R.drawable.clock_minute);
			this.googleMinuteDrawable = r.getDrawable(R.drawable.clockgoog_minute);
		}
		else if (style == 2) {
			this.dialDrawable = r.getDrawable(R.drawable.clock_tad);
			this.hourDrawable = r.getDrawable(R.drawable.clock_hour);
			this.minuteDrawable = r.getDrawable(R.drawable.clock_minute);
			this.googleMinuteDrawable = r.getDrawable(R.drawable.clockgoog_minute);
		}
		
		this.dialIntrinsicWidth = dialDrawable.getIntrinsicWidth();
		this.dialIntrinsicHeight = dialDrawable.getIntrinsicHeight();
	}
	
	public int getStyle() {
		return this.style;
	}

	private boolean receiverRegistered;
	private final BroadcastReceiver timeReceiver = new TimeChangeReceiver(
			this);

	/**
	 * Registers the receiver only once. Passing the handler makes onReceive run on the thread that
	 * created this view. The calendar is then replaced with one for the current instant, so a
	 * calendar given earlier through setGregorianCalendar is dropped, although its zone survives
	 * in timeZone.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (!this.receiverRegistered) {
			this.receiverRegistered = true;
			IntentFilter filter = new IntentFilter();

			filter.addAction(Intent.ACTION_TIME_TICK);

			// if time changes outside the standard increments,
			// let's see the event and show an update
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

			this.getContext().registerReceiver(
					this.timeReceiver,
					filter,
					null,
					this.handler);
		}

		this.calendar = new GregorianCalendar();
		this.updateTime();
		this.ticker.start();
	}

	/**
	 * The ticker is cancelled inside the same check that unregisters the receiver, so both stop
	 * together.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (this.receiverRegistered) {
			this.ticker.cancel();
			this.getContext().unregisterReceiver(this.timeReceiver);
			this.receiverRegistered = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Both flags are read and cleared before drawing, so any invalidation that sets them
		// during this pass applies to the next draw.
		boolean changed = this.needsBounds;

		if (changed) {
			this.needsBounds = false;
		}
		
		boolean drawGoogHand = this.googleHandVisible;
		if (drawGoogHand) {
			this.googleHandVisible = false;
		}
		
		if (this.sizeType == 1) {
			this.dialWidth = 100;
			this.dialHeight = 100;
		}
		else if (this.sizeType == 2) {
			this.dialWidth = 200;
			this.dialHeight = 200;
		}
		else if (this.sizeType == 3) {
			this.dialWidth = 120;
			this.dialHeight = 120;
		}
		
        // On small screens, always use the smallest clock size
        Configuration configuration = getResources().getConfiguration();
        if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
        	this.dialWidth = 50;
    		this.dialHeight = 50;
        }
		
		// Applied after the small-screen rule, so it overrides the 50 px size. The dial becomes a
		// square whose side is the shorter display side minus 100 px; for example, 1080x1920 gives
		// 980x980.
		if (this.sizeType == 4) {
			WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int width;
			int height;
			
			// Display.getSize exists from Honeycomb on; older releases use getWidth and getHeight.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				Point size = new Point();
		        display.getSize(size);
		        width = size.x;
		        height = size.y;
			}
			else {
				width = display.getWidth();
				height = display.getHeight();
			}
			
			if (width < height) {
				this.dialWidth = width - 100;
				this.dialHeight = width - 100;
			}
			else {
				this.dialWidth = height - 100;
				this.dialHeight = height - 100;
			}
		}
		
		int dialCenterW = this.dialWidth / 2;
		int dialCenterH = this.dialHeight / 2;
		boolean finishTransformation = false;

		Drawable dialDraw = this.dialDrawable;
		int dialIntrinsicW = dialDraw.getIntrinsicWidth();
		int dialIntrinsicH = dialDraw.getIntrinsicHeight();

		// Only shrinks, never enlarges, using the smaller ratio about the dial centre. For a
		// 100x100 dial and a 200x240 drawable the ratios are 0.5 and 0.4167, so the scale is
		// 0.4167. The extra save here is undone by the final restore guarded by
		// finishTransformation.
		if (this.dialWidth < dialIntrinsicW || this.dialHeight < dialIntrinsicH) {
			finishTransformation = true;

			float scaleWidth = (float) this.dialWidth / dialIntrinsicW;
			float scaleHeight = (float) this.dialHeight / dialIntrinsicH;
			float scale = Math.min(scaleWidth, scaleHeight);
			canvas.save();
			canvas.scale(scale, scale, dialCenterW, dialCenterH);
		}

		if (changed) {
			// Every drawable keeps its intrinsic size centred on the dial centre; fitting to the
			// dial comes only from the canvas scale.
			dialDraw.setBounds(
					(dialCenterW - (dialIntrinsicW / 2)), 
					(dialCenterH - (dialIntrinsicH / 2)),
					(dialCenterW + (dialIntrinsicW / 2)), 
					(dialCenterH + (dialIntrinsicH / 2)));
		}

		dialDraw.draw(canvas);
		// Each hand is drawn between save and restore so that its rotation does not carry into the
		// next hand.
		canvas.save();

		// Hours
		float angle = this.hours / 12.0f * 360.0f;
		canvas.rotate(angle, dialCenterW, dialCenterH);
		Drawable hourDraw = this.hourDrawable;

		if (changed) {
			int intrinsicW = hourDraw.getIntrinsicWidth();
			int intrinsicH = hourDraw.getIntrinsicHeight();
			hourDraw.setBounds(
					(dialCenterW - (intrinsicW / 2)), 
					(dialCenterH - (intrinsicH / 2)),
					(dialCenterW + (intrinsicW / 2)),
					(dialCenterH + (intrinsicH / 2)));
		}

		hourDraw.draw(canvas);
		canvas.restore();
		canvas.save();

		// Minutes
		angle = this.minutes / 60.0f * 360;
		canvas.rotate(angle, dialCenterW, dialCenterH);
		Drawable minuteDraw = this.minuteDrawable;

		if (changed) {
			int intrinsicW = minuteDraw.getIntrinsicWidth();
			int intrinsicH = minuteDraw.getIntrinsicHeight();
			minuteDraw.setBounds(
					(dialCenterW - (intrinsicW / 2)), 
					(dialCenterH - (intrinsicH / 2)),
					(dialCenterW + (intrinsicW / 2)), 
					(dialCenterH + (intrinsicH / 2)));
		}

		minuteDraw.draw(canvas);
		canvas.restore();
		canvas.save();
		
		// Google minutes
		canvas.rotate(this.googleMinuteAngle, dialCenterW, dialCenterH);
		Drawable googMinuteDraw = this.googleMinuteDrawable;

		if (drawGoogHand) {
			int intrinsicW = googMinuteDraw.getIntrinsicWidth();
			int intrinsicH = googMinuteDraw.getIntrinsicHeight();
			googMinuteDraw.setBounds(
					(dialCenterW - (intrinsicW / 2)), 
					(dialCenterH - (intrinsicH / 2)),
					(dialCenterW + (intrinsicW / 2)), 
					(dialCenterH + (intrinsicH / 2)));
		}

		googMinuteDraw.draw(canvas);
		canvas.restore();

		if (finishTransformation) {
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a 200 px dial, AT_MOST 150 for width and AT_MOST 400 for height, scalex is 0.75 and
		// scaley is 1, so 150x150 goes to resolveSize. An UNSPECIFIED dimension never shrinks the
		// clock. For size type 4 the dial size here is whatever the last onDraw computed, which is
		// 200 before the first draw.
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		float scalex = 1.0f;
		if ((widthMode != MeasureSpec.UNSPECIFIED) && widthSize < this.dialWidth) {
			scalex = (float) widthSize / this.dialWidth;
		}

		float scaley = 1.0f;
		if ((heightMode != MeasureSpec.UNSPECIFIED) && heightSize < this.dialHeight) {
			scaley = (float) heightSize / this.dialHeight;
		}

		float scale = Math.min(scalex, scaley);
		this.setMeasuredDimension(
				resolveSize((int) (this.dialWidth * scale), widthMeasureSpec),
				resolveSize((int) (this.dialHeight * scale), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The centre moves with the size, so bounds must be recomputed on the next draw.
		this.needsBounds = true;
	}
	

	/**
	 * The calendar's zone is kept in timeZone. If both a city id and an ephemeris are set,
	 * updateTime still replaces this calendar with the city's date.
	 */
	public void setGregorianCalendar(GregorianCalendar calendarAttribute) {
		this.calendar = calendarAttribute;
		this.timeZone = calendarAttribute.getTimeZone();

		this.updateTime();
		this.invalidate();
	}
	
	@Override
	public void setCityId(int cityId) {
		this.setIdCustom(cityId);
		if (this.ephemeris == null) {
			this.ephemeris = Ephemeris.getInstance();
		}
		this.updateTime();
		this.invalidate();
	}

	public void setIdCustom(Integer id) {
		this.cityId = id;
	}
	
	public void setEphemeris(Ephemeris database) {
		this.ephemeris = database;
	}
	
	public void setStyle(int styleAttribute) {
		// A style of 0 is ignored. Setting needsBounds makes the newly loaded drawables get bounds
		// on the next draw.
		if (styleAttribute != 0) {
			this.style = styleAttribute;
			this.applyStyle(styleAttribute);
			this.needsBounds = true;
			this.invalidate();
		}
	}
}
