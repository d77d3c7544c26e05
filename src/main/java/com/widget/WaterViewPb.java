/*
 * Draws a rounded progress bar: a rounded background view holding a left and a right fill view, of
 * which the mode picks one as the active fill. onSizeChanged records the background container's
 * size and calls updateLayout, which shows the active view. setProgress then clamps the value,
 * inverts it in reverse mode, sizes the active view to that share of the width and recolors it by
 * threshold. setProgress needs activeView and totalWidth, so it only takes effect after setMode or
 * a size change has run updateLayout.
 */
package com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obretra.android.R;
import com.obretra.android.ResourceIds;

/**
 * 类似水瓶效果的进度条
 */
public class WaterViewPb extends RelativeLayout {
	
	public static int MODE_NORMAL = 0;
	public static int MODE_REVERSE = 1;
	private static final int DEFAULT_HEIGHT_DP = 60;
	
	private View backgroundView;
	private ViewGroup progressBackground;
	private View leftView;
	private View  rightView;
	private RelativeLayout progressBgLayout;
	private Drawable drawable;
	private int totalWidth = 0;
	private int totalHeight = 0;
	
	private int activeWidth;
	private int segmentUnit = 0;
	private int segmentWidth;
	
	private float maxValue = 100;
	private float progressValue = 0;
	private int cornerRadius = 7;
	private float ratio  = 0.85f;
	
	private int colorLeft= Color.parseColor("#ff33b5e5");
	private int colorMiddle = Color.parseColor("#ff33b5e5");
	private int colorLow= Color.parseColor("#ff33b5e5");
	private int colorRight = Color.parseColor("#ffffbb33");
	private int colorBackground = Color.parseColor("#7FFFFFFF");
	
	private int mode = MODE_REVERSE;
	
	private View activeView;

	@SuppressLint("NewApi")
	public WaterViewPb(Context context, AttributeSet attrs) {
		super(context, attrs);
		colorLeft = getContext().getResources().getColor(android.R.color.holo_blue_light);
		colorRight = getContext().getResources().getColor(android.R.color.holo_orange_light);
		
		// In the layout editor nothing is inflated, so the child views stay null.
		if(!isInEditMode()) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.water_view_pb_layout, this);
			initAttributes(context,attrs);
		}
	}
	
	public void setMode(int mode){
		this.mode = mode;
		updateLayout();
	}
	
	/**
	 * Switches the visible fill; the hidden one is INVISIBLE, so it keeps its place in the layout.
	 */
	private void updateLayout(){
		
		if(mode == MODE_NORMAL){
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.INVISIBLE);
			activeWidth =  (int) (totalWidth * ratio );
			activeView = leftView;
		} else {
			rightView.setVisibility(View.VISIBLE);
			leftView.setVisibility(View.INVISIBLE);
			activeWidth =  (int) (totalWidth * (1f-ratio) );
			activeView = rightView;
		}
		segmentWidth = segmentUnit / 3 ; 
	}
	
	@SuppressLint("NewApi")
	private void initAttributes(Context context,AttributeSet attrs){
		
		TypedArray array = context.obtainStyledAttributes(attrs,
				ResourceIds.Styleable.WaterViewPb);
		DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
		// The 7dp default is converted to pixels first; styleable index 2 can then override it.
		cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, 
				displayMetrics);
		cornerRadius = (int) array.getDimension(2, cornerRadius);
		progressBackground = (ViewGroup) findViewById(R.id.round_corner_progress_background);
		progressBgLayout = (RelativeLayout) findViewById(R.id.progress_bg);
		
		// Styleable indices 5 to 8 are the left, right, middle and low fill colors; index 3 is the
		// background color.
		colorLeft = array.getColor(5,colorLeft);
		colorRight = array.getColor(6,colorRight);
		colorMiddle = array.getColor(7,colorMiddle);
		colorLow = array.getColor(8,colorLow);

		colorBackground = array.getColor(3,colorBackground);
		backgroundView = findViewById(R.id.view_background);
		
		leftView = findViewById(R.id.view_left);
		leftView.setBackgroundColor(colorLeft);
		
		rightView = findViewById(R.id.view_right);
		rightView.setBackgroundColor(colorRight);
		
		setRoundedBackground(backgroundView, colorBackground);
		array.recycle();
	}
	
	private void setRoundedBackground(View background,int color){
		
		int radius = cornerRadius ;
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(color);
		// Pairs of x and y radii, one pair for each of the four corners.
		drawable.setCornerRadii(new float[]{
				 radius, radius,// top left
				 radius, radius,// top right 
				 radius, radius,// right bottom
				 radius,radius, // left bottom
				});
		// setBackground exists from API 16; older versions use the earlier setter.
		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
			background.setBackground(drawable);
		} else {
			background.setBackgroundDrawable(drawable);
		}
	}
	
	
	public void setProgress(float count){
		
		// Clamped to the range 0 to maxValue before the reverse inversion.
		if (count > maxValue) {
			count = maxValue;
		}
		
		if(count < 0) {
			count = 0;
		}
		
		if(mode == MODE_REVERSE) {
			// Reverse mode fills the remainder: with max 100, an input of 40 becomes 60.
			count = maxValue - count;
		}
		
		progressValue = count;
		
		// Example: max 100, count 40 and totalWidth 300 give a scale of 2.5 and a width of 120. A
		// count of 0 makes the scale float infinity, so the width becomes 0 instead of throwing.
		float scale = maxValue / count;
		ViewGroup.LayoutParams params = activeView.getLayoutParams();
		params.width = (int) (totalWidth / scale);
		// A fill narrower than the corner radius is widened to it so the rounded ends fit, but an
		// empty fill stays at 0.
		if(params.width < cornerRadius && params.width != 0 ) {
			params.width = cornerRadius;
		}
		activeView.setLayoutParams(params);
		activeView.requestLayout();
		
		
		// Normal mode turns the fill colorRight above 90% of max. Reverse mode uses colorLow below
		// 10% of the inverted value; for example, an input of 95 becomes 5.
		if(mode == MODE_NORMAL) {
			if(count > maxValue*0.9) {
				setRoundedBackground(activeView, colorRight);
			} else {
				setRoundedBackground(activeView, colorLeft);
			}
		} else {
			if(count < maxValue*0.1) {
				setRoundedBackground(activeView, colorLow );
			} else {
				setRoundedBackground(activeView,colorMiddle );
			}
		}
		
	}
	
	public void setMax(float max) {
		this.maxValue = max;
	}
	
	public  float getProgress(){
		return progressValue;
	}

	@SuppressLint("NewApi")
	private float dpToPx(float dp) { 
		// densityDpi / 160 is integer division before rounding, so 480 dpi gives 3 and 240 dpi
		// gives 1; 60dp then maps to 180 or 60 px.
		float dots = Math.round(getContext().getResources().getDisplayMetrics().densityDpi / 160);
		float px = Math.round(dp * dots);
		return px;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Uses the measured size on API 11 and up, and the laid-out size otherwise.
		if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.HONEYCOMB ) {
			totalWidth = progressBackground.getMeasuredWidth();
			totalHeight = progressBackground.getMeasuredHeight();
		} else {
			totalWidth = progressBackground.getWidth();
			totalHeight = progressBackground.getHeight();
		}
		// A zero height falls back to 60dp.
		if (totalHeight == 0) {
			totalHeight = (int) dpToPx(DEFAULT_HEIGHT_DP);
		}
		// Recomputes the active view so setProgress works with the new width.
		updateLayout();

	}

}
