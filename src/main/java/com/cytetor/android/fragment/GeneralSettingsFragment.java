/*
 * Builds the general settings screen. The notification switch starts from the saved
 * permanent-widget preference and is handled by NotificationSwitchListener. The icon, ignore,
 * backup/restore and wallpaper rows each get their listener wrapped in AnimatedClickListener. Each
 * listener receives this fragment so it can reach its activity and activityCallback.
 */
package com.cytetor.android.fragment;

import android.os.Build;
import android.view.View;

import com.obretra.android.R;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.util.AppPrefs;
import com.widget.de.ankri.views.Switch;

public class GeneralSettingsFragment extends BaseFragment {

	public static GeneralSettingsFragment newInstance() {
		GeneralSettingsFragment mGeneralSettingsFragment = new GeneralSettingsFragment();
		return mGeneralSettingsFragment;
	}

	@Override
	protected String getFragmentName() {
		return "FragmentGeneralSettings";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_general_settings;
	}

	@Override
	protected void initViews(View view) {
		Switch switchNotification = (Switch) view.findViewById(R.id.switch_notification_widget);
		// The checked state is set before the listener is attached, so restoring it does not fire
		// NotificationSwitchListener.
		switchNotification.setChecked(AppPrefs.RemindPrefs.isPermanentWidgetOn());
		switchNotification.setOnCheckedChangeListener(new NotificationSwitchListener(this));

		view.findViewById(R.id.bt_create_icon).setOnClickListener(
				new AnimatedClickListener(getActivity(), new CreateIconClickListener(this), null));
		
		view.findViewById(R.id.item_ignore).setOnClickListener(
					new AnimatedClickListener(getActivity(), new IgnoreClickListener(this), null));
		
		view.findViewById(R.id.item_backup_restore).setOnClickListener(
					new AnimatedClickListener(getActivity(), new BackupRestoreClickListener(this), null));
		
		view.findViewById(R.id.item_wallpaper).setOnClickListener(
					new AnimatedClickListener(getActivity(), new WallpaperClickListener(this), null));
		
		// The usage-access settings action exists from API 21 on; older devices hide the row
		// instead.
		if (Build.VERSION.SDK_INT >= 21) {
			view.findViewById(R.id.item_check_usage_access).setOnClickListener(
					new AnimatedClickListener(getActivity(), new UsageAccessClickListener(this), null));
		} else {
			view.findViewById(R.id.item_check_usage_access).setVisibility(View.GONE);
		}
	}
}
