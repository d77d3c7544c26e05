/*
 * Opens the app behind a tapped row of the sorted-apps list: the row position is resolved to an
 * AppInfo through SortedAppsFragment.timeAdapter, and that AppInfo is passed to openApp.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obretra.android.api.model.AppInfo;

class AppItemClickListener3 implements AdapterView.OnItemClickListener {

    final SortedAppsFragment fragment;

    AppItemClickListener3(SortedAppsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AppInfo app = fragment.timeAdapter.getAppInfo(position);
        fragment.openApp(app);
    }
}
