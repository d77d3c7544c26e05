// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.a;

import java.util.ArrayList;

/** Data of a line chart (LineData). */
public class h extends d {

    public h(ArrayList<String> xVals, ArrayList<i> dataSets) {
        super(xVals, dataSets);
    }

    public h(String[] xVals, ArrayList<i> dataSets) {
        super(xVals, dataSets);
    }

    /** The data set at the given index. */
    public i a(int index) {
        return (i) l().get(index);
    }
}
