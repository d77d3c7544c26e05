/*
 * Static animation helpers: alpha fades between fully transparent and 0.3, and a short pulse that
 * scales a view up and back down.
 */
package com.obretra.android.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

public class AnimationHelper {
	
	public static void fadeIn(View view, int period){
		// Stops at 0.3 alpha rather than full opacity; period is the duration in milliseconds.
		ObjectAnimator.ofFloat(view, "alpha", 0, 0.3f)
				.setDuration(period).start();
	}
  	public static void fadeOut(View view, int period){
  		ObjectAnimator.ofFloat(view, "alpha", 0.3f, 0F)
		.setDuration(period).start();
  	}
  	public static Animation createPulseAnimation(){
  		// Grows to 1.2 times its size about the view's center over 100 ms, and the single reversed
  		// repeat shrinks it back, for 200 ms in total.
  		ScaleAnimation animation = new ScaleAnimation(
  				1.0f, 1.2f, 1.0f, 1.2f, 
  				Animation.RELATIVE_TO_SELF, 0.5f, 
  				Animation.RELATIVE_TO_SELF, 0.5f);
  		animation.setDuration(100);
  		animation.setRepeatCount(1);
  		animation.setInterpolator(new DecelerateInterpolator());
  		animation.setRepeatMode(Animation.REVERSE);
  		return animation;
  	}
}
