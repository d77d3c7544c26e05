/*
 * Click handler for one arc menu item on the daily view that dispatches on the clicked view's tag.
 * The add item opens the add-record screen for the day, a record item hides the header and selects
 * that record, and the number item is forwarded to the menu.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.activity.TimeRecordAddActivity;
import com.obretra.android.ui.MenuItemType;
import com.widget.capricorn.ArcMenu;

class ArcMenuClickListener implements View.OnClickListener{

	final WaterDayFragment fragment;
	final int index;
	final ArcMenu menu;
	
	ArcMenuClickListener(WaterDayFragment fragment, int index, ArcMenu menu) {
		this.fragment = fragment;
		this.index = index;
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		if(v.getTag()==MenuItemType.ADD_ITEM)
			fragment.startActivityForDay(TimeRecordAddActivity.class);
		else if(v.getTag()==MenuItemType.MENU){
			fragment.scrollView.hideHeader();
			// Select the record at the adapter position first, then expand that same position.
			fragment.recordAdapter.setSelectedPosition(index-1);
			fragment.recordAdapter.markChecked(index-1);
			fragment.contentList.setSelection(index);
		}else if(v.getTag()==MenuItemType.NUM_ITEM){
			menu.a(true);
		}
	}
	
}
