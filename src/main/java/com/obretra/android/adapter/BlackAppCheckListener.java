/*
 * Saves a switch change for one BlackApp: it writes blocked or unblocked by package name to the
 * adapter's store, mirrors the state on the model so a redrawn row keeps it, then reloads
 * TimeLimitNotifier.
 */
package com.obretra.android.adapter;

import android.widget.CompoundButton;

import com.obretra.android.api.model.BlackApp;
import com.obretra.android.util.TimeLimitNotifier;

class BlackAppCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BlackAppAdapter owner;
	final BlackApp app;

	BlackAppCheckListener(BlackAppAdapter adapter, BlackApp blackApp) {
		owner = adapter;
		app = blackApp;
	}

	@Override
	public void onCheckedChanged(CompoundButton unchecked, boolean checked) {
		if (!checked) {
			owner.blackAppDao.setUnblocked(app.getInfo().getPackageName());
		} else {
			owner.blackAppDao.setBlocked(app.getInfo().getPackageName());
		}
		app.setBlock(checked);
		TimeLimitNotifier.reload(owner.getContext());
	}
}
