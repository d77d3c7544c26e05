// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.a;

import java.util.ArrayList;
import java.util.Arrays;

/** The x labels and the data sets of a chart (ChartData). */
public abstract class d {

    private final ArrayList<String> xVals;
    private final ArrayList<? extends e> dataSets;

    protected d(ArrayList<String> xVals, ArrayList<? extends e> dataSets) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSets = dataSets == null ? new ArrayList<e>() : dataSets;
    }

    protected d(String[] xVals, ArrayList<? extends e> dataSets) {
        this(new ArrayList<String>(Arrays.asList(xVals)), dataSets);
    }

    /** The data sets. */
    public ArrayList<? extends e> l() {
        return dataSets;
    }

    /** The number of data sets. */
    public int d() {
        return dataSets.size();
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }
}
