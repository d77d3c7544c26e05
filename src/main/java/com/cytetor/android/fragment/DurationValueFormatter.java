/*
 * Turns an hour value into a label: hours from 1 up, minutes below that, otherwise whole seconds.
 */
package com.cytetor.android.fragment;

import com.github.mikephil.charting.a.e;

class DurationValueFormatter implements e.a_2{
	final TrendDataLoader loader;
	
	DurationValueFormatter(TrendDataLoader loader){
		this.loader = loader;
	}

	@Override
	public String a(float value) {
		if(value >= 1){
			return String.format("%.1fh", value);
		}
		if(value >=  0.01666666666666667f){
			// 0.5 yields 30.0m, while 0.001 falls through to 3s.
			return String.format("%.1fm", value * 60);
		}
		return String.format("%ds", (int)(value * 3600));
	}			
}
