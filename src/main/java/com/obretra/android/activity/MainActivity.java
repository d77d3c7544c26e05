package com.obretra.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.cytetor.android.fragment.HomeMenuFragment;
import com.cytetor.android.fragment.WsqFragment;
import com.obretra.android.R;
import com.obretra.android.ui.ActivityCallback;
import com.obretra.android.ui.FragmentSwitchListener;
import com.obretra.android.ui.IconLoader;
import com.obretra.android.ui.PageSelectedListener;
import com.obretra.android.util.ImageCache;
import com.obretra.android.util.Logger;
import com.obretra.android.util.WallpaperFiles;

import java.util.Map;
import java.util.Set;

/**
 * Main screen: starts MonitorService, hosts HomeMenuFragment and the fragments opened over it,
 * serves icon requests through an ImageCache, and ends the whole process when finished.
 */
public class MainActivity extends MultiPrismActivity implements
		ActivityCallback,FragmentSwitchListener,IconLoader,PageSelectedListener {
	public final static String TAG = MainActivity.class.getSimpleName();
	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	static MainActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void initViews() {
		Intent i = new Intent(MainActivity.this,
				MonitorService.class);
		i.putExtra("from", "user");
		MainActivity.this.startService(i);
		listener = new ImageCache(this);
		// Tagged so that onKeyDown and onPageSelected find it again.
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.contain, HomeMenuFragment.newInstance(), "fragmentHomeOnFilling");
		transaction.commitAllowingStateLoss();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumedByCmd = false;
		// First back press: the HomeMenuFragment tagged "fragmentHomeOnFilling" takes it to go
		// back to the last page (today), unless it is already there.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && getSupportFragmentManager().getBackStackEntryCount() == 0) {
			HomeMenuFragment fragment = (HomeMenuFragment) getSupportFragmentManager().findFragmentByTag("fragmentHomeOnFilling");
			if (fragment != null) {
				boolean enabled = fragment.isLastPage();
				if (!enabled) {
					fragment.scrollToLastPage();
					return true;
				}
			}
		}
		// Next, a WsqFragment on top of R.id.contain can consume the press. Only if it returns
		// false does the key reach super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Fragment contain = getSupportFragmentManager().findFragmentById(R.id.contain);
			if (contain != null && contain instanceof WsqFragment) {
				boolean enabled = ((WsqFragment)contain).handleBackPressed();
				if (enabled) {
					return true;
				}
			}
		}
		consumedByCmd = super.onKeyDown(keyCode, event);
		return consumedByCmd;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.debug(TAG, "onDestroy");
		instance = null;
		if (listener != null) {
			listener.clearCache();
		}
	}

	@Override
	public void showFragment(Fragment fragment, boolean refresh) {
		openFragment(fragment, refresh);
	}

	@Override
	public void hideFragment(Fragment fragment, boolean refresh) {
		closeFragment(fragment, refresh);
	}

	/**
	 * A day picked in the calendar, counted back from today, moves the home pager there. It is
	 * dropped unless the back stack is empty and the tagged HomeMenuFragment exists.
	 */
	@Override
	public void onPageSelected(int position) {
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			HomeMenuFragment fragment = (HomeMenuFragment) getSupportFragmentManager().findFragmentByTag("fragmentHomeOnFilling");
			if (fragment != null) {
				fragment.scrollBackBy(position);
			}
		}
	}

	private IconLoader listener;

	@Override
	public Bitmap getIcon(String packageName) {
		// Returns null until initViews has created the cache.
		return listener == null ? null : listener.getIcon(packageName);
	}

	@Override
	public Map<String, Bitmap> loadIcons(Set<String> packageName) {
		return listener == null ? null : listener.loadIcons(packageName);
	}

	@Override
	public void clearCache() {
		if (listener != null) {
			listener.clearCache();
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
		WallpaperFiles.onPreferenceChanged(this, sharedPreferences, key, wallpaper);
	}
}
