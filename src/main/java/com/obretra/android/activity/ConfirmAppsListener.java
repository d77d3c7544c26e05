package com.obretra.android.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.cytetor.android.fragment.FragmentTimeRecordApps;

import java.util.ArrayList;

/**
 * On confirm, caches each selected app's icon, then hands the app labels to the activity.
 */
class ConfirmAppsListener implements View.OnClickListener {
	final AppSelectorActivity activity;

	ConfirmAppsListener(AppSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArrayList<FragmentTimeRecordApps.AppEntry> list = activity.adapter.getSelectedItems();
		for (FragmentTimeRecordApps.AppEntry a : list) {
			String packageName = a.getPackageName();
			// Icons missing from the cache are loaded from the package manager and stored. The
			// cast requires a BitmapDrawable icon, or it throws ClassCastException.
			Bitmap bitmap = activity.helper.getIcon(packageName);
			if (bitmap == null) {
				BitmapDrawable bd = ((BitmapDrawable) a.getPackageInfo().applicationInfo.loadIcon(activity.getPackageManager()));
				bitmap = bd.getBitmap();
				activity.helper.putBitmap(packageName, bitmap);
			}
		}

		// Labels are built only after every icon is cached.
		String[] labels = activity.buildLabels(list);
		activity.returnResult(labels);
	}
}
