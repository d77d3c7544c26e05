package com.cytetor.android.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.obretra.android.util.DisplayUtil;

/**
 * A {@link ViewPager} which defaults to the maximum height of its children if
 * an explicit height is not specified in XML.
 */
public class WrapContentViewPager extends ViewPager {
    private String tag = WrapContentViewPager.class.getSimpleName();

    private int fixedHeight;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The raw layout_height string is read, not a dimension. For "120.0dip", the text before
        // the '.' gives 120, which goes to dpToPx. The unit suffix is never checked.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_height});
        String height = a.getString(0);
        a.recycle();

        // match_parent and wrap_content have no '.', and a missing attribute gives null. Both
        // throw here and leave fixedHeight at 0, which selects wrap mode.
        try {
            fixedHeight = Integer.parseInt(height.substring(0, height.indexOf('.')));
            fixedHeight = DisplayUtil.dpToPx(context, fixedHeight);
        } catch (Exception e) {
            fixedHeight = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedHeight!= 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY));
        } else {
            // With no children, maxHeight stays 0 and the pager measures 0 tall. Both branches
            // ignore the parent's heightMeasureSpec.
            int maxHeight = 0;

            // remove height measure constrains for children
            for (int i = 0, count = getChildCount(); i < count; i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > maxHeight) maxHeight = h;
            }

            // make measured height to be able to correctly layout this view
            // and its child
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
    }
}
