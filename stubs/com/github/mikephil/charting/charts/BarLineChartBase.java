// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.a.d;
import com.github.mikephil.charting.a.g;
import com.github.mikephil.charting.f.j;
import com.github.mikephil.charting.f.k;
import com.github.mikephil.charting.f.l;

import java.util.ArrayList;

/**
 * Base of the bar and line charts: holds the data and settings, maps values to pixels and draws
 * grid, border, data, values, labels, description and marker in onDraw. Subclasses draw the data
 * in c() and extras in d().
 */
public abstract class BarLineChartBase extends View {

    /** Sides of the content on which a border line is drawn. */
    public enum a_2 {
        LEFT, RIGHT, TOP, BOTTOM
    }

    /** Unit conversion. */
    protected static final class e {
        private e() {
        }

        /** dp to pixels. */
        public static float a(Context context, float dp) {
            return dp * context.getResources().getDisplayMetrics().density;
        }
    }

    /** Numbers of a(int): the paints of the y labels, the x labels and the border. */
    public static final int PAINT_YLABEL = 5, PAINT_XLABEL = 6, PAINT_BORDER = 12;

    /** The data, or null. */
    protected d Q;
    /** The canvas being drawn on, during onDraw. */
    protected Canvas T;
    /** Left, top, right and bottom offsets of the content, in pixels (set by a()). */
    protected float M, N, O, P;
    /** Lowest value of the y range (set by a()). */
    protected float U;
    /** Highest value of the y range (set by a()). */
    protected float yChartMax;
    /** Share of the x range drawn, 0 to 1 (animated by a(int, listener)). */
    protected float aC = 1f;
    /** Share of the values drawn, 0 to 1 (animated by c(int)). */
    protected float phaseY = 1f;
    /** Whether the border is drawn, and on which sides. */
    protected boolean y = true;
    protected a_2[] F = {a_2.BOTTOM, a_2.LEFT};
    /** Border paint. */
    protected Paint n;
    /** Paint for the data. */
    protected Paint ad;

    protected final Paint xLabelPaint, yLabelPaint, gridPaint, gridBackgroundPaint, valuePaint, descPaint;
    /** Pixels per x step and per value unit (set by a()). */
    protected float scaleX, scaleY;

    private final k xLabels = new k();
    private final l yLabels = new l();
    private final Matrix valueToPixel = new Matrix();
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private boolean customYRange, startAtZero = true;
    private float customYMin, customYMax;
    private boolean drawYValues = true, drawXLabels = true, drawYLabels = true;
    private boolean drawVerticalGrid = true, drawHorizontalGrid = true, drawGridBackground = true;
    private boolean highlightEnabled = true;
    private int valueDigits = -1, xLabelStep = 1;
    private String description = "";
    private com.github.mikephil.charting.f.g markerView;
    private int highlightedX = -1;
    private float[] yLabelValues = new float[0];
    private String[] yLabelTexts = new String[0];
    private int xStep = 1;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        n = new Paint(Paint.ANTI_ALIAS_FLAG);
        n.setColor(Color.BLACK);
        n.setStrokeWidth(e.a(context, 1f));
        ad = new Paint(Paint.ANTI_ALIAS_FLAG);
        xLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yLabelPaint.setTextSize(e.a(context, 10f));
        gridPaint = new Paint();
        gridPaint.setColor(Color.GRAY);
        gridBackgroundPaint = new Paint();
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(e.a(context, 9f));
        descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        descPaint.setTextAlign(Paint.Align.RIGHT);
        descPaint.setTextSize(e.a(context, 9f));
        float offset = e.a(context, 12f);
        offsetLeft = offsetTop = offsetRight = offsetBottom = offset;
    }

    /** Number of x steps across the content. */
    protected abstract float xSpan();

    /** Where in its step an entry's x index lies (0 = start of the step). */
    protected abstract float xShift();

    // ---------- settings used by the callers ----------

    /** Sets the data (through setData of the subclass). */
    protected void setChartData(d data) {
        Q = data;
        highlightedX = -1;
        invalidate();
    }

    public k getXLabels() {
        return xLabels;
    }

    public l getYLabels() {
        return yLabels;
    }

    /** The paint with the given number (PAINT_YLABEL, PAINT_XLABEL, PAINT_BORDER), or null. */
    public Paint a(int which) {
        switch (which) {
            case PAINT_YLABEL:
                return yLabelPaint;
            case PAINT_XLABEL:
                return xLabelPaint;
            case PAINT_BORDER:
                return n;
            default:
                return null;
        }
    }

    /** Fixes the y range instead of taking it from the data. */
    public void a(float minY, float maxY, boolean invalidate) {
        customYRange = true;
        customYMin = minY;
        customYMax = maxY;
        if (invalidate) invalidate();
    }

    /** Sets the offsets of the content from the view's edges, in pixels. */
    public void b(int left, int top, int right, int bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    /** Draws only every n-th x label. */
    public void g(int step) {
        xLabelStep = Math.max(1, step);
        invalidate();
    }

    /** Draws the data growing from the left over the given time; the listener gets every frame too. */
    public void a(int durationMillis, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                aC = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (listener != null) animator.addUpdateListener(listener);
        animator.start();
    }

    /** Draws the values growing from the bottom over the given time. */
    public void c(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setBorderPositions(a_2[] positions) {
        F = positions;
    }

    public void setDrawBorder(boolean draw) {
        y = draw;
    }

    public void setDescription(String text) {
        description = text == null ? "" : text;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setDrawHorizontalGrid(boolean draw) {
        drawHorizontalGrid = draw;
    }

    public void setDrawVerticalGrid(boolean draw) {
        drawVerticalGrid = draw;
    }

    public void setGridColor(int color) {
        gridPaint.setColor(color);
    }

    /** Kept for the callers, who turn the legend off: these charts draw no legend. */
    public void setDrawLegend(boolean draw) {
    }

    /** Kept for the callers, who turn units off: these charts have no unit. */
    public void setDrawUnitsInChart(boolean draw) {
    }

    /** Kept for the callers: these charts do not zoom, so there is no scale to limit. */
    public void setMaxScaleY(float scale) {
    }

    public void setDrawXLabels(boolean draw) {
        drawXLabels = draw;
    }

    public void setDrawYLabels(boolean draw) {
        drawYLabels = draw;
    }

    /** Sets whether each entry's value is written at its point. */
    public void setDrawYValues(boolean draw) {
        drawYValues = draw;
    }

    /** Sets whether a touch highlights the entry under it, which shows the marker there. */
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
        if (!enabled) highlightedX = -1;
    }

    public void setMarkerView(com.github.mikephil.charting.f.g marker) {
        markerView = marker;
    }

    /** Sets whether the y range, when taken from the data, starts at zero. */
    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /** Sets the decimals of the written values. */
    public void setValueDigits(int digits) {
        valueDigits = digits;
    }

    public void setValueTextColor(int color) {
        valuePaint.setColor(color);
    }

    /** Sets the size of the written values in dp. */
    public void setValueTextSize(float size) {
        valuePaint.setTextSize(e.a(getContext(), size));
    }

    // ---------- drawing ----------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        T = canvas;
        if (Q == null || getWidth() == 0 || getHeight() == 0) return;
        a();
        float bottom = getHeight() - P, right = getWidth() - O;
        if (drawGridBackground) canvas.drawRect(M, N, right, bottom, gridBackgroundPaint);
        drawGrid(bottom, right);
        b();
        c();
        d();
        if (drawYValues) drawValues();
        if (drawXLabels) drawXLabels(bottom);
        if (drawYLabels) drawYLabels(right);
        if (description.length() > 0) canvas.drawText(description, getWidth() - 5, getHeight() - 5, descPaint);
        drawMarker();
    }

    /** Works out the y range, the labels, the offsets and the value-to-pixel mapping. */
    protected void a() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (com.github.mikephil.charting.a.e set : Q.l()) {
            for (g entry : set.l()) {
                min = Math.min(min, entry.b());
                max = Math.max(max, entry.b());
            }
        }
        if (min > max) min = max = 0f;
        if (customYRange) {
            min = customYMin;
            max = customYMax;
        } else if (startAtZero) {
            min = Math.min(0f, min);
        }
        if (max <= min) max = min + 1f;
        U = min;
        yChartMax = max;
        makeYLabels();

        xLabelPaint.setTextSize(e.a(getContext(), xLabels.getTextSize()));
        float yLabelWidth = 0f;
        for (String text : yLabelTexts) yLabelWidth = Math.max(yLabelWidth, yLabelPaint.measureText(text));
        yLabelWidth = drawYLabels ? yLabelWidth + e.a(getContext(), 6f) : 0f;
        float xLabelHeight = drawXLabels ? xLabelPaint.getTextSize() * 1.5f : 0f;
        l.a_2 yPos = yLabels.getPosition();
        k.a_2 xPos = xLabels.getPosition();
        M = offsetLeft + (yPos != l.a_2.RIGHT ? yLabelWidth : 0f);
        O = offsetRight + (yPos != l.a_2.LEFT ? yLabelWidth : 0f);
        N = offsetTop + (xPos != k.a_2.BOTTOM ? xLabelHeight : 0f);
        P = offsetBottom + (xPos != k.a_2.TOP ? xLabelHeight : 0f);

        float width = Math.max(1f, getWidth() - M - O);
        scaleX = width / xSpan();
        scaleY = Math.max(1f, getHeight() - N - P) / (yChartMax - U);
        valueToPixel.setScale(scaleX, -scaleY * phaseY);
        valueToPixel.postTranslate(M + xShift() * scaleX, getHeight() - P + U * scaleY);

        // Skip labels so that neighbours keep the wanted space between them.
        int count = Q.getXVals().size();
        float longest = 0f;
        for (String text : Q.getXVals()) longest = Math.max(longest, xLabelPaint.measureText(text));
        float needed = longest + xLabels.getSpaceCharacters() * xLabelPaint.measureText("h");
        xStep = Math.max(xLabelStep, count == 0 ? 1 : (int) Math.ceil(needed / scaleX));
    }

    private void makeYLabels() {
        int count = 6;
        double interval = (yChartMax - U) / (count - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        double step = interval / magnitude;
        interval = (step > 5 ? 10 : step > 2 ? 5 : step > 1 ? 2 : 1) * magnitude;
        int digits = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        ArrayList<Float> values = new ArrayList<Float>();
        for (double v = Math.ceil(U / interval) * interval; v <= yChartMax + interval * 1e-6; v += interval) {
            values.add((float) v);
        }
        if (!yLabels.isDrawTopEntry() && !values.isEmpty()) values.remove(values.size() - 1);
        yLabelValues = new float[values.size()];
        yLabelTexts = new String[values.size()];
        com.github.mikephil.charting.a.e.a_2 formatter = Q.d() > 0 ? Q.l().get(0).getFormatter() : null;
        for (int index = 0; index < yLabelValues.length; index++) {
            yLabelValues[index] = values.get(index);
            yLabelTexts[index] = formatter != null ? formatter.a(yLabelValues[index])
                    : j.a(yLabelValues[index], digits, true);
        }
    }

    private void drawGrid(float bottom, float right) {
        if (drawVerticalGrid) {
            for (int index = 0; index < Q.getXVals().size(); index += xStep) {
                float x = M + (index + xShift()) * scaleX;
                T.drawLine(x, N, x, bottom, gridPaint);
            }
        }
        if (drawHorizontalGrid) {
            for (float value : yLabelValues) {
                float yPx = bottom - (value - U) * scaleY;
                T.drawLine(M, yPx, right, yPx, gridPaint);
            }
        }
    }

    /** Draws the border on the sides in F. */
    protected void b() {
        if (!y || F == null) return;
        float bottom = getHeight() - P, right = getWidth() - O;
        for (a_2 side : F) {
            switch (side) {
                case LEFT:
                    T.drawLine(M, N, M, bottom, n);
                    break;
                case RIGHT:
                    T.drawLine(right, N, right, bottom, n);
                    break;
                case TOP:
                    T.drawLine(M, N, right, N, n);
                    break;
                case BOTTOM:
                    T.drawLine(M, bottom, right, bottom, n);
                    break;
            }
        }
    }

    /** Draws the data sets. */
    protected abstract void c();

    /** Draws what goes over the data (nothing here). */
    protected void d() {
    }

    private void drawValues() {
        float gap = e.a(getContext(), 4f);
        for (com.github.mikephil.charting.a.e set : Q.l()) {
            com.github.mikephil.charting.a.e.a_2 formatter = set.getFormatter();
            float[] points = a(set.l(), 0f);
            for (int index = 0; index < points.length * aC; index += 2) {
                if (b(points[index]) || c(points[index])) continue;
                float value = set.l().get(index / 2).b();
                String text = formatter != null ? formatter.a(value)
                        : j.a(value, valueDigits >= 0 ? valueDigits : 1, true);
                T.drawText(text, points[index], points[index + 1] - gap, valuePaint);
            }
        }
    }

    private void drawXLabels(float bottom) {
        ArrayList<String> xVals = Q.getXVals();
        float height = xLabelPaint.getTextSize();
        xLabelPaint.setTextAlign(Paint.Align.CENTER);
        for (int index = 0; index < xVals.size(); index += xStep) {
            String text = xVals.get(index);
            float x = M + (index + xShift()) * scaleX;
            if (xLabels.isAvoidFirstLastClipping()) {
                float half = xLabelPaint.measureText(text) / 2;
                x = Math.max(half, Math.min(getWidth() - half, x));
            }
            if (xLabels.getPosition() != k.a_2.TOP) T.drawText(text, x, bottom + height * 1.2f, xLabelPaint);
            if (xLabels.getPosition() != k.a_2.BOTTOM) T.drawText(text, x, N - height * 0.4f, xLabelPaint);
        }
    }

    private void drawYLabels(float right) {
        float bottom = getHeight() - P, gap = e.a(getContext(), 3f);
        float half = yLabelPaint.getTextSize() / 3;
        for (int index = 0; index < yLabelValues.length; index++) {
            float yPx = bottom - (yLabelValues[index] - U) * scaleY + half;
            if (yLabels.getPosition() != l.a_2.RIGHT) {
                yLabelPaint.setTextAlign(Paint.Align.RIGHT);
                T.drawText(yLabelTexts[index], M - gap, yPx, yLabelPaint);
            }
            if (yLabels.getPosition() != l.a_2.LEFT) {
                yLabelPaint.setTextAlign(Paint.Align.LEFT);
                T.drawText(yLabelTexts[index], right + gap, yPx, yLabelPaint);
            }
        }
    }

    private void drawMarker() {
        if (markerView == null || highlightedX < 0 || Q.d() == 0) return;
        for (g entry : Q.l().get(0).l()) {
            if (entry.a() == highlightedX) {
                float[] point = a(singleton(entry), 0f);
                markerView.draw(T, point[0], point[1], entry.a(), entry.b(), 0);
                return;
            }
        }
    }

    private static ArrayList<g> singleton(g entry) {
        ArrayList<g> list = new ArrayList<g>(1);
        list.add(entry);
        return list;
    }

    // ---------- helpers for subclasses ----------

    /** Pixel x,y pairs of the entries, the x index moved by xOffset. */
    protected float[] a(ArrayList<g> entries, float xOffset) {
        float[] points = new float[entries.size() * 2];
        float bottom = getHeight() - P;
        for (int index = 0; index < entries.size(); index++) {
            g entry = entries.get(index);
            points[index * 2] = M + (entry.a() + xOffset + xShift()) * scaleX;
            points[index * 2 + 1] = bottom - (entry.b() * phaseY - U) * scaleY;
        }
        return points;
    }

    /** Maps a path from values (x index, value) to pixels. */
    protected void a(Path path) {
        path.transform(valueToPixel);
    }

    /** The area under the entries down to the bottom of the y range, in values (map it with a(Path)). */
    protected Path e(ArrayList<g> entries) {
        Path path = new Path();
        int last = (int) ((entries.size() - 1) * aC);
        path.moveTo(entries.get(0).a(), U);
        for (int index = 0; index <= last; index++) {
            path.lineTo(entries.get(index).a(), entries.get(index).b());
        }
        path.lineTo(entries.get(last).a(), U);
        path.close();
        return path;
    }

    /** Whether a pixel x lies right of the content. */
    protected boolean b(float x) {
        return x > getWidth() - O + 1f;
    }

    /** Whether a pixel x lies left of the content. */
    protected boolean c(float x) {
        return x < M - 1f;
    }

    /** Whether a pixel y lies above the content. */
    protected boolean d(float y) {
        return y < N - 1f;
    }

    /** Whether a pixel y lies below the content. */
    protected boolean e(float y) {
        return y > getHeight() - P + 1f;
    }

    // ---------- touch ----------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightEnabled || Q == null || scaleX <= 0f) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = Math.round((event.getX() - M) / scaleX - xShift());
            highlightedX = (index == highlightedX || index < 0 || index >= Q.getXVals().size()) ? -1 : index;
            invalidate();
            performClick();
        }
        return true;
    }
}
