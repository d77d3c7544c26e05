/*
 * Turns timeline items into rows that show a start time, a point icon chosen by item type, a usage
 * duration and a grid of app icons. A row with no end time and no app group is shown as a bare 50
 * dp marker. A row with a group gets a height based on its app count and an AppIconAdapter over
 * the group's apps. Views are recycled through a TimeLineHolder kept as the row tag.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.cytetor.android.fragment.AppGroupsFragment.AppGroup;
import com.cytetor.android.fragment.TimeLineFragment.TimeLineItem;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.DisplayUtil;
import com.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends ArrayAdapter<TimeLineItem> {

	public TimeLineAdapter(Context context, List<TimeLineItem> objects) {
		super(context, 0, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TimeLineHolder holder ;
		AppIconAdapter iconAdapter = null;
		if(convertView == null){
			convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.time_line_item, null);
			holder = new TimeLineHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.no_scroll_gridview);
			holder.usageTimeText = (TextView) convertView.findViewById(R.id.usage_time);
			holder.pointIcon = (ImageView) convertView.findViewById(R.id.time_point);
			convertView.setTag(holder);
			//计算文本长度，调整布局
			int txtWidth=(int) holder.timeText.getPaint().measureText("00:00:00");
			RelativeLayout.LayoutParams timeLayoutParams = (RelativeLayout.LayoutParams)holder.timeText.getLayoutParams();
			timeLayoutParams.width=txtWidth+10;
			// The usage column width comes from measuring the show_times_length string, so all
			// durations share one column width.
			txtWidth=(int) holder.usageTimeText.getPaint().measureText(this.getContext().getString(R.string.show_times_length));
			RelativeLayout.LayoutParams usageTimeLayoutParams = (RelativeLayout.LayoutParams)holder.usageTimeText.getLayoutParams();
			usageTimeLayoutParams.width=txtWidth;
			holder.usageTimeText.setLayoutParams(usageTimeLayoutParams);
		}else {
			holder = (TimeLineHolder)convertView.getTag();
		}
		TimeLineItem item = getItem(position);
		String time = DateUtils.formatWithPattern("HH:mm:ss", item.startTime);
		holder.timeText.setText(time);
		
		setPointIcon(holder.pointIcon, item.type);
		// A point with neither an end time nor a group gets an empty icon grid and a fixed row
		// height of 50 dp.
		if(item.endTime==0 && item.slot==null){
			setPointIcon(holder.pointIcon, item.type);
			holder.usageTimeText.setText("");
			List<AppInfo> emptyList= new ArrayList<AppInfo>();
			iconAdapter=new AppIconAdapter(this.getContext(),emptyList);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(this.getContext(), 50)));
		}else{
			// endTime is passed to formatDuration as the usage length shown in the row.
			holder.usageTimeText.setText(DateUtils.formatDuration(this.getContext(), item.endTime));
			
			AppGroup slot = item.slot;
			
			// If slot is null here, iconAdapter stays null and the grid receives a null adapter.
			if(slot != null){
				int h ;
				// Up to three apps fit on one line, in a row 40 dp high.
				if(slot.apps.size()<=3){
					//1层
					h=40;
					convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(this.getContext(), h)));
				}else{
					//2层
					h = (int) (Math.ceil(slot.apps.size()/(float) 3) * 30) + 18;
					// The height is ceil(count / 3) * 30 + 18 dp. For example, 7 apps give
					// ceil(2.33) = 3 lines, so 3 * 30 + 18 = 108 dp.
					convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(this.getContext(), h)));
				}
				iconAdapter=new AppIconAdapter(this.getContext(),slot.apps);
			}
		}
		holder.gridView.setAdapter(iconAdapter);
		if(iconAdapter != null){
			iconAdapter.notifyDataSetChanged();
		}
		
		return convertView;
	}

	/**
	 * Picks the point drawable and its dp size by type. Start points get 10 dp, dividers 24 dp,
	 * and active points the 16 dp unlock icon. Any other type gets the 16 dp lock icon.
	 */
	private void setPointIcon(ImageView pointIcon, int type) {
		//节点类型（0：普通点、1：解锁、2：大节点、其他：锁定）
		if(type==TimeLineItem.TYPE_START){
			setImageSized(pointIcon,R.drawable.time_point,10);
		}else if(type==TimeLineItem.TYPE_DIVIDER){
			setImageSized(pointIcon,R.drawable.time_point_big,24);
		}else if(type==TimeLineItem.TYPE_ACTIVE){
			setImageSized(pointIcon,R.drawable.icon_unlock,16);
		}else{
			setImageSized(pointIcon,R.drawable.icon_lock,16);
		}
	}

	/**
	 * Sets the drawable and makes the view square by editing its existing params in place. The
	 * cast assumes the view sits in a RelativeLayout.
	 */
	private  void setImageSized(ImageView pointIcon,int resId,int w){
		pointIcon.setImageResource(resId);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pointIcon.getLayoutParams();
		layoutParams.width = DisplayUtil.dipToPx(this.getContext(),w);
		layoutParams.height = DisplayUtil.dipToPx(this.getContext(),w);
	}
	/**
	 * Holds a row's child views, cached as the row tag.
	 */
	private static class TimeLineHolder{
		TextView timeText ;
		TextView usageTimeText;
		NoScrollGridView gridView ;
		ImageView pointIcon;
	}
}
