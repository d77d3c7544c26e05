// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.a.g;
import com.github.mikephil.charting.a.h;
import com.github.mikephil.charting.a.i;

import java.util.ArrayList;

/** Draws each data set as a line through its entries, with point circles. */
public class LineChart extends BarLineChartBase {

    /** Whether the lines are drawn as smooth curves. */
    protected boolean aW;
    private float smoothness = 0.2f;
    private int filledAlpha = 85;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(h data) {
        setChartData(data);
    }

    public void setDrawCubic(boolean cubic) {
        aW = cubic;
    }

    /** Sets how far the curve's control points reach towards the neighbours (0 to 0.5). */
    public void setSmoothness(float smoothness) {
        this.smoothness = Math.max(0f, Math.min(0.5f, smoothness));
    }

    /** Sets the alpha (0 to 255) of the filled area under a line. */
    public void setFilledAlpha(int alpha) {
        filledAlpha = alpha;
    }

    @Override
    protected float xSpan() {
        return Math.max(1, Q.getXVals().size() - 1);
    }

    @Override
    protected float xShift() {
        return 0f;
    }

    @Override
    protected void c() {
        for (int set = 0; set < Q.d(); set++) {
            i dataSet = (i) Q.l().get(set);
            ArrayList<g> entries = dataSet.l();
            int count = (int) Math.ceil(entries.size() * aC);
            if (count < 2) continue;
            float[] pts = a(entries, 0f);
            Path line = new Path();
            line.moveTo(pts[0], pts[1]);
            for (int index = 1; index < count; index++) {
                if (!aW) {
                    line.lineTo(pts[index * 2], pts[index * 2 + 1]);
                    continue;
                }
                int before = Math.max(0, index - 2), after = Math.min(count - 1, index + 1);
                float c1x = pts[(index - 1) * 2] + (pts[index * 2] - pts[before * 2]) * smoothness;
                float c1y = pts[(index - 1) * 2 + 1] + (pts[index * 2 + 1] - pts[before * 2 + 1]) * smoothness;
                float c2x = pts[index * 2] - (pts[after * 2] - pts[(index - 1) * 2]) * smoothness;
                float c2y = pts[index * 2 + 1] - (pts[after * 2 + 1] - pts[(index - 1) * 2 + 1]) * smoothness;
                line.cubicTo(c1x, c1y, c2x, c2y, pts[index * 2], pts[index * 2 + 1]);
            }
            ad.setColor(dataSet.h(0));
            ad.setPathEffect(dataSet.f());
            if (dataSet.t()) {
                float bottom = getHeight() - P;
                Path filled = new Path(line);
                filled.lineTo(pts[(count - 1) * 2], bottom);
                filled.lineTo(pts[0], bottom);
                filled.close();
                ad.setStyle(Paint.Style.FILL);
                ad.setAlpha(filledAlpha);
                T.drawPath(filled, ad);
                ad.setAlpha(255);
            }
            ad.setStyle(Paint.Style.STROKE);
            ad.setStrokeWidth(dataSet.b());
            T.drawPath(line, ad);
            ad.setPathEffect(null);
        }
    }

    @Override
    protected void d() {
        ad.setStyle(Paint.Style.FILL);
        for (int set = 0; set < Q.d(); set++) {
            i dataSet = (i) Q.l().get(set);
            if (!dataSet.g()) continue;
            float[] pts = a(dataSet.l(), 0f);
            for (int index = 0; index < pts.length * aC; index += 2) {
                if (b(pts[index]) || c(pts[index]) || d(pts[index + 1]) || e(pts[index + 1])) continue;
                ad.setColor(dataSet.a(index / 2));
                T.drawCircle(pts[index], pts[index + 1], dataSet.c(), ad);
            }
        }
    }
}
