// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.a;

/** One value of a chart (Entry): its value and the index of its x label. */
public class g {

    private final float val;
    private final int xIndex;

    public g(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    /** The x index. */
    public int a() {
        return xIndex;
    }

    /** The value. */
    public float b() {
        return val;
    }

    /** The value (the callers use this name too). */
    public float d() {
        return val;
    }
}
