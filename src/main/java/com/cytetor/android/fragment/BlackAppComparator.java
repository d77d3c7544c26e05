/*
 * Orders BlackApp entries for the blacklist screen. Blocked apps come before unblocked ones, and
 * within each group apps are ordered by app name using String.compareTo, which is case-sensitive.
 */
package com.cytetor.android.fragment;

import com.obretra.android.api.model.BlackApp;

import java.util.Comparator;

class BlackAppComparator implements Comparator {
	final BlackAppLoader loader;

	BlackAppComparator(BlackAppLoader blackapploader) {
		loader = blackapploader;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		BlackApp blackapp = (BlackApp) obj;
		BlackApp blackapp1 = (BlackApp) obj1;
		return compareApps(blackapp, blackapp1);
	}

	// blocked apps first, then by app name
	public int compareApps(BlackApp blackapp, BlackApp blackapp1) {
		// When both apps are blocked or both unblocked, name order decides. In a mixed pair the
		// unblocked app sorts after, so (unblocked, blocked) returns 1.
		if (blackapp.isBlock() && blackapp1.isBlock()
				|| !blackapp.isBlock() && !blackapp1.isBlock())
			return blackapp.getInfo().getAppName()
					.compareTo(blackapp1.getInfo().getAppName());
		return !blackapp.isBlock() ? 1 : -1;
	}
}
