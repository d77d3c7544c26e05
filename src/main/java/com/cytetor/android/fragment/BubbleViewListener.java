/*
 * Turns a tap on one bubble of the usage chart into a caption and a row of icons for the host. The
 * flat bubble index is split into a row (the hour) and a column (a 5-minute slot) of the
 * fragment's usageMatrix. Each cell holds the used fraction of that 300-second slot. The caption
 * gives the minutes and seconds used, and the icons come from the matching app group.
 */
package com.cytetor.android.fragment;

import android.graphics.drawable.Drawable;

import com.zenratra.androidcharts.BubbleView;
import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.CollectionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

class BubbleViewListener implements BubbleView.BubbleEventListener{
	final AppGroupsFragment fragment;
		
	BubbleViewListener(AppGroupsFragment appgroupsfragment)
    {
        fragment = appgroupsfragment;
	}

	@Override
	public void onSelected(int itemIdx){
		MobclickAgent.onEvent(fragment.context, "click_bubble_view");
		// With 12 columns, index 30 gives row 2 and column 6, the slot labelled hour 2, minute 30.
		int i = itemIdx / fragment.usageMatrix[0].length;
		int j = itemIdx % fragment.usageMatrix[0].length;
		String s;
		float f1 = fragment.usageMatrix[i][j];
		Drawable adrawable[];
		// Turns the fraction back into whole seconds, truncating, and splits them. For example,
		// 0.5 gives 150 s, which is 2 min 30 s and uses the third format. Any fraction below 0.2
		// gives zero minutes and uses the first format.
		int k = (int)(300F * f1);
		int l = k / 60;
		int i1 = k % 60;
		if(f1 > 0.0F)
		{
			if(l == 0)
				s = String.format(fragment.context.getString(R.string.use_time1), new Object[] {
					Integer.valueOf(i), Integer.valueOf(j * 5), Integer.valueOf(i1)
				});
			else
			if(i1 == 0)
				s = String.format(fragment.context.getString(R.string.use_time2), new Object[] {
					Integer.valueOf(i), Integer.valueOf(j * 5), Integer.valueOf(l)
				});
			else
				s = String.format(fragment.context.getString(R.string.use_time3), new Object[] {
					Integer.valueOf(i), Integer.valueOf(j * 5), Integer.valueOf(l), Integer.valueOf(i1)
				});
		} else
		{
			s = String.format(fragment.context.getString(R.string.use_time4), new Object[] {
				Integer.valueOf(i), Integer.valueOf(j * 5)
			});
		}
		// Icons are gathered only for a slot with usage and a non-null group; otherwise the icon
		// array passed on is null.
		if(fragment.iconCallback != null)
		{
			adrawable = null;
			if(f1 > 0.0F && fragment.appGroups != null && fragment.appGroups[i][j] != null)
			{
				List<AppInfo> list = fragment.appGroups[i][j].apps;
				if(CollectionUtils.isNotEmpty(list))
				{
					int j1 = 0;
					int k1 = list.size();
					// The array is sized from the list before iterating, so the list must not
					// change while the icons are copied. An app without an icon leaves a null
					// entry.
					adrawable = new Drawable[k1];
					for(Iterator<AppInfo> iterator = fragment.appGroups[i][j].apps.iterator(); iterator.hasNext();)
					{
						AppInfo appinfo = iterator.next();
						Drawable drawable = appinfo.getIcon();
						adrawable[j1] = drawable;
						j1++;
					}

				}
			}
			fragment.iconCallback.showBubble(s, adrawable);
		}
	}

	@Override
	public void onDeselected(){

	}

}
