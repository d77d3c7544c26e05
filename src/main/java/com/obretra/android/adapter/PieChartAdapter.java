/*
 * Binds ranked app usage rows: icon, usage time as hours and minutes, launch count, and a
 * horizontal bar whose width grows with the value. getView works out one pixels-per-unit ratio
 * from the first entry and passes each row's value to bindRow. bindRow formats the text and sets
 * the bar width, with an 8dp minimum. Subclasses reuse bindRow with a different value, as
 * PieChartLaunchAdapter does with launch counts.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.DisplayUtil;

import java.util.List;

public class PieChartAdapter extends BaseAdapter {

    protected static class PieChartViewHolder {
	    TextView timeText;
	    ImageView icon;
	    TextView countText;
	    TextView bar;
	}

	protected int maxWidth;
	protected List<AppInfo> data;
	protected Context context;
	protected LayoutInflater inflater;

	public PieChartAdapter(Context context,  List<AppInfo> data,int maxWidth) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		// 138dp is taken off the given width, so maxWidth is the space the bar itself may use.
		this.maxWidth = maxWidth - DisplayUtil.dipToPx(context,138);
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getAppInfo(position);
	}

	public AppInfo getAppInfo(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Pixels of bar per unit of value, computed once and never reset here. Zero means it is not
	 * computed yet.
	 */
	protected double ratio;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // Positions past the end produce no view at all.
	    if (this.data == null || position >= this.data.size()) {
	        return null;
	    }
        // bar width per unit, scaled to the first entry
        if(ratio==0){
            // The first entry's usage in seconds fills the whole maxWidth. With maxWidth 600px and
            // a first entry of 3,600,000 ms (3600 s), the ratio is 600/3600, about 0.167 px per
            // second, so an 1800 s entry gets a 300px bar.
            ratio = maxWidth /
                    (double)(data.get(0).getUsageTimeMilliseconds() / 1000);
        }
        View view;
        PieChartViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_piechart_item, null);
            holder = new PieChartViewHolder();
            holder.icon =((ImageView) view.findViewById(R.id.image_icon));
            holder.bar =((TextView) view.findViewById(R.id.tv_time));
            holder.timeText =((TextView) view.findViewById(R.id.tv_rank_item1));
            holder.countText = (TextView) view.findViewById(R.id.tv_rank_item2);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PieChartViewHolder) view.getTag();
        }
        final AppInfo info = data.get(position);
        // Usage seconds are passed both as the time to print and as the bar value. The ratio cast
        // to long fills the max argument, which bindRow uses only while the ratio is still zero.
        return this.bindRow(info.getIcon(),
                info.getUsageTimeMilliseconds() / 1000,
                info.getLaunchCount(),(long) ratio,
                info.getUsageTimeMilliseconds() / 1000,
                view,holder);
	}
	
	/**
	 * time arrives in seconds and is cut to whole minutes. For example, 5400 s is 90 min, shown as
	 * 1 hour 30 minutes; 3600 s shows the hour alone because the minute part is empty; 45 s rounds
	 * down to 0 and shows as less than one minute.
	 */
	protected View bindRow(Drawable icon,long time,int count,long max,long value,View convertView,PieChartViewHolder holder){
		holder.icon.setImageDrawable(icon);
		time = time/60;
		if (time >= 1) {
            if (time >= 60) {
                int hour = (int) (time / 60);
                int minute = (int) (time % 60);
				String minuteStr = minute == 0 ? "" : (minute +context.getString(R.string.minute));
				holder.timeText.setText(hour + context.getString(R.string.hour) 
						+ minuteStr);
			} else {
				holder.timeText.setText(time + context.getString(R.string.minute));
			}
		} else {
			holder.timeText.setText("<1" + context.getString(R.string.minute));
		}
		holder.countText.setText(count + context.getString(R.string.count));
		if(ratio==0){
			// Fallback used only when the ratio was not set before this call.
			ratio = maxWidth / (double)max;
		}
		double w = ratio * value;
		// Bars narrower than 8dp are widened to 8dp so that small values stay visible.
		if(w>DisplayUtil.dipToPx(context,8)){
			android.view.ViewGroup.LayoutParams params = holder.bar.getLayoutParams();
			params.width =(int) w;
			holder.bar.setLayoutParams(params);
		}else{
			android.view.ViewGroup.LayoutParams params = holder.bar.getLayoutParams();
			params.width =DisplayUtil.dipToPx(context,8);
			holder.bar.setLayoutParams(params);
		}
		return convertView;
	}
}
