package com.obretra.android.ui;

/**
 * Told which page (day) was selected.
 */
public interface PageSelectedListener {

    void onPageSelected(int position);
}
