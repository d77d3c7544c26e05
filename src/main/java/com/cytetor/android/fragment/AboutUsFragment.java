/*
 * Builds the about screen. It shows the app version, and on YunOS it also shows the YunOS version.
 * Four rows are wired to click listeners, each wrapped in AnimatedClickListener. An update notice
 * is appended to the check-version label. The notice depends on a code that AppPrefs returns for
 * the installed version code: a positive value shows the new version name, zero shows the
 * latest-version text, and a negative value leaves the label as laid out.
 */
package com.cytetor.android.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.ResourceUtil;
import com.obretra.android.util.SystemUtils;

/**
 * Layout as fragment_about_us.xml
 * 
 */
public class AboutUsFragment extends BaseFragment {
	

	public static AboutUsFragment newInstance() {
		return new AboutUsFragment();
	}

	
	@Override
	protected String getFragmentName() {
		return "FragmentAboutUs";
	}

	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_about_us;
	}


	@Override
	protected void initViews(View rootView) {
		TextView tv_version = (TextView) rootView.findViewById(R.id.tv_version);
		// BaseApplication.versionName is a static field read directly, so a version name of 1.2
		// shows as V1.2.
		tv_version.setText("V" + BaseApplication.versionName);
		
		if(SystemUtils.isYunOs()) {
			TextView tv_more = (TextView) rootView.findViewById(R.id.tv_more);
			tv_more.setText(String.format("(YunOS %s)", SystemUtils.YUNOS_VERSION));
		}

		// Each listener gets this fragment, so at click time it can reach getActivity() and
		// activityCallback.
		rootView.findViewById(R.id.item_support_us).setOnClickListener(
				new AnimatedClickListener(getActivity(), new SupportUsClickListener(this), null)
		);
		rootView.findViewById(R.id.item_thx).setOnClickListener(
				new AnimatedClickListener(getActivity(), new ThanksClickListener(this), null)
		);
		rootView.findViewById(R.id.item_team).setOnClickListener(
				new AnimatedClickListener(getActivity(), new TeamClickListener(this),null)
		);

		// Looked up before the notice is built because its laid-out text becomes the first part of
		// the notice.
		TextView tv_check_version = (TextView) rootView.findViewById(R.id.tv_check_version);
		rootView.findViewById(R.id.item_check_version).setOnClickListener(
				new AnimatedClickListener(getActivity(), new UpdateClickListener(this),null)
		);
		
		int newerVersionCode = AppPrefs.getNewerVersionCode(
				AppUtils.getVersionCode(getActivity()));
		// A negative code matches neither branch, so the label keeps its original text.
		if(newerVersionCode > 0) {
			CharSequence cs = formatVersionNotice(tv_check_version.getText().toString(), getString(R.string.have_new_version) + AppPrefs.getVersionName());
			tv_check_version.setText(cs);
		}
		else if(newerVersionCode == 0) {
			CharSequence cs = formatVersionNotice(tv_check_version.getText().toString(), getString(R.string.latest_version));
			tv_check_version.setText(cs);
		}
	}

	
    /**
     * Returns part1 + "(" + part2 + ")". Both spans cover all of part2, so only the bracketed text
     * gets the notify colour and absolute size, while part1 and the brackets keep default styling.
     * EXCLUSIVE_EXCLUSIVE stops the spans from growing over text later inserted at their edges.
     */
    private SpannableStringBuilder formatVersionNotice(String part1, String part2) {
    	String str = part1 + "(";
    	SpannableStringBuilder builder = new SpannableStringBuilder();
    	builder.append(str);
    	SpannableString spannableString = new SpannableString(part2);
	    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_version_notify)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    spannableString.setSpan(new AbsoluteSizeSpan((int)ResourceUtil.getDimension(R.dimen.tv_version_notify)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    builder.append(spannableString);
	    builder.append(")");
	    return builder;
    }


}
