/*
 * Draws a clock dial with two hour hands, one for the hour before a time change and one for the
 * hour after, plus a minute hand and, for a forward or backward change, an arrow placed midway
 * between the hour hands. The constructor installs a model at hour 0 with no direction, loads the
 * drawables and makes the view non-interactive. setTimeChangeClockViewModel replaces the model and
 * requests a redraw, and onDraw derives every angle from the model before drawing. When the view
 * is smaller than the dial, the whole picture is scaled down about the centre.
 */
package com.cyritro.lib.tadcomponents.clocks.timechange;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.res.drawable.DrawableIds;

/**
 * Clock face showing the current and the future hour hand of a time change,
 * with an arrow marking the direction of the change.
 */
public class TimeChangeClockView extends View {

    private TimeChangeClockModel model;
    private Drawable dialDrawable;
    private Drawable nowHourHand;
    private Drawable futureHourHand;
    private Drawable forwardArrow;
    private Drawable backwardArrow;
    private Drawable minuteHand;

    private float nowAngle;
    private float futureAngle;
    private float minuteAngle;
    private float dstAngle;


    public TimeChangeClockView(Context context) {
        this(context, null);
    }

    public TimeChangeClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeChangeClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initModel();
        loadDrawables();
        disableInteraction();
    }

    private void disableInteraction() {
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClickable(false);
    }

    private void drawForwardArrow(Canvas canvas, int cx, int cy) {
        drawRotated(canvas, forwardArrow, dstAngle, cx, cy);
    }

    private void drawBackwardArrow(Canvas canvas, int cx, int cy) {
        drawRotated(canvas, backwardArrow, dstAngle, cx, cy);
    }

    private void loadDrawables() {
        dialDrawable = ContextCompat.getDrawable(getContext(), DrawableIds.clock_dst_dial);
        nowHourHand = ContextCompat.getDrawable(getContext(), DrawableIds.clock_dst_hour_hand_now);
        futureHourHand = ContextCompat.getDrawable(getContext(), DrawableIds.clock_dst_hour_hand_future);
        forwardArrow = ContextCompat.getDrawable(getContext(), DrawableIds.clock_dst_set_forward);
        backwardArrow = ContextCompat.getDrawable(getContext(), DrawableIds.clock_dst_set_backward);
        minuteHand = ContextCompat.getDrawable(getContext(), DrawableIds.clock_dst_minute_hand);
    }

    private void initModel() {
        setTimeChangeClockViewModel(new TimeChangeClockModel(0, 0));
    }

    /**
     * The drawable is centred on the view centre at its intrinsic size and turned about that
     * centre, where angle 0 means no rotation, that is hour 0 or minute 0. save and restore keep
     * the rotation from carrying into later draws.
     */
    private void drawRotated(Canvas canvas, Drawable drawable, float rotation, int cx, int cy) {
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        drawable.draw(canvas);
        canvas.restore();
    }

    private void drawNowHand(Canvas canvas, int cx, int cy) {
        drawRotated(canvas, nowHourHand, nowAngle, cx, cy);
    }

    private void drawFutureHand(Canvas canvas, int cx, int cy) {
        drawRotated(canvas, futureHourHand, futureAngle, cx, cy);
    }

    private void drawMinuteHand(Canvas canvas, int cx, int cy) {
        drawRotated(canvas, minuteHand, minuteAngle, cx, cy);
    }

    private boolean drawDial(Canvas canvas, int cx, int cy) {
        boolean scaled = false;
        int w = dialDrawable.getIntrinsicWidth();
        int h = dialDrawable.getIntrinsicHeight();
        // Scales only when the view is smaller than the dial in width or height, using the smaller
        // ratio so the dial keeps its shape. Example: a 200x300 view and a 400x400 dial give
        // ratios 0.5 and 0.75, so the scale is 0.5.
        if (getWidth() < w || getHeight() < h) {
            scaled = true;
            float sx = (float) getWidth() / w;
            float sy = (float) getHeight() / h;
            float scale = Math.min(sx, sy);
            // This save stays open so the hands and arrow drawn afterwards are scaled too; onDraw
            // restores it when drawDial returns true.
            canvas.save();
            canvas.scale(scale, scale, cx, cy);
        }
        dialDrawable.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        dialDrawable.draw(canvas);
        return scaled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        // Hour hand angles
        nowAngle = (model.getCurrentHour() / 12f) * 360;
        // Each hour is 30 degrees, and an hour of 13 gives 390 degrees, the same position as 1.
        // Example: hours 2 and 3 give 60 and 90 degrees, so the arrow angle is 60 + 15 = 75.
        futureAngle = (model.getFutureHour() / 12f) * 360;

        // Minute hand angle
        minuteAngle = (model.getMinute() / 60f) * 360;

        // Calculate direction arrow angle between the hands
        dstAngle = Math.min(nowAngle, futureAngle) + Math.abs(futureAngle - nowAngle) / 2f;

        boolean scaled = drawDial(canvas, cx, cy);
        drawFutureHand(canvas, cx, cy);
        // The current hand is drawn after the future hand so it lies on top, and the minute hand
        // is drawn last of all.
        drawNowHand(canvas, cx, cy);

        // NONE draws no arrow.
        switch (model.getDirection()) {
            case FORWARDS:
                drawForwardArrow(canvas, cx, cy);
                break;
            case BACKWARDS:
                drawBackwardArrow(canvas, cx, cy);
                break;
        }

        drawMinuteHand(canvas, cx, cy);

        if (scaled) {
            canvas.restore();
        }
    }

    public void setTimeChangeClockViewModel(TimeChangeClockModel model) {
        this.model = model;
        invalidate();
    }
}
