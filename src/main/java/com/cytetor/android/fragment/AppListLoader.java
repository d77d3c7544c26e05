/*
 * Loader whose result is the package map that AppUtils builds from the loader's context.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.obretra.android.util.AppUtils;

import java.util.Map;

/**
 * Loads AppUtils.getPackageMap for FragmentTimeRecordApps. Exceptions from it propagate out of
 * loadData to AbstractAsyncLoader.
 */
class AppListLoader extends AbstractAsyncLoader {
	final FragmentTimeRecordApps owner;

	AppListLoader(FragmentTimeRecordApps fragmentTimeRecordApps,
			Context context, Map data) {
		super(context, data);
		this.owner = fragmentTimeRecordApps;
	}

	@Override
	public Object loadData() throws Exception {
		return loadPackages();
	}

	/**
	 * Public so the typed map can be fetched directly; loadData returns the same map typed only as
	 * Object.
	 */
	public Map<String, PackageInfo> loadPackages() throws Exception {
		return AppUtils.getPackageMap(getContext());
	}
}
