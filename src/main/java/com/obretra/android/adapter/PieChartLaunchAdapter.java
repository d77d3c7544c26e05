/*
 * Variant of the usage rank list in which launch count drives the bar and takes the first text
 * column. It reuses the parent's bindRow with the launch count as the bar value.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;

import java.util.List;

public class PieChartLaunchAdapter extends PieChartAdapter {

	public PieChartLaunchAdapter(Context context, List<AppInfo> data,int maxWidth) {
		super(context, data, maxWidth);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    if (this.data == null || position >= this.data.size()) {
	        return null;
	    }
        if (ratio == 0) {
            // The first entry's launch count spans maxWidth. With maxWidth 500px and 50 launches,
            // that is 10px per launch, so an app launched 3 times gets 30px, which bindRow then
            // raises to the 8dp minimum if needed.
            ratio = maxWidth / (double) (data.get(0).getLaunchCount());
        }
        View view;
        PieChartViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_piechart_item, null);
            holder = new PieChartViewHolder();
            holder.icon = ((ImageView) view.findViewById(R.id.image_icon));
            holder.bar = ((TextView) view.findViewById(R.id.tv_time));
            // The two text views are swapped compared with the parent class, so the launch count
            // appears in the first column and the time in the second.
            holder.countText = (TextView) view.findViewById(R.id.tv_rank_item1);
            holder.timeText = (TextView) view.findViewById(R.id.tv_rank_item2);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PieChartViewHolder) view.getTag();
        }
        AppInfo info = data.get(position);
        return this.bindRow(info.getIcon(),
                info.getUsageTimeMilliseconds() / 1000,
                info.getLaunchCount(),(long) ratio,
                info.getLaunchCount(),
                view,holder);
	}
}
