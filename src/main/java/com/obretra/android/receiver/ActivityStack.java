/*
 * Tracks activities on a process-wide stack: callers push and remove them, readers take the top as
 * the current activity or null when empty, and finishAll finishes each tracked activity and then
 * exits the process.
 */
package com.obretra.android.receiver;

import android.app.Activity;

import com.obretra.android.util.CollectionUtils;

import java.util.Collection;
import java.util.Stack;

public class ActivityStack {

	private static ActivityStack instance = null;

	/**
	 * Lazily creates the one instance; the second null check inside the lock keeps two threads
	 * that both passed the first check from creating two.
	 */
	public static ActivityStack getInstance() {
		if (instance == null) {
			synchronized (ActivityStack.class) {
				if (instance == null) {
					instance = new ActivityStack();
				}
			}
		}
		return instance;
	}

	public void push(Activity activity) {
		activities.push(activity);

	}

	public Activity getTopActivity() {
		return activities.isEmpty() ? null : activities.peek();
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	public Activity getCurrentActivity() {
		return CollectionUtils.isEmpty((Collection) activities) ? null : activities.peek();
	}

	public boolean hasActivity() {
		return getCurrentActivity() != null;
	}

	public boolean isEmpty() {
		return getCurrentActivity() == null;
	}

	public void finishAll() {
		for (Activity a : activities) {
			a.finish();
		}
		System.exit(0);
	}

	private Stack<Activity> activities = new Stack<Activity>();

}
