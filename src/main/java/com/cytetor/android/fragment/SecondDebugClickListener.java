/*
 * Counts clicks on the second debug avatar into TeamFragment.secondClicks, and flips the global
 * debug flag once it and firstClicks have both reached 5, using the same rule as
 * FirstDebugClickListener.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.config.GlobalFlags;
import com.cytetor.android.fragment.TeamFragment.TeamAdapter;
import com.obretra.android.util.ToastUtils;

class SecondDebugClickListener implements View.OnClickListener {
	final TeamAdapter teamAdapter;

	SecondDebugClickListener(TeamAdapter teamAdapter) {
		this.teamAdapter = teamAdapter;
	}

	@Override
	public void onClick(View v) {
		teamAdapter.fragment.secondClicks++;
		if (teamAdapter.fragment.firstClicks >= 5 && teamAdapter.fragment.secondClicks >= 5) {
			// Resetting both counters before toggling means each flip needs five new clicks per
			// avatar. For example, with first at 7, the fifth second click flips the flag.
			teamAdapter.fragment.firstClicks = 0;
			teamAdapter.fragment.secondClicks = 0;
			if (false == GlobalFlags.getEnabled()) {
				GlobalFlags.setEnabled(true);
				ToastUtils.show("调试模式打开啦！");
			} else {
				GlobalFlags.setEnabled(false);
				ToastUtils.show("调试模式关闭啦！");
			}
		}
	}
}
