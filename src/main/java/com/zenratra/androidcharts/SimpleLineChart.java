/*
 * Subclasses LineChart to change three drawing steps. b draws axis lines with arrowheads, and c
 * draws each data set's segments or spline with an optional translucent fill. d draws ring markers
 * by erasing around and inside each filled circle. a runs the parent version, then sizes arrowSize
 * and builds clearPaint, which d uses.
 */
package com.zenratra.androidcharts;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

public class SimpleLineChart extends LineChart {

    public SimpleLineChart(Context context) {
        super(context);
    }

    public SimpleLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float arrowSize = 15;
    private boolean drawAllPoints = true;

    private Paint clearPaint;

    @Override
    protected void a() {
        super.a();
        //箭头边长取两轴长度的 1/20 与 10dp 中的最小值
        float l1 = (getHeight() - N - P) / 20f;
        float l2 = (getWidth() - M - O) / 20f;
        float l3 = e.a(getContext(), 10f);
        arrowSize = Math.min(Math.min(l1, l2), l3);
        // CLEAR mode makes the covered pixels transparent instead of painting a colour.
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void b() {
        // Draws nothing unless y is set and F is non-null. Each entry of F adds one axis line plus
        // two 45-degree strokes arrowSize long, at the top end of vertical lines and the right end
        // of horizontal ones.
        if (!y || F == null) return;
        for (int i = 0; i < F.length; i++) {
            switch (F[i]) {
                case LEFT:
                    //yAxis axis on the left
                    T.drawLine(M, N, M, getHeight() - P, n);
                    T.drawLine(M, N, M - arrowSize, N + arrowSize, n);
                    T.drawLine(M, N, M + arrowSize, N + arrowSize, n);
                    break;
                case RIGHT:
                    T.drawLine(getWidth() - O, N, getWidth() - O, getHeight() - P, n);
                    T.drawLine(getWidth() - O, N, getWidth() - O - arrowSize, N + arrowSize, n);
                    T.drawLine(getWidth() - O, N, getWidth() - O + arrowSize, N + arrowSize, n);
                    break;
                case TOP:
                    //xAxis axis on the top
                    T.drawLine(M, N, getWidth() - O, N, n);
                    T.drawLine(getWidth() - O, N, getWidth() - O - arrowSize, N - arrowSize, n);
                    T.drawLine(getWidth() - O, N, getWidth() - O - arrowSize, N + arrowSize, n);
                    break;
                case BOTTOM:
                    //xAxis axis on the bottom
                    T.drawLine(M, getHeight() - P, getWidth() - O, getHeight() - P, n);
                    T.drawLine(getWidth() - O, getHeight() - P, getWidth() - O - arrowSize, getHeight() - P - arrowSize, n);
                    T.drawLine(getWidth() - O, getHeight() - P, getWidth() - O - arrowSize, getHeight() - P + arrowSize, n);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void c() {
        // ad's style, width, path effect, colour and alpha are set for each data set and restored
        // after use.
        ArrayList<? extends com.github.mikephil.charting.a.e> dataSets = Q.l();
        ad.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < Q.d(); i++) {
            com.github.mikephil.charting.a.i dataSet = (com.github.mikephil.charting.a.i) dataSets.get(i);
            ArrayList<com.github.mikephil.charting.a.g> entries = dataSet.l();
            float[] pts = a(entries, 0f);
            ad.setStrokeWidth(dataSet.b());
            ad.setPathEffect(dataSet.f());
            if (!aW) {
                // pts holds x, y pairs, and each step draws from pair j/2 to the next. With 5
                // entries (10 floats) and aC 1, j runs 0 to 6 for 4 segments, while aC 0.5 leaves
                // 2.
                for (int j = 0; j < (pts.length - 2) * aC; j += 2) {
                    if (drawAllPoints || (!drawAllPoints && (((com.github.mikephil.charting.a.g) dataSet.l().get(j / 2)).d() > 0)
                            && (((com.github.mikephil.charting.a.g) dataSet.l().get(j / 2 + 1)).d() > 0))) {
                        ad.setColor(dataSet.h(j / 2));
                        // Stops at the first start x for which b holds, and skips a segment when c
                        // holds for the previous y and both d and e hold for this y.
                        if (b(pts[j])) {
                            break;
                        } else if ((j != 0 && c(pts[j - 1]))
                                && (d(pts[j + 1]) && e(pts[j + 1]))) {
                            continue;
                        }
                        T.drawLine(pts[j], pts[j + 1],
                                pts[j + 2], pts[j + 3], ad);
                    }
                }
                if (dataSet.t() && entries.size() > 0) {
                    ad.setStyle(Paint.Style.FILL);
                    // Alpha 85 of 255 fills at about one third opacity, and the path passes
                    // through a before it is drawn.
                    ad.setAlpha(85);
                    Path filled = e(entries);
                    a(filled);
                    T.drawPath(filled, ad);
                    ad.setAlpha(255);
                }
            } else {
                ad.setColor(dataSet.h(i));
                // create the cubic-spline path
                Path spline = new Path();
                spline.moveTo(entries.get(0).a(), entries.get(0).b());
                // Entries j and j + 1 are control points and j + 2 is the end. Since j steps by 2,
                // each end becomes the next curve's first control point. With 5 entries only j = 1
                // runs.
                for (int j = 1; j < entries.size() - 2; j += 2) {
                    spline.cubicTo(entries.get(j).a(), entries.get(j).b(),
                            entries.get(j + 1).a(), entries.get(j + 1).b(),
                            entries.get(j + 2).a(), entries.get(j + 2).b());
                }

                if (dataSet.t() && entries.size() > 0) {
                    ad.setStyle(Paint.Style.FILL);
                    ad.setAlpha(85);
                    // do not forget to close the path for fill out
                    spline.lineTo(entries.get((int) ((entries.size() - 1) * aC)).a(), U);
                    spline.lineTo(entries.get(0).a(), U);
                    spline.close();
                }

                a(spline);
                T.drawPath(spline, ad);
                if (dataSet.t() && entries.size() > 0) {
                    ad.setAlpha(255);
                    ad.setStyle(Paint.Style.STROKE);
                }
            }
            ad.setPathEffect(null);
        }
    }

    @Override
    protected void d() {
        ad.setStyle(Paint.Style.FILL);
        ArrayList<? extends com.github.mikephil.charting.a.e> dataSets = Q.l();
        for (int i = 0; i < Q.d(); i++) {
            com.github.mikephil.charting.a.i dataSet = (com.github.mikephil.charting.a.i) dataSets.get(i);
            if (dataSet.g()) {
                float[] vertices = a(dataSet.l(), 0f);
                // Every point is visited when aC is 1. A marker is skipped when c holds for its x,
                // or d or e holds for its y.
                for (int j = 0; j < vertices.length * aC; j += 2) {
                    if (drawAllPoints || (!drawAllPoints && (((com.github.mikephil.charting.a.g) dataSet.l().get(j / 2)).d() > 0))) {
                        ad.setColor(dataSet.a(j));
                        if (b(vertices[j])) {
                            break;
                        } else if (c(vertices[j])
                                || d(vertices[j + 1]) || e(vertices[j + 1])) {
                            continue;
                        }
                        // Erases radius 1.5 c(), fills c(), then erases about two thirds. With c()
                        // 6, pixels within 9 are cleared, 6 filled and about 4 cleared again,
                        // leaving a ring with a clear gap around it.
                        T.drawCircle(vertices[j], vertices[j + 1],
                                dataSet.c() * 1.5f, clearPaint);
                        T.drawCircle(vertices[j], vertices[j + 1],
                                dataSet.c(), ad);
                        T.drawCircle(vertices[j], vertices[j + 1],
                                dataSet.c() * 0.667f, clearPaint);
                    }
                }
            }
        }
    }
}
