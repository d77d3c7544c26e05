// Small replacement for android-wheel written for this project: the numbers min..max, each shown through a format.
package com.widget.wheel;

import android.content.Context;

public class NumericWheelAdapter extends WheelTextAdapter {
    private final int min, max;
    private final String format;

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        super(context);
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() { return max - min + 1; }

    @Override
    protected CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) return null;
        return format != null ? String.format(format, min + index) : Integer.toString(min + index);
    }
}
