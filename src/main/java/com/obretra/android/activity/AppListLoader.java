/*
 * Background loader that builds a map of installed packages, keyed by String, with PackageInfo
 * values. Loading runs through AbstractAsyncLoader's loadData, which delegates to the AppUtils
 * package-map helper.
 */
package com.obretra.android.activity;

import com.cytetor.android.fragment.AbstractAsyncLoader;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.obretra.android.util.AppUtils;

import java.util.Map;

class AppListLoader extends AbstractAsyncLoader {
	final AppSelectorActivity activity;

	AppListLoader(AppSelectorActivity activity, Context context, Map data) {
		super(context, data);
		this.activity = activity;
	}

	@Override
	public Object loadData() throws Exception {
		// Returns the map exactly as AppUtils built it, with no filtering or sorting here.
		return loadInstalledApps();
	}

	public Map<String, PackageInfo> loadInstalledApps() throws Exception {
		return AppUtils.getPackageMap(getContext());
	}
}
