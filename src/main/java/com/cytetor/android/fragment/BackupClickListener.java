/*
 * Starts a backup from the backup row. When external storage is not mounted, it refuses with a
 * long toast; otherwise it runs the fragment's inner BackupTask of the backup type.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.R;
import com.obretra.android.util.Logger;
import com.obretra.android.util.SystemUtils;
import com.obretra.android.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

class BackupClickListener implements View.OnClickListener {
	final BackupRestoreFragment fragment;

	BackupClickListener(BackupRestoreFragment backupRestoreFragment) {
		fragment = backupRestoreFragment;
	}

	@Override
	public void onClick(View v) {
		try {
			if (SystemUtils.isExternalStorageMounted() == false) {
				fragment.showLongToast(fragment.getString(R.string.no_sd_card_to_write));
				return;
			}
			
			// The qualified new is required because BackupTask is a non-static inner class bound
			// to this fragment.
			fragment.new BackupTask(BackupRestoreFragment.BackupTask.TYPE_BACKUP).execute();
		} catch (Exception e) {
			// Rewraps the failure so its message is the localized backup-failed text; that text is
			// logged, toasted and reported to analytics with the original cause attached.
			e = new Exception(fragment.getString(R.string.failed_backups), e);
			Logger.error(fragment.fragmentName, e.getMessage(), e);
			ToastUtils.show(fragment.getActivity(), e.getMessage());
			MobclickAgent.reportError(fragment.getActivity(), e);
		}
	}
}
