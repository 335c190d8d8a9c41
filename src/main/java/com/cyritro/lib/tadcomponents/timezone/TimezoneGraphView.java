/*
 * Draws a year-long horizontal chart: twelve month columns along a baseline, one coloured bar for
 * each range in a TimezoneGraphModel spanning its start and end days, and an optional downward
 * triangle above the highlighted day. The style is fixed in the constructor. setTimezoneGraphModel
 * stores the model and gives each range name a paint. onDraw recomputes the layout from the
 * current size and then draws the baseline, grid, labels, bars and arrow in that order. A name
 * keeps its paint across model changes because seriesPaints is never cleared.
 */
package com.cyritro.lib.tadcomponents.timezone;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.cyritro.worldclock.R;
import app.res.drawable.util.ViewUtils;

/**
 * A DST graph view component.
 * <p>
 * Draws up to 4 differently colored named ranges over the months of a year.
 */
public class TimezoneGraphView extends View {

    private final TimezoneGraphStyle style;

    private Map<String, Paint> seriesPaints;
    private int[] seriesColors;
    private Paint labelPaint;
    private Paint axisPaint;
    private String[] monthNames;
    private float dayWidth;
    private float monthWidth;
    private float graphWidth;
    private float graphBottom;
    private float labelHeight;

    private TimezoneGraphModel model;

    public TimezoneGraphView(Context context) {
        this(context, null);
    }

    public TimezoneGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimezoneGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimezoneGraphView, defStyle, 0);
        style = new TimezoneGraphStyle(a);
        a.recycle();
        initialize();
    }

    /**
     * Gives one paint to each distinct range name, with colours in order of first appearance.
     * Paints from earlier models are kept, so a known name keeps its colour, and new names take
     * the colours after those already given, starting over after the fourth.
     */
    private void assignSeriesPaints() {
        // Starting at the map size continues the colour cycle. Example: with names A and B already
        // known, a model naming A and then C gives C seriesColors[2], and a fifth new name wraps
        // around to seriesColors[0].
        int colorIndex = seriesPaints.size();
        final Iterator<TimezoneRange> iterator = model.iterator();
        while (iterator.hasNext()) {
            final String name = iterator.next().getName();
            if (!seriesPaints.containsKey(name)) {
                seriesPaints.put(name, createPaint(seriesColors[colorIndex % seriesColors.length]));
                colorIndex++;
            }
        }
    }

    private void drawBaseline(final Canvas canvas) {
        canvas.drawLine(getStartOfGraph(), graphBottom, graphWidth + getStartOfGraph(), graphBottom, axisPaint);
    }

    private void drawDayArrow(final Canvas canvas) {
        if (!style.isShowDayArrow()) return;
        int day = model.getDay();
        // Days outside 1 to 365 and days covered by no range draw nothing, so a drawn arrow takes
        // the colour of the range that holds the day.
        if (day < 1 || day > 365) return;
        TimezoneRange entry = model.findEntry(day);
        if (entry == null) return;
        Paint paint = seriesPaints.get(entry.getName());
        if (paint == null) return;
        // The triangle's tip is 30 pixels down at the day's x, and its 40-pixel base lies along
        // the top edge; bars start at y 31, just below it. Example: day 100 in a 385-pixel-wide
        // view gives 100 * 345/365 = 94.5, plus 20 gives 114.5.
        float startX = day * dayWidth + getStartOfGraph();
        final Path path = new Path();
        path.moveTo(startX, 30);
        path.lineTo(startX - 20, 0);
        path.lineTo(startX + 20, 0);
        path.lineTo(startX, 30);
        canvas.drawPath(path, paint);
    }

    private void drawGridLines(final Canvas canvas) {
        float startX;
        // Starting at 1 skips a line at the left edge. The lines run from the baseline to the
        // canvas bottom, through the label strip.
        for (int i = 1; i < monthNames.length; i++) {
            startX = i * monthWidth + getStartOfGraph();
            canvas.drawLine(startX, graphBottom, startX, canvas.getHeight(), axisPaint);
        }
    }

    private void drawMonthLabels(final Canvas canvas) {
        final float textY = graphBottom + axisPaint.getTextSize();
        String name;
        float monthX;
        boolean hasCurrentMonth = hasCurrentMonth();
        int currentMonth = model.getMonth();
        for (int i = 0; i < monthNames.length; i++) {
            name = monthNames[i];
            monthX = i * monthWidth + getStartOfGraph();
            // Reset for each month because the shared axis paint keeps its bold flag between
            // calls.
            axisPaint.setFakeBoldText(false);
            // Months are 0-based like Calendar.MONTH, so 0 bolds the first name.
            if (hasCurrentMonth && i == currentMonth) {
                axisPaint.setFakeBoldText(true);
            }
            canvas.drawText(name, monthX + 5, textY, axisPaint);
        }
    }

    private void drawSeries(final Canvas canvas) {
        final Iterator<TimezoneRange> iterator = model.iterator();
        while (iterator.hasNext()) {
            drawSeriesBar(canvas, iterator.next());
        }
    }

    private void drawSeriesBar(final Canvas canvas, final TimezoneRange entry) {
        final Paint paint = seriesPaints.get(entry.getName());
        if (paint == null) return;
        // The start and end days are scaled by dayWidth, and the bar fills from y 31 down to the
        // baseline; the int casts drop the fraction of each edge.
        float startX = entry.getStart() * dayWidth;
        float endX = entry.getEnd() * dayWidth;
        final Rect rect = new Rect();
        rect.set((int) (startX + getStartOfGraph()), 31, (int) (endX + getStartOfGraph()), (int) graphBottom);
        canvas.drawRect(rect, paint);
        if (style.isShowGraphLabels()) {
            final TimezoneGraphStyle.LabelOrientation orientation = style.getLabelOrientation();
            Rect bounds = new Rect();
            final String label = entry.getLabel();
            // Centring on the centre of the text bounds rather than on the baseline puts the label
            // in the middle of the bar. For VERTICAL the canvas turns -90 degrees about the bar's
            // centre, and restore undoes this before the next bar.
            labelPaint.getTextBounds(label, 0, label.length(), bounds);
            canvas.save();
            if (orientation == TimezoneGraphStyle.LabelOrientation.VERTICAL) {
                canvas.rotate(-90, rect.centerX(), rect.centerY());
            }
            canvas.drawText(
                    label,
                    rect.centerX() - bounds.centerX(),
                    rect.centerY() - bounds.centerY(),
                    labelPaint);
            canvas.restore();
        }
    }

    private Paint createPaint(final int color) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    private boolean hasCurrentMonth() {
        int month = model.getMonth();
        // The model turns -1 into the current calendar month, which is in range, so only an
        // explicitly set value outside 0 to 11 turns off the bold.
        return month >= 0 && month <= 11;
    }

    /**
     * The paints and colours read style, so this must run after style is assigned in the
     * constructor.
     */
    private void initialize() {
        initMonthNames();
        initAxisPaint();
        initLabelPaint();
        initSeriesColors();
    }

    private void initAxisPaint() {
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(style.getAxisColor());
        axisPaint.setTextSize(ViewUtils.toPixels(getContext(), 8));
    }

    private void initLabelPaint() {
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(style.getLabelColor());
        labelPaint.setTextSize(ViewUtils.toPixels(getContext(), 10));
    }

    private void initMonthNames() {
        monthNames = new String[12];
        final Resources resources = getResources();
        monthNames[0] = resources.getString(R.string.jan);
        monthNames[1] = resources.getString(R.string.feb);
        monthNames[2] = resources.getString(R.string.mar);
        monthNames[3] = resources.getString(R.string.apr);
        monthNames[4] = resources.getString(R.string.may);
        monthNames[5] = resources.getString(R.string.jun);
        monthNames[6] = resources.getString(R.string.jul);
        monthNames[7] = resources.getString(R.string.aug);
        monthNames[8] = resources.getString(R.string.sep);
        monthNames[9] = resources.getString(R.string.oct);
        monthNames[10] = resources.getString(R.string.nov);
        monthNames[11] = resources.getString(R.string.dec);
    }

    private void initSeriesColors() {
        seriesColors = new int[4];
        seriesColors[0] = style.getColor1();
        seriesColors[1] = style.getColor2();
        seriesColors[2] = style.getColor3();
        seriesColors[3] = style.getColor4();
        seriesPaints = new HashMap<String, Paint>();
    }

    private float getStartOfGraph() {
        // A fixed 20-pixel margin on each side; onDraw subtracts it twice from the width.
        return 20;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Without a model the view hides itself with GONE, and setTimezoneGraphModel shows it
        // again.
        if (model == null) {
            Log.d("TADLIB_COMPONENTS", "Missing model for TimezoneGraphView");
            setVisibility(View.GONE);
            return;
        }

        // The layout is recalculated on every draw, so it follows size changes. Example: a 385x200
        // view with a 15-pixel label strip gives graphWidth 345, graphBottom 185, monthWidth 28.75
        // and dayWidth about 0.945.
        labelHeight = axisPaint.getFontSpacing() + axisPaint.getFontMetrics().descent;
        graphWidth = getWidth() - getStartOfGraph() * 2;
        graphBottom = getHeight() - labelHeight;
        monthWidth = graphWidth / monthNames.length;
        dayWidth = graphWidth / 365f;

        drawBaseline(canvas);
        drawGridLines(canvas);
        drawMonthLabels(canvas);
        drawSeries(canvas);
        drawDayArrow(canvas);
        setVisibility(View.VISIBLE);
    }

    /**
     * model must not be null, because the paints are assigned at once. The view is made visible
     * again, as a draw without a model hides it.
     */
    public void setTimezoneGraphModel(TimezoneGraphModel model) {
        this.model = model;
        assignSeriesPaints();
        setVisibility(View.VISIBLE);
    }
}
