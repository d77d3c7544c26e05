/*
 * Fills a fixed row of three cells, each showing an app's icon, its usage time and its share of
 * total usage. setData stores the list, its entry count and the total, then triggers a redraw.
 * getView fills a cell from the list when the position is below that count and blanks it
 * otherwise, so fewer than three apps leave empty cells. Each new cell is given zero width and
 * weight 1.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.DateUtils;

import java.util.List;

public class ClassifyAdapter2 extends BaseAdapter {

    private Context context;
    private List<AppInfo> appList;
    /**
     * Entry count from CollectionUtils; positions at or above it are drawn blank and getItem
     * returns null for them.
     */
    private int visibleCount;
    private long totalUsageTime;

    public ClassifyAdapter2(Context context) {
        this.context = context;
    }

    /**
     * 设置列表数据
     *
     * @param appList
     * @param totalUsageTime 用于计算使用比例，如果为0则忽略
     */
    public void setData(List<AppInfo> appList, long totalUsageTime) {
        this.appList = appList;
        this.visibleCount = CollectionUtils.count(appList);
        this.totalUsageTime = totalUsageTime;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always three cells whatever the list size, so apps after the third are never shown.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return position < visibleCount ? appList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassifyViewHolder holder;

        if (convertView == null) {
            holder = new ClassifyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.classify_item_layout, null);
            holder.icon = (ImageView) convertView.findViewById(android.R.id.icon);
            holder.usageTime = (TextView) convertView.findViewById(R.id.usage_time);
            holder.usagePercent = (TextView) convertView.findViewById(R.id.usage_percent);

            convertView.setTag(holder);

            // Zero width with weight 1 makes the three cells take equal shares of a horizontal
            // LinearLayout's width.
            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            convertView.setLayoutParams(params);
        } else {
            holder = (ClassifyViewHolder) convertView.getTag();
        }

        if (position < visibleCount) {
            AppInfo info = appList.get(position);
            holder.icon.setImageDrawable(info.getIcon());
            holder.usageTime.setText(DateUtils.describeDurationMinutes(context,
                (int) (info.getUsageTimeMilliseconds() / 1000)));
            if (totalUsageTime != 0) {
                // Rounded to the nearest whole percent: 30,000 ms of a 120,000 ms total gives 25%.
                holder.usagePercent.setText(Math.round(
                    info.getUsageTimeMilliseconds() * 100.0f / totalUsageTime) + "%");
            } else {
                holder.usagePercent.setText("");
            }
        } else {
            // Blank cells clear all three views, since a recycled cell may still hold an app.
            holder.icon.setImageDrawable(null);
            holder.usageTime.setText("");
            holder.usagePercent.setText("");
        }

        return convertView;
    }

    static class ClassifyViewHolder {

        public ImageView icon;
        public TextView usageTime;
        public TextView usagePercent;
    }
}
