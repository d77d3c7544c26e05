package com.obretra.android.adapter;

import android.view.View;
import android.widget.GridView;

/**
 * Run by the detail task on the main thread. The adapter is set before the container is shown,
 * so the detail appears with its grid filled.
 */
class GridAttachRunnable implements Runnable{
	final TimeRecordAdapter.DetailLoadTask task;
	final GridView gridView;
	final TimeRecordRankAdapter adapter;
	final View containerView;
	
	GridAttachRunnable(TimeRecordAdapter.DetailLoadTask t,GridView gv,TimeRecordRankAdapter adp,View cv){
		task = t;
		gridView = gv;
		adapter = adp;
		containerView = cv;
	}
	
	@Override
	public void run() {
		gridView.setAdapter(adapter);
		containerView.setVisibility(View.VISIBLE);
	}
}
