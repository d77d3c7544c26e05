/*
 * Stacks a title TextView above a smaller bottom TextView, both centered, and colors and sizes
 * them from styled attributes at construction. The setters format the title as spannable text: a
 * count drawn large, optionally followed by a smaller, translucent average part. The bottom view
 * holds plain text.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.ResourceIds;
import com.obretra.android.util.DisplayUtil;
import com.obretra.android.util.SystemUtils;

public class TodayInfoView extends LinearLayout {

	private TextView titleView;
	private TextView bottomView;

	public TodayInfoView(Context context) {
		this(context, null);
	}

	public TodayInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The views must exist before the attributes are applied, so the layout is built first;
		// the attribute color then overrides the white_80 set there.
		initLayout(context);
		TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.TodayInfoView);
		// Styleable indices: 3 is the title color, 4 the bottom color, 2 the title size (default
		// 10) and 1 the bottom text.
		int ic1 = array.getColor(3, Color.WHITE);
		int bc1 = array.getColor(4, Color.WHITE);
		int ts = array.getInt(2, 10);
		CharSequence bt = array.getText(1);
		titleView.setTextColor(ic1);
		bottomView.setTextColor(bc1);
		// A size attribute of 0 leaves the TextView's default size.
		if (ts != 0) {
			titleView.setTextSize(ts);
		}
		bottomView.setTextSize(12);
		bottomView.setText(bt);
		array.recycle();
	}

	private void initLayout(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		titleView = createTextView(context);
		addView(titleView);

		bottomView = createTextView(context);
		bottomView.setTextColor(getResources().getColor(R.color.white_80));
		addView(bottomView);

		// The cast holds because createTextView gives each view LinearLayout params.
		LinearLayout.LayoutParams tp = (LayoutParams) titleView.getLayoutParams();
		tp.setMargins(0, 0, 0, DisplayUtil.dpToPx(getContext(), 10));

		LinearLayout.LayoutParams bp = (LayoutParams) bottomView.getLayoutParams();
		bp.gravity = Gravity.BOTTOM;
	}

	private TextView createTextView(Context context) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(Color.TRANSPARENT);
		textView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return textView;
	}


	public void setTitle(CharSequence title) {
		this.titleView.setText(title);
	}
	
	public void setTitleWithAverage( Context context, int count , int average,String unit){
		
		
		SpannableStringBuilder spannable = new SpannableStringBuilder();
		// This is the digit count of count, for example 2 for 12. It is passed along with the full
		// text, such as "12km(均5)" for unit km and average 5.
		int divider = String.valueOf(count).length();
		SystemUtils.appendTitleSizedText(context, spannable, divider,count + unit + "(均" + average + ")");
		
		titleView.setText(spannable);
	}
	
	public void setCountWithAverage(Context context,int count,int sum,int average) {
		
		SpannableStringBuilder spannable = new SpannableStringBuilder();
		
		
		int start = spannable.length();
		spannable.append("" + (count));
		int diviver = String.valueOf(count).length();
		
		spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(context, 28)), start, start + diviver,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		
		start = spannable.length();
		int length = 0;
		// An average of zero shows "--" instead of dividing by it; " /均--" is 5 characters, which
		// matches length.
		if (average == 0) {
			spannable.append(" /均--");
			length = 5;

		} else {
			// Integer division of sum by average: sum 300 and average 10 give 30. Length is then 2
			// digits plus 3 for " /均", so the spans cover " /均30" exactly.
			int avg = sum / average;
			length = String.valueOf(avg).length() + 3;
			spannable.append(" /均" + avg);
		}
		
		spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(context, 15)), start, start + length,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		
		
		// The average part is drawn in white with alpha 7F, just under half opacity.
		spannable.setSpan(
				new ForegroundColorSpan(Color.parseColor("#7FFFFFFF")), start,
				start + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		
		titleView.setText(spannable);
		
		
		
	}
	
	
	/**
	 * Shows only the count at 28dp, with no average part.
	 */
	public void setCount(Context context,int countMonth) {
		SpannableStringBuilder spannable = new SpannableStringBuilder();
		
		
		int start = spannable.length();
		spannable.append("" + (countMonth));
		int diviver = String.valueOf(countMonth).length();
		
		spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(context, 28)), start, start + diviver,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		
		titleView.setText(spannable);
	}
	
	

	public void setBottomText(String text) {
		bottomView.setText(text);
	}

}
