package com.zenratra.androidcharts;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Text measuring for the chart views.
 */
public class ChartUtils {

	/** Height in pixels of the bounds of text drawn with the paint. */
	public static int getTextHeight(Paint paint, String text) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.height();
	}
}
