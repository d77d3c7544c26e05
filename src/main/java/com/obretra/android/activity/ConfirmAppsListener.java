package com.obretra.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obretra.android.R;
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
			// Icons missing from the cache are loaded from the package manager and stored. An icon
			// that is not a bitmap (an adaptive icon) is stored as the launcher icon instead.
			Bitmap bitmap = activity.helper.getIcon(packageName);
			if (bitmap == null) {
				Drawable icon = a.getPackageInfo().applicationInfo.loadIcon(activity.getPackageManager());
				bitmap = icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap()
						: BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
				activity.helper.putBitmap(packageName, bitmap);
			}
		}

		// Labels are built only after every icon is cached.
		String[] labels = activity.buildLabels(list);
		activity.returnResult(labels);
	}
}
