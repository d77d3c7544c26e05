/*
 * Supplies a two-item wheel built from the string_more and string_least resources. getItemText
 * wraps the index modulo the label count, so index 3 yields labels[1].
 */
package com.obretra.android.adapter;

import android.content.Context;

import com.obretra.android.R;
import com.widget.wheel.WheelTextAdapter;

public class MoreLeastWheelAdapter extends WheelTextAdapter {
    public static final int []labels = {
            R.string.string_more,
            R.string.string_least
    };
    public MoreLeastWheelAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getItemText(int index) {
        return context.getString(labels[index % labels.length]);
    }

    @Override
    public int getItemsCount() {
        return labels.length;
    }

}
