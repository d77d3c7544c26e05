/*
 * Chart selection callback that forwards only the data set index to
 * ClassifyFragment.onClassifySelected; the no-argument callback does nothing.
 */
package com.cytetor.android.fragment;

class ChartValueSelectListener implements com.github.mikephil.charting2.c.b_2 {
    final ClassifyFragment owner;

    ChartValueSelectListener(ClassifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.github.mikephil.charting2.a.l e, int dataSetIndex) {
        owner.onClassifySelected(dataSetIndex);
    }

    @Override
    public void a() {

    }
}
