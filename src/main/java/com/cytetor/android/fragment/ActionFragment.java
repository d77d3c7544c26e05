/*
 * Abstract base for fragments that report user choices to their host activity through
 * ActionListener. onAttach keeps the activity as the listener when it implements the interface,
 * and onCreateView inflates the layout the subclass names and hands the root view to bindViews.
 * Subclasses supply the layout, the view binding and the adapter, and may carry an optional tag
 * object.
 */
package com.cytetor.android.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obretra.android.adapter.TextArrayAdapter;

public abstract class ActionFragment extends Fragment {
	/**
	 * Null when the host activity does not implement ActionListener, so every call through it
	 * needs a null check.
	 */
	protected ActionListener activityListener;
	protected TextArrayAdapter adapter;
	protected Object tag;

	/**
	 * 用于反馈fragment改变意图
	 * 
	 */
	public interface ActionListener {
		void onTitleChanged(CharSequence title);
		void onTimeSelected(FragmentTimeRecordGetTime.TimeSetting timeSetting);
		void onItemsSelected(String[] items);
		void onClassifySelected(FragmentTimeRecordClassify.TypeEntry application);
	}

	public ActionFragment() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof ActionListener)
			activityListener = (ActionListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 绑定视图对象
		View root = inflater.inflate(getLayoutId(), container, false);
		bindViews(root);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	/**
	 * These abstract methods are package-private, so only subclasses in this same package can
	 * implement them.
	 */
	abstract int getLayoutId();
	
	abstract void bindViews(View view);
	
	abstract TextArrayAdapter createAdapter();
	
	public void setTag(Object tag){
		this.tag = tag;
	}
	
	/**
	 * True only after setTag has been given a non-null object.
	 */
	public boolean hasTag(){
		return tag!=null;
	}
}
