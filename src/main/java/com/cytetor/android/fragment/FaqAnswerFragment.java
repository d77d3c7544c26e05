/*
 * Shows one FAQ entry from its arguments: the "title" string as plain text and the "answer" string
 * rendered as HTML. FaqQuestionFragment builds that bundle when a question is tapped.
 */
package com.cytetor.android.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obretra.android.R;

public class FaqAnswerFragment extends BaseFragment {
	
	public static FaqAnswerFragment newInstance(Bundle bundle) {
		FaqAnswerFragment mFragment = new FaqAnswerFragment();
		mFragment.setArguments(bundle);
		return mFragment;
	}

	private String titleText;
	private String answerText;
	
	private TextView titleView;
	private TextView contentView;

	@Override
	protected String getFragmentName() {
		return "FragmentFAQForAnswer";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_answer;
	}

	@Override
	protected void initViews(View view) {
		// Requires arguments set through newInstance; both keys are read with no default.
		Bundle bundle = getArguments();
		titleText = bundle.getString("title");
		answerText = bundle.getString("answer");
		titleView = (TextView) view.findViewById(R.id.title);
		contentView = (TextView) view.findViewById(R.id.content);
		titleView.setText(titleText);
		contentView.setText(Html.fromHtml(answerText));
	}

}
