// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.f;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/** A view inflated from a layout and drawn by a chart at its highlighted entry (MarkerView). */
public abstract class g extends RelativeLayout {

    private float offsetX;
    private float offsetY;

    public g(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    /** Sets where the marker is drawn relative to the entry's point, in pixels. */
    public void a(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /** Called before drawing, with the entry's x index, value and data set index. */
    public abstract void a(int xIndex, float value, int dataSetIndex);

    /** Fills the marker for the entry and draws it at the given point of the chart. */
    public void draw(Canvas canvas, float x, float y, int xIndex, float value, int dataSetIndex) {
        a(xIndex, value, dataSetIndex);
        measureAndLayout();
        canvas.save();
        canvas.translate(x + offsetX, y + offsetY);
        draw(canvas);
        canvas.restore();
    }

    private void measureAndLayout() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
