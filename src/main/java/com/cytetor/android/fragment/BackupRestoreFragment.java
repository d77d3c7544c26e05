/*
 * Backs up and restores app data on external storage. initViews shows either the backup folder or
 * a no-card message, then the last backup time, and wires the backup and restore rows to listeners
 * that launch BackupTask. BackupTask calls BackupManager.backup or restore off the UI thread and
 * reports progress through one reused Toast. A successful restore schedules an app restart three
 * seconds later, and every finished backup refreshes the shown time.
 */
package com.cytetor.android.fragment;

import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obretra.android.R;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.util.BackupManager;
import com.obretra.android.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * Layout as fragment_backup_restore.xml
 * 
 */
public class BackupRestoreFragment extends BaseFragment {
	private TextView lastBackupView;//最近一次备份的时间
	private TextView backupPathView;
	/**
	 * Created lazily on the first message; after that, only its text and duration are changed
	 * before each show.
	 */
	private Toast toast = null;

	public static BackupRestoreFragment newInstance() {
		return new BackupRestoreFragment();
	}

	
	@Override
	protected String getFragmentName() {
		return "FragmentBackupRestore";
	}

	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_backup_restore;
	}

	/**
	 * When BackupManager has no stored time, the label is left untouched. Otherwise the time is
	 * formatted as two-digit year/month/day and 24-hour time, in the default locale and time zone.
	 */
	private void refreshLastBackupTime() {
		Date lastBackupTime = BackupManager.getLastBackupTime();
	    if(lastBackupTime != null){
			SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
	    	lastBackupView.setText(sdf.format(lastBackupTime));
        }
	}
	
	@Override
	protected void initViews(View rootView) {
		lastBackupView = (TextView) rootView.findViewById(R.id.tv_last_backup);
		backupPathView = (TextView) rootView.findViewById(R.id.tv_backup_path);
		// The shown path is only display text: the external storage root plus a fixed
		// obretra/backup folder.
		if(SystemUtils.isExternalStorageMounted()) {
		   	File sd = Environment.getExternalStorageDirectory(); 
		   	backupPathView.setText(sd + "/obretra/backup/");
		} else {
	    	backupPathView.setText(R.string.no_sd_card_to_use);
	    }
		
		refreshLastBackupTime();
	    
		rootView.findViewById(R.id.item_backup).setOnClickListener(
				new AnimatedClickListener(getActivity(), new BackupClickListener(this),null)
		);
		
		rootView.findViewById(R.id.item_restore).setOnClickListener(
				new AnimatedClickListener(getActivity(),new RestoreClickListener(this), null) 
		);
	}
	
	private void showShortToast(String msg){
		showToast(msg, Toast.LENGTH_SHORT);
	}

	void showLongToast(String msg){
		showToast(msg, Toast.LENGTH_LONG);
	}
    
	/**
	 * Any exception while creating or showing the toast is reported to analytics and swallowed.
	 */
	private void showToast(String msg,int length) {
    	try {
			if (toast != null) {
    		    toast.setText(msg);
    		    toast.setDuration(length);
    		}
    		else {
    			toast = Toast.makeText(getActivity(), msg, length);
    		}
			toast.show();
		} catch (Exception e) {
			MobclickAgent.reportError(getActivity(), e);
		}	
    }
    
	/**
	 * Inner class, so its callbacks can use the fragment's getString, toasts and refresh. type
	 * must be one of the two constants; any other value returns false and shows no toast before or
	 * after.
	 */
	public class BackupTask extends AsyncTask<String, Void, Boolean> {
		public static final int TYPE_BACKUP = 0x001;
		public static final int TYPE_RESTORE = 0x002;
		private int type;
		
		public BackupTask(int type) {
			this.type=type;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean result = false;
			switch (type) {
			case TYPE_BACKUP:
				result = BackupManager.backup();
				break;
			case TYPE_RESTORE:
				result = BackupManager.restore();
				break;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			switch (type) {
			case TYPE_BACKUP:
				showShortToast(getString(R.string.start_backup));
				break;
			case TYPE_RESTORE:
				showShortToast(getString(R.string.start_restore));
				break;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				if (type == TYPE_BACKUP) {
					showLongToast(getString(R.string.suc_backup));
					refreshLastBackupTime();
				} else if (type == TYPE_RESTORE) {
					showLongToast(getString(R.string.restart));
					// The restart runs on a Timer thread after three seconds, which leaves the
					// restart toast on screen meanwhile.
					Timer mTimer = new Timer();
					mTimer.schedule(new RestartTimerTask(this), 3000);
				}
			} else {
				if (type == TYPE_BACKUP) {
					showLongToast(getString(R.string.failed_backups));
					// The time label is refreshed after a failed backup as well as a successful
					// one.
					refreshLastBackupTime();
				} else if (type == TYPE_RESTORE) {
					showLongToast(getString(R.string.failed_restore));
				}
			}

		}

		@Override
		protected void onCancelled(Boolean result) {
			super.onCancelled(result);
		}


		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}

	

}
