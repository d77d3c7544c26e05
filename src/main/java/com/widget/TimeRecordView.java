/*
 * Menu item view that shows a time record's type icon and a mark icon, red on failure or green on
 * completion. Every constructor inflates the layout through initView, so both icons exist before
 * any setter runs.
 */
package com.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obretra.android.R;
import com.obretra.android.api.model.TimeRecord;
import com.obretra.android.ui.MenuItemType;
import com.obretra.android.util.DisplayUtil;

public class TimeRecordView extends RelativeLayout {
	private ImageView typeIcon;

	private ImageView markIcon;
	private TimeRecord timeRecord;

	public TimeRecord getTimeRecord() {
		return timeRecord;
	}

	public void setTimeRecord(TimeRecord timerecord) {
		timeRecord = timerecord;
		typeIcon.setImageResource(DisplayUtil.getTypeIcon(timerecord.typeId));
		setTag(MenuItemType.MENU);
		// A timeCondition of 0 shows the failed mark, and any other value shows the completed one.
		if (timeRecord.timeCondition == 0)
			markIcon.setImageResource(R.drawable.failed_red);
		else
			markIcon.setImageResource(R.drawable.complete_green);
	}

	public TimeRecordView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.arc_menu_item, this);
		typeIcon = (ImageView) findViewById(
				android.R.id.icon);
		markIcon = (ImageView) findViewById(R.id.mark);
	}

	public void showMark() {
		markIcon.setVisibility(android.view.View.VISIBLE);
	}

	/**
	 * Replaces only the type icon; the stored record and the mark are left as they are.
	 */
	public void setImageResource(int i) {
		typeIcon.setImageResource(i);
	}
}
