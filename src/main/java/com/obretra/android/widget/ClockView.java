/*
 * Draws a faint full ring and, over it, a brighter arc that starts at the top and sweeps clockwise
 * by an angle set from a duration in seconds. The stroke width for both paints is read from
 * attributes at construction. setAngle stores the sweep and invalidates, and onDraw draws both
 * shapes again.
 */
package com.obretra.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obretra.android.ResourceIds;

public class ClockView extends View {
    private final float unitScale = 1f;
    private int strokeWidth = 1;
    //起始角度，绘制从正上方开始，沿顺时针方向绘制，因此起始角度是 -90，也就是 270°
    private final float startAngle = 270;
    private float sweepAngle = 0;
    private Paint trackPaint;
    private Paint progressPaint;

    public ClockView(Context context) {
        super(context);
        initFromAttributes(null, 0);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs, 0);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs, defStyle);
    }

    private void initFromAttributes(AttributeSet attrs, int defStyle) {
        // The typed array is recycled as soon as the single value has been copied out.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.RingView);
        // Index 0 of the RingView styleable, strokeWidth (no ClockView styleable is packaged). Falls back to 1 when it is not set.
        strokeWidth = typedArray.getInt(0, 1);
        typedArray.recycle();

        trackPaint = new Paint();
        trackPaint.setStrokeWidth(strokeWidth * unitScale);
        trackPaint.setColor(Color.parseColor("#21ffffff"));
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(strokeWidth * unitScale);
        progressPaint.setColor(Color.parseColor("#88f2ff"));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * time is in seconds, and each whole hour adds 15 degrees, each whole minute a sixtieth of that.
     * Each part is rounded up: 5400 gives h 1 and m 30, so the sweep is 15 + 8 = 23.
     */
    public void setAngle(long time) {
        // A full day, 86400 seconds, gives 24 hours and 360 degrees. The minute term stays below
        // 15 and rounds up to at most 15, the same as one more hour.
        long h = time / 3600;
        long m = (time % 3600) / 60;
        double minuteAngle = m * 15.0 / 60;
        double hourAngle = h * 15.0;
        sweepAngle = (float) (Math.ceil(hourAngle) + Math.ceil(minuteAngle));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;
        // The radius comes from the padded width alone, the center from the whole view, and the
        // height is not used. Strokes are centered on the path, so half the stroke lies outside
        // the radius.
        int radius = contentWidth / 2;
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // The track is drawn first so the arc paints over it, and a sweep of 0 shows only the
        // track.
        canvas.drawCircle(cx, cy, radius, trackPaint);
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), startAngle, sweepAngle, false, progressPaint);
    }
}
