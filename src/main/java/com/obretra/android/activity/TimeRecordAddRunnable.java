package com.obretra.android.activity;

import com.obretra.android.util.AppPrefs;

/**
 * Posted by TimeRecordAddActivity while the guide has not been shown: opens the help popup over
 * the help icon, then marks the guide shown.
 */
class TimeRecordAddRunnable implements Runnable {
	final TimeRecordAddActivity activity;

	TimeRecordAddRunnable(TimeRecordAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showHelp(activity.helpIcon);
		AppPrefs.setGuideShown(activity.getApplication());
	}
}
