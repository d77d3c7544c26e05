// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting2), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting2.data;

/** One value of a chart (the class a.l under its readable name). */
public class Entry extends com.github.mikephil.charting2.a.l {

    public Entry(float val, int xIndex) {
        super(val, xIndex);
    }
}
