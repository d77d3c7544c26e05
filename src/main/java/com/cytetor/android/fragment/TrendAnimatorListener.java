package com.cytetor.android.fragment;

import com.c.a.af;
import com.obretra.android.R;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.Logger;

class TrendAnimatorListener implements af.b_2{

	final TrendFragment fragment;
	
	TrendAnimatorListener(TrendFragment fragment){
		this.fragment = fragment;
	}
	
	/**
	 * Both figures are scaled by the same progress. With max 40 and average 10, a progress of 0.5
	 * shows 20 and 5.
	 */
	@Override
	public void a(af animation) {
		try {
			if(fragment.v()){
				float progress = animation.A();
				int maxValue = (int)(fragment.maxValue * progress);
				int averageValue = (int)(progress * fragment.averageValue);
				
				switch (fragment.checkedId) {
			        // Usage values are milliseconds, shown as readable durations.
			        case TrendFragment.usageTimeId:
			        	fragment.highestView.setText(DateUtils.describeDurationSpannable(
			        			fragment.q().getApplication(), maxValue));
						fragment.averageView.setText(DateUtils.describeDurationSpannable(
								fragment.q().getApplication(), averageValue));
			            break;
			        // Launch and unlock counts share the same unit string.
			        case TrendFragment.appStartCountId:
			        case TrendFragment.unlockCountId:
			        	fragment.setCountText(fragment.highestView, maxValue, fragment.b(R.string.count));
						fragment.setCountText(fragment.averageView, averageValue, fragment.b(R.string.count));
						
			            break;
			        case TrendFragment.appCountId:
			        	fragment.setCountText(fragment.highestView, maxValue, fragment.b(R.string.individual));
						fragment.setCountText(fragment.averageView, averageValue, fragment.b(R.string.individual));
			            
			            break;	     
			    }				
			}
		} catch (Exception e) {
			// Errors are logged and not rethrown, so one failing update does not propagate out of
			// the callback.
			Logger.error(fragment.fragmentName, "error when set values in animator", e);
		}
		
	}
}
