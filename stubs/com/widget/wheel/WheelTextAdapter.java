// Small replacement for android-wheel written for this project: AbstractWheelTextAdapter, the items' texts with their colour and size.
package com.widget.wheel;

import android.content.Context;

public abstract class WheelTextAdapter {
    protected Context context;
    int textColor = 0xFF585858;
    /** In sp. */
    int textSize = 24;
    /** The item layout callers name; WheelView draws the texts itself. */
    int itemResource;

    protected WheelTextAdapter(Context context) { this.context = context; }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setTextColor(int color) { textColor = color; }

    public void setTextSize(int size) { textSize = size; }

    public void setItemResource(int resource) { itemResource = resource; }
}
