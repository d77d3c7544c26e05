/*
 * Counts clicks on one team avatar into TeamFragment.firstClicks, and flips the global debug flag
 * once both this counter and secondClicks, which SecondDebugClickListener counts, reach 5.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.config.GlobalFlags;
import com.cytetor.android.fragment.TeamFragment.TeamAdapter;
import com.obretra.android.util.ToastUtils;

class FirstDebugClickListener implements View.OnClickListener {
	final TeamAdapter teamAdapter;

	FirstDebugClickListener(TeamAdapter teamAdapter) {
		this.teamAdapter = teamAdapter;
	}

	@Override
	public void onClick(View v) {
		teamAdapter.fragment.firstClicks++;
		// 两个头像各点击至少5次后切换调试模式
		if (teamAdapter.fragment.firstClicks >= 5 && teamAdapter.fragment.secondClicks >= 5) {
			// Both counters reset before the flag flips, so another toggle needs five fresh clicks
			// on each avatar. For example, with second at 5, the fifth first click toggles the
			// flag.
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
