/*
 * Shows a percentage headline with the number drawn larger, plus a formatted text line. initViews
 * reads "timePercent", "itemUsedNow" and "itemPassedNow" from the arguments. newInstance sets no
 * arguments, so the creator must supply them before the view is built.
 */
package com.cytetor.android.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.obretra.android.R;

/**
 * 显示测试时间的Fragment
 */
public class TestTimeFragment extends BaseFragment {

    private TextView titleView;

    public static TestTimeFragment newInstance() {
        TestTimeFragment fragment = new TestTimeFragment();
        return fragment;
    }

    @Override
    protected String getFragmentName() {
        return "FragmentReqFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_frag;
    }

    @Override
    protected void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.fragment_help_title);
        Bundle args = getArguments();
        int timePercent = args.getInt("timePercent");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The span length is the digit count of timePercent. For 85 the text is "85 %" followed by
        // the bubble string, and only "85" gets the larger size.
        appendSizedText(builder, String.valueOf(timePercent).length(),
                String.valueOf(timePercent) + " %" + getString(R.string.bubble));
        titleView.setText(builder);
        int itemUsedNow = args.getInt("itemUsedNow");
        int itemPassedNow = args.getInt("itemPassedNow");
        TextView txtView = (TextView) view.findViewById(R.id.fragment_text3);
        String txtDisplay = getResources().
                getString(R.string.fragment_text3, timePercent, itemUsedNow, itemPassedNow);
        txtView.setText(txtDisplay);
    }

    private void appendSizedText(SpannableStringBuilder builder, int usedNowLength, String content) {
        int start = builder.length();
        builder.append(content);
        // SPAN_EXCLUSIVE_INCLUSIVE also applies the size to text inserted later at the span's end.
        builder.setSpan(new AbsoluteSizeSpan(
                (int)getResources().getDimension(R.dimen.test_time_size)),
                start, start + usedNowLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

}
