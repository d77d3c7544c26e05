/*
 * Lists FAQ titles from the faq_title string array. A tap opens a FaqAnswerFragment with the
 * matching title and the entry at the same index of faq_answer. The two arrays are paired by
 * position, so they need the same order, and answers must be at least as long as titles. Taps go
 * through AnimatedItemClickListener, which gets this fragment as its delegate.
 */
package com.cytetor.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obretra.android.R;
import com.obretra.android.adapter.HelpAdapter;
import com.obretra.android.ui.AnimatedItemClickListener;
import com.obretra.android.ui.FragmentSwitchListener;

public class FaqQuestionFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	public static FaqQuestionFragment newInstance() {
		return new FaqQuestionFragment();
	}

	private String[] titles;
	private String[] answers;

	private ListView listView;
	/**
	 * Set by the same instanceof check as the inherited activityCallback, so it stays null when
	 * the activity is not a FragmentSwitchListener.
	 */
	private FragmentSwitchListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof FragmentSwitchListener) {
			listener = (FragmentSwitchListener) activity;
		}
	}

	@Override
	protected String getFragmentName() {
		return "FragmentFAQForQuestion";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_help_autostart;
	}

	@Override
	protected void initViews(View view) {
		titles = getActivity().getResources().getStringArray(R.array.faq_title);
		answers = getActivity().getResources().getStringArray(R.array.faq_answer);
		view.findViewById(R.id.title).setVisibility(View.GONE);
		listView = (ListView) view.findViewById(R.id.listView_help_page);
		HelpAdapter adapter = new HelpAdapter(getActivity(), titles);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AnimatedItemClickListener(getActivity().getApplication(), this, null));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("title", titles[position]);
		bundle.putString("answer", answers[position]);
		FaqAnswerFragment answerFragment = FaqAnswerFragment.newInstance(bundle);
		if (listener != null) {
			listener.showFragment(answerFragment, true);
		}
	}

}
