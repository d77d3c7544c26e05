// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.a;

import java.util.ArrayList;

/** A set of entries with its label, colours and value formatter (DataSet). */
public abstract class e {

    /** Turns a value into the text drawn for it. */
    public interface a_2 {
        String a(float value);
    }

    private final ArrayList<g> entries;
    private final String label;
    private int color = 0xFF8CEAFF;
    private a_2 formatter;

    public e(ArrayList<g> entries, String label) {
        this.entries = entries == null ? new ArrayList<g>() : entries;
        this.label = label;
    }

    /** The entries. */
    public ArrayList<g> l() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** Sets the colour of the set. */
    public void g(int color) {
        this.color = color;
    }

    /** The colour of the entry at the given index. */
    public int h(int index) {
        return color;
    }

    /** Sets the formatter of the values drawn for this set. */
    public void a(a_2 formatter) {
        this.formatter = formatter;
    }

    /** The formatter, or null. */
    public a_2 getFormatter() {
        return formatter;
    }
}
