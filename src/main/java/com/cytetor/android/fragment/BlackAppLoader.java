/*
 * Background loader that builds the blacklist rows. It keeps only the app-info keys that are also
 * in the installed package map. Each kept AppInfo is wrapped in a BlackApp, flagged by whether its
 * package appears in AppUtils.getAllowedPackages. The result is sorted with BlackAppComparator.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.obretra.android.api.model.AppInfo;
import com.obretra.android.api.model.BlackApp;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class BlackAppLoader extends AbstractAsyncLoader {

	final BlackAppListFragment fragment;

	BlackAppLoader(BlackAppListFragment blackapplistfragment, Context context,
			List list) {
		super(context, list);
		fragment = blackapplistfragment;
	}

	@Override
	public Object loadData() throws Exception {
		return loadBlackApps();
	}

	public List<BlackApp> loadBlackApps() throws Exception {
		List<BlackApp> list = new ArrayList();
		// Membership in this list sets each BlackApp's flag. List.contains is a linear scan, so
		// the build costs the number of apps times the size of this list.
		List<String> list1 = AppUtils.getAllowedPackages(
				fragment.getActivity());
		Map<String, AppInfo> map = AppUtils.getAppInfoMap(
				fragment.getActivity());
		Map<String, PackageInfo> map1 = AppUtils
				.getPackageMap((Context) fragment.getActivity());
		// only packages that are still installed
		Set<String> hashset = new HashSet<>();
		// The set drops no keys because map keys are already unique, but its iteration order is
		// unspecified; the sort below fixes the final order.
		for (String s : map.keySet()) {
			if (map1.containsKey(s))
				hashset.add(s);
		}

		Iterator<String> iterator1 = hashset.iterator();
		while (iterator1.hasNext()) {
			String s1 = iterator1.next();
			list.add(new BlackApp(map.get(s1), list1
					.contains(s1)));
		}

		if (!CollectionUtils.isEmpty(list))
			Collections.sort(list, new BlackAppComparator(this));
		return list;
	}
}
