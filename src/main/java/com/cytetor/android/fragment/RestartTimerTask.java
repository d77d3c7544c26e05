/*
 * Timer task scheduled after a successful restore; when it fires, it calls SystemUtils.restartApp
 * on the Timer's own thread.
 */
package com.cytetor.android.fragment;

import com.obretra.android.util.SystemUtils;

import java.util.TimerTask;

class RestartTimerTask extends TimerTask {
	final BackupRestoreFragment.BackupTask task;

	RestartTimerTask(BackupRestoreFragment.BackupTask backuptask) {
		task = backuptask;
	}

	@Override
	public void run() {
		SystemUtils.restartApp();
	}
}
