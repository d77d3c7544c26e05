// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting2), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting2.utils;

/** Names a highlighted value by its x index and data set index. */
public class Highlight {

    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
