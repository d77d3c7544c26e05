// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting2), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting2.data;

import java.util.ArrayList;

/** The values of a pie chart, one slice each, with the slice colours. */
public class PieDataSet {

    private final ArrayList<Entry> entries;
    private final String label;
    private ArrayList<Integer> colors = new ArrayList<Integer>();
    private float sliceSpace;

    public PieDataSet(ArrayList<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    public ArrayList<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** Sets the gap left between slices, in degrees. */
    public void a(float degrees) {
        sliceSpace = Math.max(0f, Math.min(45f, degrees));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** Sets the slice colours, used in turn. */
    public void a(ArrayList<Integer> colors) {
        this.colors = colors == null ? new ArrayList<Integer>() : colors;
    }

    /** The colour of the slice at the given index. */
    public int getColor(int index) {
        return colors.isEmpty() ? 0xFF8CEAFF : colors.get(index % colors.size());
    }
}
