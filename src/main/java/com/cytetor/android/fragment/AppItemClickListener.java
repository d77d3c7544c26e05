/*
 * Handles a tap on a list row: the adapter's item at that position is cast to AppInfo and passed
 * to the owning ClassifyFragment's openAppDetail.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obretra.android.api.model.AppInfo;

/**
 * Handle list item click event
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {
    final ClassifyFragment owner;

    AppItemClickListener(ClassifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo info = (AppInfo) parent.getItemAtPosition(position);
        owner.openAppDetail(info);
    }
}
