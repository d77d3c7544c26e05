/*
 * Background loader that turns the dialog's record into a list of per-app usage entries for the
 * dialog's day, each entry carrying its icon from the dialog's cache.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class AppInfoLoader extends DataLoader {
	/**
	 * Reads record, day and iconLoader, which the dialog sets in onCreate before bindViews starts
	 * this loader.
	 */
	final RecordDetailDialog detailFragment;

	AppInfoLoader(RecordDetailDialog detailFragment, Context context) {
		super(context);
		this.detailFragment = detailFragment;
	}

	@Override
	public Object loadInBackground() {
		return loadApps();
	}

	public List<AppInfo> loadApps() {
		// pkgName is comma-separated, so a,b yields two entries; an empty pkgName still yields one
		// empty package name.
		String[] apps = detailFragment.record.pkgName.split(",");

		List<AppInfo> result = new ArrayList<AppInfo>();

		for (String pkg : apps) {
			AppInfo info = AppUtils.getAppUsage(getContext(), pkg,
					detailFragment.day);

			Bitmap bitmap = detailFragment.iconLoader.getIcon(pkg);
			info.setIcon(new BitmapDrawable(bitmap));

			result.add(info);
		}
		return result;
	}
}
