/*
 * Drives the count-up of the highest and average labels on the trend screen. On each animation
 * frame it scales the fragment's maxValue and averageValue by the animated fraction. It writes
 * them as a duration or as a count with a unit, chosen by the fragment's checkedId. It only reads
 * that state, so onCheckedChanged must set all three before the animation runs.
 */
package com.cytetor.android.fragment;

import android.animation.ValueAnimator;
import com.obretra.android.R;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.Logger;

class TrendAnimatorListener implements ValueAnimator.AnimatorUpdateListener{

	final TrendFragment fragment;
	
	TrendAnimatorListener(TrendFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		try {
			// Frames can arrive after the fragment is detached, and the getActivity and getString
			// calls below need it attached.
			if(fragment.isAdded()){
				float progress = animation.getAnimatedFraction();
				// Example: maxValue 120 at fraction 0.5 shows 60. The cast truncates, so only the
				// final frame at fraction 1 shows the full value.
				int maxValue = (int)(fragment.maxValue * progress);
				int averageValue = (int)(progress * fragment.averageValue);
				
				switch (fragment.checkedId) {
			        // For usage time, maxValue and averageValue hold milliseconds.
			        case TrendFragment.usageTimeId:
			        	fragment.highestView.setText(DateUtils.describeDurationSpannable(
			        			fragment.getActivity().getApplication(), maxValue));
						fragment.averageView.setText(DateUtils.describeDurationSpannable(
								fragment.getActivity().getApplication(), averageValue));
			            break;
			        case TrendFragment.appStartCountId:
			        case TrendFragment.unlockCountId:
			        	fragment.setCountText(fragment.highestView, maxValue, fragment.getString(R.string.count));
						fragment.setCountText(fragment.averageView, averageValue, fragment.getString(R.string.count));
						
			            break;
			        case TrendFragment.appCountId:
			        	fragment.setCountText(fragment.highestView, maxValue, fragment.getString(R.string.individual));
						fragment.setCountText(fragment.averageView, averageValue, fragment.getString(R.string.individual));
			            
			            break;	     
			    }				
			}
		} catch (Exception e) {
			// A failure in one frame is logged and that frame's text is left as it was.
			Logger.error(fragment.fragmentName, "error when set values in animator", e);
		}
		
	}
}
