/*
 * Starts a restore from the restore row. When external storage cannot be read, it refuses with a
 * long toast; otherwise it runs the fragment's BackupTask of the restore type.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.R;
import com.obretra.android.util.Logger;
import com.obretra.android.util.SystemUtils;
import com.obretra.android.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

class RestoreClickListener implements View.OnClickListener {
	final BackupRestoreFragment fragment;

	RestoreClickListener(BackupRestoreFragment backupRestoreFragment) {
		fragment = backupRestoreFragment;
	}

	@Override
	public void onClick(View v) {
		try {
			// Checks that storage is available, whereas the backup row checks that it is mounted.
			if (!SystemUtils.isExternalStorageAvailable()) {
				fragment.showLongToast(fragment.getString(R.string.no_sd_card_to_read));
				return;
			}

			fragment.new BackupTask(BackupRestoreFragment.BackupTask.TYPE_RESTORE).execute();

		} catch (Exception e) {
			// Any exception is rewrapped with the localized restore-failed message, then logged,
			// toasted and reported to analytics with its cause.
			e = new Exception(fragment.getString(R.string.failed_restore), e);
			Logger.error(fragment.fragmentName, e.getMessage(), e);
			ToastUtils.show(fragment.getActivity(), e.getMessage());
			MobclickAgent.reportError(fragment.getActivity(), e);
		}
	}
}
