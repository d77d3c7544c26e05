// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.obretra.android.ResourceIds;

/**
 * A circle filled with water up to a given share, the surface drawn as a sine wave that moves
 * while the animation runs. Disabled content shows the empty circle only.
 */
public class TimeWaveCircleView extends View {

    private static final long WAVE_PERIOD_MILLIS = 2000;

    private float percentFill;
    private boolean runAnimation = true;
    private boolean drawShadow = true;
    private boolean contentDisabled;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circlePath = new Path();
    private final Path wavePath = new Path();

    public TimeWaveCircleView(Context context) {
        this(context, null);
    }

    public TimeWaveCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.TimeWaveCircleView);
            contentDisabled = array.getBoolean(ResourceIds.Styleable.TimeWaveCircleView_content_disabled, false);
            array.recycle();
        }
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        wavePaint.setColor(Color.argb(150, 255, 255, 255));
        shadowPaint.setColor(Color.argb(40, 0, 0, 0));
    }

    /** Sets the filled share of the circle, 0 (empty) to 1 (full). */
    public void setPercentFill(float percent) {
        percentFill = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    /** Sets whether the wave moves. */
    public void setRunAnimation(boolean run) {
        runAnimation = run;
        invalidate();
    }

    /** Sets whether a shadow is drawn under the circle. */
    public void setDrawShadow(boolean draw) {
        drawShadow = draw;
        invalidate();
    }

    /** Sets whether the content is disabled: then no water is drawn and the circle is grey. */
    public void setContentDisabled(boolean disabled) {
        contentDisabled = disabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = circlePaint.getStrokeWidth();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke * 2;
        if (r <= 0) return;
        if (drawShadow) canvas.drawCircle(cx, cy + stroke, r + stroke, shadowPaint);
        if (!contentDisabled && percentFill > 0f) {
            float phase = runAnimation
                    ? (SystemClock.uptimeMillis() % WAVE_PERIOD_MILLIS) * (float) (2 * Math.PI) / WAVE_PERIOD_MILLIS : 0f;
            float level = cy + r - 2 * r * percentFill, amplitude = r * 0.06f;
            wavePath.reset();
            wavePath.moveTo(cx - r, cy + r);
            for (float x = cx - r; x <= cx + r; x += 2f) {
                wavePath.lineTo(x, level + amplitude * (float) Math.sin((x - cx + r) / r * Math.PI * 2 + phase));
            }
            wavePath.lineTo(cx + r, cy + r);
            wavePath.close();
            circlePath.reset();
            circlePath.addCircle(cx, cy, r, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(circlePath);
            canvas.drawPath(wavePath, wavePaint);
            canvas.restore();
            if (runAnimation) postInvalidateOnAnimation();
        }
        circlePaint.setColor(contentDisabled ? Color.LTGRAY : Color.WHITE);
        canvas.drawCircle(cx, cy, r, circlePaint);
    }
}
