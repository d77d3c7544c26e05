package com.obretra.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.a.a.y;
import com.obretra.android.db.EventDatabase;
import com.obretra.android.fragment.ContainFragment;
import com.obretra.android.fragment.HomeFragment;
import com.obretra.android.listener.ActivityCallback;
import com.obretra.android.listener.ClickListener;
import com.obretra.android.listener.FragmentCallback;
import com.obretra.android.util.DeviceUtils;
import com.obretra.android.util.EventUtils;
import com.obretra.android.util.JsonUtils;
import com.obretra.android.util.LogUtils;
import com.obretra.android.util.PreferenceUtils;
import com.obretra.android.util.SettingsUtils;
import com.obretra.android.util.StringUtils;
import com.umeng.a.f;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Main screen: starts MonitorService, hosts HomeFragment and ContainFragment, and ends the whole
 * process when finished.
 */
public class MainActivity extends MultiPrismActivity implements
		ActivityCallback,FragmentCallback {
	public final static String TAG = MainActivity.class.getSimpleName();
	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	static MainActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		
		// Only on re-creation: copies the file at getSourcePath to getTargetPath for the current
		// dataVersion. The local names are swapped relative to those getters.
		if (savedInstanceState != null) {
			int version = SettingsUtils.dataVersion.get(this);
			String desPath = PreferenceUtils.getSourcePath(this, version);
			String srcPath = PreferenceUtils.getTargetPath(this, version);
			FileInputStream from = null;
			FileOutputStream to = null;
			try {
				from = new FileInputStream(new File(desPath));
				to = new FileOutputStream(new File(srcPath));
				
				// The copy moves 1 KB chunks and writes only the c bytes read. A 2500-byte file
				// goes as 1024, 1024 and 452 bytes, then read returns -1.
				byte[] buf = new byte[1024];
				int c = from.read(buf, 0, buf.length);
				while (c != -1) {
					to.write(buf, 0, c); c = from.read(buf, 0, buf.length);
				}
				to.flush();
				// The version is bumped only after a complete copy. Any exception leaves it
				// unchanged, so the same copy is tried on the next re-creation.
				SettingsUtils.dataVersion.set(this, ++version);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (from != null) from.close();
					if (to != null) to.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void initViews() {
		Intent i = new Intent(MainActivity.this,
				MonitorService.class);
		i.putExtra("from", "user");
		MainActivity.this.startService(i);
		// DelayedStartTask runs 100 ms later on this thread's looper, after MonitorService has
		// been asked to start.
		new Handler().postDelayed(new DelayedStartTask(MainActivity.this), 100L);
	}

	@Override
	protected void onResume() {
		super.onResume();
		cleanupTasks();
		// Debug settings apply only when the stored flag equals this exact string.
		if (SettingsUtils.getDebugFlag().equals("haha")) {
			DeviceUtils.applyDebugSettings(this);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumedByCmd = false;
		// First back press: a HomeFragment tagged "fragmentHomeOnFilling" takes it, unless
		// isBackKeyBlocked returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && f().f() == 0) {
			HomeFragment fragment = (HomeFragment) f().a("fragmentHomeOnFilling");
			if (fragment != null) {
				boolean enabled = fragment.isBackKeyBlocked();
				if (!enabled) {
					fragment.onBackPressed();
					return true;
				}
			}
		}
		// Next, a ContainFragment in R.id.contain can consume the press. Only if it returns false
		// does the key reach super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Fragment contain = f().a(R.id.contain);
			if (contain != null && contain instanceof ContainFragment) {
				boolean enabled = ((ContainFragment)contain).handleBackPressed();
				if (enabled) {
					return true;
				}
			}
		}
		consumedByCmd = super.onKeyDown(keyCode, event);
		return consumedByCmd;
	}

	private void cleanupTasks() {
		if (SettingsUtils.cleanupFlag.isSet())
			SettingsUtils.cleanupFlag.clear();
	}

	public void showAutoStartTip(){

		final String tips = DeviceUtils.getAutoStartTips();
		ViewStub stub = (ViewStub) findViewById(R.id.tip_boot_completed);
		// A ViewStub leaves its parent once inflated, so a null parent means the tip is already
		// shown. This check makes it one-time per layout.
		if (stub != null && stub.getParent() != null) {
			stub.inflate();
			View v = findViewById(R.id.try_boot_completed);
			
			// A completion time later than the device boot time means the boot broadcast arrived
			// after this boot. Otherwise the attempt is logged as failed, with result 0.
			if (SettingsUtils.getLastBootCompletedTime() > DeviceUtils.getBootTime()) {
				((TextView) v.findViewById(R.id.try_boot_completed)).setText(StringUtils.getString(R.string.tips_auto_start2));
			} else {
				EventDatabase.Event event = new EventDatabase.Event();
				event.name = "auto_start";
				event.time = System.currentTimeMillis();
				
				y params = new y();
				params.a("result", 0);
				// The cast selects the toJson overload that takes Object.
				event.data = JsonUtils.toJson((Object)params);
				EventDatabase.getInstance(getApplication()).insert(event);
				f.a(getApplication(), "event_auto_start", EventUtils.toMap(
						new EventUtils.Param("result", "failed")));
			}
			
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.ani_tips_autostart);
			v.startAnimation(anim);
			v.setOnClickListener(new ClickListener(getApplication(),
					new AutoStartListener(this, tips), null));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.debug(TAG, "onDestroy");
		instance = null;
		// Stops the shared pushManager and clears the reference, so the application no longer
		// holds a stopped manager.
		if (BaseApplication.getInstance().pushManager != null) {
			BaseApplication.getInstance().pushManager.stop();
			BaseApplication.getInstance().pushManager = null;
		}
	}

	@Override
	public void hideFragment(Fragment fragment, boolean immediate) {
		performHideFragment(fragment, immediate);
	}

	@Override
	public void removeFragment(Fragment fragment, boolean immediate) {
		performRemoveFragment(fragment, immediate);
	}

	@Override
	public void onFillingProgress(int progress) {
		// Progress is dropped unless f().f() is 0 and the tagged HomeFragment exists.
		if (f().f() == 0) {
			HomeFragment fragment = (HomeFragment) f().a("fragmentHomeOnFilling");
			if (fragment != null) {
				fragment.updateProgress(progress);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Kills the whole process right after finishing, so other activities and services running
		// in it end too.
		Process.killProcess(Process.myPid());
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {	
		PreferenceUtils.onPreferenceChanged(this, sharedPreferences, key, preferenceKeys);
	}
}
