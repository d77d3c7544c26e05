/*
 * Shows a chart value as minutes text in a TextView looked up from the marker's layout.
 */
package com.zenratra.androidcharts;

import android.content.Context;
import android.widget.TextView;

import com.obretra.android.R;

public class TimeMarkerView extends com.github.mikephil.charting.f.g {

    /**
     * Field initializers run after the superclass constructor returns, so this lookup sees
     * whatever views that constructor set up.
     */
    private TextView tvContent=(TextView)findViewById(R.id.tvContent);

    public TimeMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    // updates the marker text with the value in minutes
    @Override
    public void a(int xIndex,float val,int post) {
        tvContent.setText(" "+com.github.mikephil.charting.f.j.a(val, 0, true)+"min");
    }
}
