// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting2), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting2.f;

/** Base of the label settings (p); p needs nothing from it. */
public abstract class f {
}
