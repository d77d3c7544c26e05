// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.a.b_2;

/** Draws each entry as a bar from zero to its value, centred on its x label. */
public class BarChart extends BarLineChartBase {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the data; BarData is named in full because a_2 alone means the inherited border sides here. */
    public void setData(com.github.mikephil.charting.a.a_2 data) {
        setChartData(data);
    }

    @Override
    protected float xSpan() {
        return Math.max(1, Q.getXVals().size());
    }

    @Override
    protected float xShift() {
        return 0.5f;
    }

    @Override
    protected void c() {
        ad.setStyle(Paint.Style.FILL);
        float top = N, bottom = getHeight() - P;
        float zero = Math.max(top, Math.min(bottom, bottom + U * scaleY));
        float half = scaleX * 0.4f;
        for (int set = 0; set < Q.d(); set++) {
            b_2 dataSet = (b_2) Q.l().get(set);
            float[] pts = a(dataSet.l(), 0f);
            for (int index = 0; index < pts.length * aC; index += 2) {
                float x = pts[index];
                if (b(x) || c(x)) continue;
                if (Color.alpha(dataSet.getShadowColor()) != 0) {
                    ad.setColor(dataSet.getShadowColor());
                    T.drawRect(x - half, top, x + half, bottom, ad);
                }
                float y = Math.max(top, Math.min(bottom, pts[index + 1]));
                ad.setColor(dataSet.h(index / 2));
                T.drawRect(x - half, Math.min(y, zero), x + half, Math.max(y, zero), ad);
            }
        }
    }
}
