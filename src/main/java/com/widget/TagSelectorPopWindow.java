/*
 * Focusable popup that shows every tag name from the classification database in a grid for
 * multi-selection. Taps on cells toggle selection through TagItemClickListener, and the close
 * button confirms through TagConfirmListener. Dismissing clears the selection, so the next showing
 * starts empty. When the database yields no names, no adapter is created and only the empty tip is
 * shown.
 */
package com.widget;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.adapter.TagAdapter;
import com.teltebex.android.db.ClassifyDatabase;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.ui.AnimatedItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TagSelectorPopWindow extends PopupWindow implements
		PopupWindow.OnDismissListener {
	public static interface TagSelectListener {
		public abstract void onTagsConfirmed(List<String> list);
	}

	private static final String TAG = "TagSelectorPopWindow";
	/**
	 * Null when no tags were loaded.
	 */
	TagAdapter adapter;
	private Context context;
	private View emptyTip;
	private TextView closeButton;
	private GridView tagGridView;
	private List<String> tagList;
	TagSelectListener tagSelectListener;

	@Override
	public void onDismiss() {
		if (adapter != null)
			adapter.clearSelection();
	}

	public void setTagSelectListener(TagSelectListener tagselectlistener) {
		tagSelectListener = tagselectlistener;
	}

	public TagSelectorPopWindow(Context context1, View view, int i, int j) {
		// The true argument makes the popup focusable.
		super(view, i, j, true);
		context = context1;
		tagGridView = (GridView) view.findViewById(R.id.tag_gridview);
		closeButton = (TextView) view.findViewById(android.R.id.closeButton);
		emptyTip = view.findViewById(R.id.emptyTip);

		tagGridView.setOnItemClickListener(new AnimatedItemClickListener(
				context1, new TagItemClickListener(this),
				null));
		closeButton.setOnClickListener(new AnimatedClickListener(context1,
				new TagConfirmListener(this), null));
		setOnDismissListener(this);
		loadTags();
	}

	private void loadTags() {
		tagList = collectTags();
		// With an empty list the adapter stays null and the grid is given no adapter.
		if (tagList != null && tagList.size() > 0) {
			adapter = new TagAdapter(context, tagList);
			tagGridView.setAdapter(adapter);
		} else
			emptyTip.setVisibility(android.view.View.VISIBLE);
	}

	private List<String> collectTags() {
		List<String> list = new ArrayList<String>();

		// Copies the map's keys in the map's own iteration order. The loop body is empty because
		// each add happens in the update clause.
		for (Iterator<String> iterator = ClassifyDatabase.getInstance(context)
				.queryAllByName().keySet().iterator(); iterator.hasNext(); list
				.add((String) iterator.next()))
			;
		return list;
	}

	public void selectTag(String s) {
		// An unknown tag, or any tag when none were loaded, gives -1 and selects nothing.
		int i = tagList.indexOf(s);
		if (i != -1)
			adapter.select(i);
	}

	public int getTagCount() {
		return tagList != null ? tagList.size() : 0;
	}
}
