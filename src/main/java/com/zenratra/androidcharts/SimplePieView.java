/*
 * Draws a pie of labelled slices built from raw values. setPieData turns each entry into its share
 * of the total and a cumulative angle range, and setData selects the first slice and sets
 * startAngle so that slice is centred at 90 degrees. The drawItem, drawSelectedItem, drawOverlay
 * and drawCenter overrides inset the selected slice by a clamped gap, outline it separately from
 * the rest of the pie, and print its percentage and label in the centre. Selecting another slice
 * through onSelectionChanged updates selectedIndex, posts the rotation runnable after one frame
 * interval, and notifies the PieEventListener.
 */
package com.zenratra.androidcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.obretra.android.util.DisplayUtil;
import com.obretra.android.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimplePieView extends BasePieView<LabeledPieItem> {
    public static final String TAG = SimplePieView.class.getSimpleName();
    long startTime = 0;
    /**
     * measureWidth posts the rotation runnable after 1000 / frameRate ms, which is 40 ms at 25.
     */
    float frameRate = 25;
    float radiusRatio = 0.7f;
    private Runnable rotateRunnable = new RotateRunnable(this);
    Paint borderPaint2;
    Paint labelPaint;
    private PieEventListener eventListener;

    /**
     * Raw label and value for setPieData, which divides each value by the sum of all values, so
     * values need not add up to any fixed total.
     */
    public static class PieEntry {
        private String label;
        private float value;

        public PieEntry(String label, float value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * onSelected receives the new slice index after a change, and onCenterClicked is fired from
     * resetState.
     */
    public interface PieEventListener {
        void onSelected(int selectedSlice);
        void onDeselected();
        void onCenterClicked();
    }

    public SimplePieView(Context context) {
        super(context);

    }

    public SimplePieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attr) {
        super.initAttributes(context, attr);
        items = new ArrayList<>();
        templateColors = new int[]{
                0xFFC0FF8C, 0xFFFFF78C,
                0xFFFFD08C, 0xFF8CEAFF,
                0xFFFF8C9D, 0xFF6AA786,
                0xFF35C2D1, 0xFF405980,
                0xFF95A57C, 0xFFD9B8A2,
                0xFFBF8686, 0xFFB33050};
        sliceGap = 0;
        borderPaint2 = new Paint();
        borderPaint2.setAntiAlias(true);
        borderPaint2.setColor(0xAFFFFFFF);
        borderPaint2.setStrokeWidth(DisplayUtil.dpToPx(getContext(), 1));
        borderPaint2.setStyle(Style.STROKE);

        legendPaint.setTextAlign(Align.CENTER);
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(legendPaint.getColor());
        labelPaint.setTextAlign(Align.CENTER);
    }

    /**
     * With angle 120, the result is 330 when antiClockwise and 30 otherwise.
     */
    float angleFromTop(float angle, boolean antiClockwise) {
        return normalizedAngle(90.0f, angle, antiClockwise);
    }

    // (angle1 - angle2) brought into [0, 360), taken the other way round unless antiClockwise
    private float normalizedAngle(float angle1, float angle2, boolean antiClockwise) {
        // The double modulo keeps negative differences in range, so -30 becomes 330. When not
        // antiClockwise, a difference of 0 becomes 360, so that branch returns values in (0, 360].
        float diff = ((angle1 - angle2) % 360.0f + 360.0f) % 360.0f;
        if (!antiClockwise) {
            diff = 360 - diff;
        }
        return diff;
    }

    public PieEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(PieEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * With a selection, one path gets two outlines. The first covers the rest of the pie, from the
     * selected slice's end round to its start on pieBounds, with radial edges down to the hole
     * radius. The second covers the selected slice on outerBounds, inset by gapAngle at both ends,
     * with edges from the hole out to radius * outerScale. Without a selection, only a circle at
     * radius is stroked.
     */
    @Override
    protected void drawOverlay(Canvas canvas) {
        if (selectedIndex >= 0 && items != null && items.size() > 0) {
            path.reset();
            PieItem sp = items.get(selectedIndex);
            float endAngle = startAngle + sp.getCurrentEnd();
            path.addArc(pieBounds, endAngle, 360f - sp.getSweep());
            float gap = gapAngle(sp);
            path.addArc(outerBounds, this.startAngle + sp.getCurrentStart() + gap, sp.getSweep() - 2 * gap);

            float innerR = radius * holeRatio;
            float outerR = radius;
            float outerDashR = radius * outerScale;
            float angle = this.startAngle + sp.getCurrentEnd();
            float sx = innerR * (float) Math.cos(Math.toRadians(angle)) + center.x;
            float sy = innerR * (float) Math.sin(Math.toRadians(angle)) + center.y;
            float ex = outerR * (float) Math.cos(Math.toRadians(angle)) + center.x;
            float ey = outerR * (float) Math.sin(Math.toRadians(angle)) + center.y;
            path.moveTo(sx, sy);
            path.lineTo(ex, ey);
            path.arcTo(pieBounds, angle, 360f - sp.getSweep());
            // The angle is now the selected slice's start plus 360, where the rest-of-pie outline
            // ends.
            angle += 360f - sp.getSweep();
            sx = innerR * (float) Math.cos(Math.toRadians(angle)) + center.x;
            sy = innerR * (float) Math.sin(Math.toRadians(angle)) + center.y;
            path.lineTo(sx, sy);

            angle = this.startAngle + sp.getCurrentStart() + gap;
            sx = innerR * (float) Math.cos(Math.toRadians(angle)) + center.x;
            sy = innerR * (float) Math.sin(Math.toRadians(angle)) + center.y;
            ex = outerDashR * (float) Math.cos(Math.toRadians(angle)) + center.x;
            ey = outerDashR * (float) Math.sin(Math.toRadians(angle)) + center.y;
            path.moveTo(sx, sy);
            path.lineTo(ex, ey);
            path.arcTo(outerBounds, this.startAngle + sp.getCurrentStart() + gap, sp.getSweep() - 2 * gap);
            angle = this.startAngle + sp.getCurrentEnd() - gap;
            sx = innerR * (float) Math.cos(Math.toRadians(angle)) + center.x;
            sy = innerR * (float) Math.sin(Math.toRadians(angle)) + center.y;
            path.lineTo(sx, sy);
            canvas.drawPath(path, borderPaint2);
        } else {
            canvas.drawCircle(center.x, center.y, radius, borderPaint2);
        }
    }

    @Override
    protected void drawItem(Canvas canvas, LabeledPieItem sp) {
        // A single slice of more than 359 degrees is drawn as 359 degrees starting half a degree
        // in, which leaves a one-degree opening centred on its start. Otherwise sliceGap is split
        // between both ends.
        if (sp.getSweep() > 359) {
            drawSlice(canvas, itemPaint, this.startAngle + sp.getStartAngle() + 0.5f, 359, false);
        } else {
            drawSlice(canvas, itemPaint, this.startAngle + sp.getStartAngle() + sliceGap / 2, sp.getSweep() - sliceGap, false);
        }
        RectF iconRect = getIconRect(sp, false);
        if (iconRect != null && sp.getBitmap() != null) {
            canvas.drawBitmap(sp.getBitmap(), null, iconRect, textPaint);
        }
    }

    @Override
    protected void drawSelectedItem(Canvas canvas, LabeledPieItem sp) {
        // A 15-degree slice is inset 1.5 degrees on each side and drawn 12 degrees wide.
        float gap = gapAngle(sp);
        drawSlice(canvas, itemPaint, this.startAngle + sp.getStartAngle() + gap, sp.getSweep() - gap * 2, true);
        RectF iconRect = getIconRect(sp, true);
        if (iconRect != null && sp.getBitmap() != null) {
            canvas.drawBitmap(sp.getBitmap(), null, iconRect, textPaint);
        }
    }

    @Override
    protected void drawCenter(Canvas canvas) {
        super.drawCenter(canvas);
        if (selectedIndex >= 0 && items != null && items.size() > 0) {
            LabeledPieItem sp = items.get(selectedIndex);
            // With values from setPieData, the value is the slice's fraction, so 0.256 prints 26%
            // and anything that rounds to 0 prints <1%. The percentage sits 0.1 radius below the
            // centre and the label 0.3 radius below it.
            double d = Math.round(sp.getValue() * 100);
            String percent = Math.round(sp.getValue() * 100) + "%";
            if (d < 1) {
                percent = "<1%";
            }
            canvas.drawText(percent, center.x, center.y + radius * 0.1f, legendPaint);
            canvas.drawText(sp.getLabel(), center.x, center.y + radius * 0.3f, labelPaint);
        }
    }

    /**
     * 10% of the sweep, clamped to [1, 2] degrees: a 5-degree sweep gives 1, 15 gives 1.5 and 90
     * gives 2.
     */
    private float gapAngle(PieItem sp) {
        float gap = sp.getSweep() * 0.1f;
        if (gap < 1) {
            gap = 1;
        } else if (gap > 2) {
            gap = 2;
        }
        return gap;
    }

    @Override
    public void onSelectionChanged(int selected) {
        int oldSelected = selectedIndex;
        measureWidth(selected);
        if(eventListener != null && selected != oldSelected && selected >= 0 && selected < items.size()){
            eventListener.onSelected(selectedIndex);
        }

    }

    @Override
    public void resetState() {
        if(eventListener != null){
            eventListener.onCenterClicked();
        }
    }

    /**
     * Ignores repeats and out-of-range indices. Otherwise it stores the selection, redraws,
     * removes any pending rotateRunnable and posts it again after 1000 / frameRate ms (40 ms at
     * 25), so rapid changes leave only one pending.
     */
    public void measureWidth(int selected) {
        if(selected != selectedIndex &&  selected >= 0 && selected < items.size()){
            selectedIndex = selected;
            Logger.verbose(TAG, "start rotate animation");
            invalidate();
            removeCallbacks(rotateRunnable);
            long interval = (int) (1000 * 1f / frameRate);
            this.postDelayed(rotateRunnable, interval);
            Logger.verbose(TAG, "Current Selected: " + selectedIndex + ", startDegree: " + startAngle);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text sizes follow the radius set by the base measure: radius 300 gives a 90 px
        // percentage and a 30 px label.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        legendPaint.setTextSize(radius * 0.9f / 3);
        labelPaint.setTextSize(legendPaint.getTextSize() / 3);
    }

    @Override
    public void setData(List<? extends LabeledPieItem> data) {
        super.setData(data);
        PieItem pi = data.get(0);
        selectedIndex = 0;
        startAngle = 90.0f - ((pi.getCurrentEnd() - pi.getCurrentStart()) / 2) % 360;
    }

    @Override
    public void setLegendColor(int color) {
        labelPaint.setColor(color);
        legendPaint.setColor(color);
    }

    /**
     * The sum is taken before sorting, and sorting with SliceComparator reorders the caller's list
     * in place. Values 1, 1, 2 give fractions 0.25, 0.25, 0.5 and ranges 0-90, 90-180, 180-360. If
     * all values are zero the sum is 0 and every fraction is NaN, and an empty list makes setData
     * throw.
     */
    public void setPieData(List<PieEntry> data, boolean sort) {
        float sum = 0;
        for (PieEntry pe : data) {
            sum += pe.getValue();
        }
        if (sort) {
            Collections.sort(data, new SliceComparator(this));
        }
        List<LabeledPieItem> pieData = new ArrayList<>(data.size());
        float s = 0;
        for (PieEntry pie : data) {
            float v = pie.getValue() / sum;
            float ds = v * 360;
            LabeledPieItem item = new LabeledPieItem(s, s + ds);
            item.setLabel(pie.getLabel());
            item.setValue(v);
            pieData.add(item);
            s += ds;
        }
        setData(pieData);
    }
}
