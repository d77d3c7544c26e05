/*
 * Click handler for one rank row: it opens the app's detail through the adapter, or shows a short
 * toast when the app was never launched.
 */
package com.obretra.android.adapter;

import android.view.View;

import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.ToastUtils;

class ItemClickListener implements View.OnClickListener {
	final AppInfo info;
	final TimeRecordRankAdapter adapter;

	ItemClickListener(TimeRecordRankAdapter adapter, AppInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// A launch count of zero or less means there is no usage to show, so the detail screen is
		// skipped.
		if (info.getLaunchCount() > 0) {
			adapter.showDetail(this.info);
		} else {
			ToastUtils.show(adapter.getContext(), "暂无数据！");
		}

	}
}
