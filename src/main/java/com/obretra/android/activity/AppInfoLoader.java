package com.obretra.android.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.cytetor.android.fragment.AbstractAsyncLoader;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads, for TimeRecordDetailActivity, one AppInfo per package of the record (its usage on the
 * activity's day, with the cached icon), in the record's order.
 */
class AppInfoLoader extends AbstractAsyncLoader<List<AppInfo>> {
	final TimeRecordDetailActivity activity;

	AppInfoLoader(TimeRecordDetailActivity activity, Context context, List<AppInfo> data) {
		super(context, data);
		this.activity = activity;
	}

	@Override
	public List<AppInfo> loadData() throws Exception {
		List<AppInfo> result = new ArrayList<AppInfo>();
		for (String pkg : activity.record.pkgName.split(",")) {
			AppInfo info = AppUtils.getAppUsage(getContext(), pkg, activity.day);
			info.setIcon(new BitmapDrawable(getContext().getResources(), activity.usageHelper.getIcon(pkg)));
			result.add(info);
		}
		return result;
	}
}
