// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting2), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting2.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting2.c.b_2;
import com.github.mikephil.charting2.data.Entry;
import com.github.mikephil.charting2.data.PieData;
import com.github.mikephil.charting2.data.PieDataSet;
import com.github.mikephil.charting2.f.m;
import com.github.mikephil.charting2.utils.Highlight;
import com.github.mikephil.charting2.utils.Legend;

import java.util.ArrayList;

/**
 * Draws one slice per value, sized by its share of the total, starting at the rotation angle and
 * going clockwise. A tap selects the slice under it (pushed out and reported to the listener); a
 * drag turns the pie.
 */
public class PieChart extends View {

    /** Indices of the slices whose x label fits in the slice and is drawn there (set by i()). */
    public final ArrayList<Integer> ap = new ArrayList<Integer>();

    private PieData data;
    private final Legend legend = new Legend();
    private b_2 listener;
    private Highlight highlight;
    private String description = "";
    private String noDataText = "No chart data available.";
    private boolean drawLegend = true, drawXValues = true, drawYValues = true;
    private boolean touchEnabled = true, rotationEnabled = true, usePercentValues;
    private float rotationAngle = 270f;
    private int hintIndex = -1;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float centerX, centerY, radius, total;
    private float[] startAngles = new float[0], sweeps = new float[0];

    private float downX, downY, lastTouchAngle;
    private boolean moved;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(dp(12f));
        textPaint.setTextSize(dp(12f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    // ---------- settings used by the callers ----------

    public void setData(PieData data) {
        this.data = data;
        highlight = null;
        i();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(b_2 listener) {
        this.listener = listener;
    }

    public void setDescription(String text) {
        description = text == null ? "" : text;
    }

    /** Sets the text shown while there is no data. */
    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    /** Kept for the callers, who turn it off: this pie has no centre text. */
    public void setDrawCenterText(boolean draw) {
    }

    /** Kept for the callers, who turn it off: this pie has no hole. */
    public void setDrawHoleEnabled(boolean draw) {
    }

    public void setDrawLegend(boolean draw) {
        drawLegend = draw;
    }

    /** Sets whether each slice shows its x label. */
    public void setDrawXValues(boolean draw) {
        drawXValues = draw;
    }

    /** Sets whether each slice shows its value. */
    public void setDrawYValues(boolean draw) {
        drawYValues = draw;
    }

    /** Sets whether the values are shown as percents of the total. */
    public void setUsePercentValues(boolean percent) {
        usePercentValues = percent;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Sets whether a drag turns the pie. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Sets the angle, in degrees clockwise from 3 o'clock, at which the first slice starts. */
    public void setRotationAngle(float degrees) {
        rotationAngle = degrees;
        i();
    }

    /** Sets the slice whose x label is drawn even when it does not fit (-1: none). */
    public void setmDrawHintIndex(int index) {
        hintIndex = index;
        invalidate();
    }

    /** Highlights the given values (only the first counts; null clears), without telling the listener. */
    public void a(Highlight[] highlights) {
        highlight = highlights == null || highlights.length == 0 ? null : highlights[0];
        invalidate();
    }

    /** Highlights the given value (null clears) and tells the listener. */
    public void b(Highlight value) {
        highlight = value;
        invalidate();
        if (listener == null) return;
        Entry entry = value == null ? null : entryAt(value.getXIndex());
        if (entry == null) listener.a();
        else listener.a(entry, value.getXIndex());
    }

    /** Works out the slices' angles and which labels fit (ap) from the data and size, and redraws. */
    public void i() {
        ap.clear();
        ArrayList<Entry> entries = data == null || data.getDataSet() == null
                ? new ArrayList<Entry>() : data.getDataSet().getEntries();
        float legendWidth = 0f;
        if (drawLegend && data != null) {
            legendPaint.setTextSize(dp(legend.getTextSize()));
            for (String label : data.getXVals()) legendWidth = Math.max(legendWidth, legendPaint.measureText(label));
            legendWidth += dp(legend.getFormSize() + legend.getFormToTextSpace() + 10f);
        }
        float width = getWidth() - legendWidth;
        centerX = width / 2f;
        centerY = getHeight() / 2f;
        radius = Math.max(0f, Math.min(width, getHeight()) / 2f - dp(10f));

        total = 0f;
        for (Entry entry : entries) total += Math.abs(entry.getVal());
        startAngles = new float[entries.size()];
        sweeps = new float[entries.size()];
        float angle = rotationAngle;
        for (int index = 0; index < entries.size(); index++) {
            startAngles[index] = angle;
            sweeps[index] = total == 0f ? 0f : Math.abs(entries.get(index).getVal()) / total * 360f;
            angle += sweeps[index];
            String label = xLabel(entries.get(index).getXIndex());
            float arc = (float) Math.toRadians(sweeps[index]) * radius * 0.65f;
            if (drawXValues && radius > 0f && label.length() > 0 && valuePaint.measureText(label) <= arc) {
                ap.add(index);
            }
        }
        invalidate();
    }

    private String xLabel(int xIndex) {
        return xIndex >= 0 && xIndex < data.getXVals().size() ? data.getXVals().get(xIndex) : "";
    }

    private Entry entryAt(int xIndex) {
        if (data == null || data.getDataSet() == null) return null;
        for (Entry entry : data.getDataSet().getEntries()) {
            if (entry.getXIndex() == xIndex) return entry;
        }
        return null;
    }

    // ---------- drawing ----------

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        i();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null || data.getDataSet().getEntries().isEmpty()) {
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        PieDataSet set = data.getDataSet();
        ArrayList<Entry> entries = set.getEntries();
        float space = set.getSliceSpace(), shift = dp(8f);
        for (int index = 0; index < entries.size(); index++) {
            float middle = (float) Math.toRadians(startAngles[index] + sweeps[index] / 2);
            boolean selected = highlight != null && highlight.getXIndex() == entries.get(index).getXIndex();
            float cx = centerX + (selected ? shift * (float) Math.cos(middle) : 0f);
            float cy = centerY + (selected ? shift * (float) Math.sin(middle) : 0f);
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            slicePaint.setColor(set.getColor(index));
            canvas.drawArc(oval, startAngles[index] + space / 2, Math.max(0f, sweeps[index] - space), true, slicePaint);

            float tx = cx + radius * 0.65f * (float) Math.cos(middle);
            float ty = cy + radius * 0.65f * (float) Math.sin(middle);
            boolean drawLabel = drawXValues && (ap.contains(index) || index == hintIndex);
            if (drawLabel) canvas.drawText(xLabel(entries.get(index).getXIndex()), tx, ty, valuePaint);
            if (drawYValues) {
                float value = entries.get(index).getVal();
                String text = usePercentValues ? m.a(total == 0f ? 0f : value / total * 100f, 1, false) + " %"
                        : m.a(value, 0, true);
                // Like the labels, a value is only written where it fits in its slice.
                if (valuePaint.measureText(text) > Math.toRadians(sweeps[index]) * radius * 0.65f) continue;
                canvas.drawText(text, tx, ty + (drawLabel ? valuePaint.getTextSize() * 1.2f : 0f), valuePaint);
            }
        }
        if (drawLegend) drawLegend(canvas);
        if (description.length() > 0) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(4f), getHeight() - dp(4f), textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /** The legend, right of the pie: a colour square and the x label of each value, top to bottom. */
    private void drawLegend(Canvas canvas) {
        ArrayList<String> labels = data.getXVals();
        float form = dp(legend.getFormSize()), lineHeight = Math.max(form, legendPaint.getTextSize()) * 1.6f;
        float x = centerX * 2 + dp(5f);
        float y = (getHeight() - lineHeight * labels.size()) / 2f + lineHeight / 2f;
        legendPaint.setColor(legend.getTextColor());
        for (int index = 0; index < labels.size(); index++, y += lineHeight) {
            slicePaint.setColor(data.getDataSet().getColor(index));
            canvas.drawRect(x, y - form / 2, x + form, y + form / 2, slicePaint);
            canvas.drawText(labels.get(index), x + form + dp(legend.getFormToTextSpace()),
                    y + legendPaint.getTextSize() / 3, legendPaint);
        }
    }

    // ---------- touch ----------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastTouchAngle = angleAt(downX, downY);
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                if (moved && rotationEnabled) {
                    float angle = angleAt(event.getX(), event.getY());
                    rotationAngle += angle - lastTouchAngle;
                    lastTouchAngle = angle;
                    i();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    selectAt(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    private float angleAt(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    /** Selects the slice under the point; outside the pie, or on the selected slice, selects nothing. */
    private void selectAt(float x, float y) {
        int found = -1;
        if (Math.hypot(x - centerX, y - centerY) <= radius) {
            for (int index = 0; index < sweeps.length; index++) {
                float angle = ((angleAt(x, y) - startAngles[index]) % 360f + 360f) % 360f;
                if (angle < sweeps[index]) {
                    found = index;
                    break;
                }
            }
        }
        int xIndex = found < 0 ? -1 : data.getDataSet().getEntries().get(found).getXIndex();
        b(found < 0 || (highlight != null && highlight.getXIndex() == xIndex) ? null : new Highlight(xIndex, 0));
    }
}
