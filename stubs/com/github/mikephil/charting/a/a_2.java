// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.a;

import java.util.ArrayList;

/** Data of a bar chart (BarData). */
public class a_2 extends d {

    public a_2(ArrayList<String> xVals, ArrayList<b_2> dataSets) {
        super(xVals, dataSets);
    }
}
