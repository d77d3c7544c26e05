// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.a;

import android.graphics.PathEffect;

import java.util.ArrayList;

/** Entries drawn as a line (LineDataSet). */
public class i extends e {

    private float lineWidth = 1f;
    private float circleSize = 4f;
    private int circleColor = 0xFF8CEAFF;
    private boolean drawFilled;

    public i(ArrayList<g> entries, String label) {
        super(entries, label);
    }

    /** Sets the line width in pixels. */
    public void a(float width) {
        lineWidth = width;
    }

    public float b() {
        return lineWidth;
    }

    /** Sets the radius of the point circles in pixels. */
    public void b(float size) {
        circleSize = size;
    }

    public float c() {
        return circleSize;
    }

    /** Sets whether the area under the line is filled. */
    public void a(boolean filled) {
        drawFilled = filled;
    }

    public boolean t() {
        return drawFilled;
    }

    /** The dash of the line: none, no caller sets one. */
    public PathEffect f() {
        return null;
    }

    /** Whether point circles are drawn: always, no caller turns them off. */
    public boolean g() {
        return true;
    }

    /** Sets the colour of the point circles. */
    public void i(int color) {
        circleColor = color;
    }

    /** The colour of the point circle at the given index. */
    public int a(int index) {
        return circleColor;
    }
}
