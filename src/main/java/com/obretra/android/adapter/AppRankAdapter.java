/*
 * Ranks apps by usage in a list, showing each app's icon, an average daily count, and a horizontal
 * bar whose width is the app's share of the summed counts of all listed apps. The constructor
 * computes that sum once, getCount recomputes it whenever the list size has changed, and getView
 * reads it to size each bar. The bar widths therefore depend on getCount having run after any
 * change in size.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.DisplayUtil;

import java.util.List;

public class AppRankAdapter extends BaseAdapter {
	private static final String TAG = AppRankAdapter.class.getSimpleName();

	List<AppInfo> appInfos;
	Context context;
	int totalCount;
	/**
	 * List size when totalCount was last summed; a mismatch in getCount means the list changed
	 * size, so the sum is redone.
	 */
	int cachedSize;

	public AppRankAdapter(Context context, List<AppInfo> appInfos) {
		this.appInfos = appInfos;
		this.context = context;
		if (appInfos == null) {
			cachedSize = 0;
		} else {
			for (AppInfo appInfo : appInfos) {
				totalCount += appInfo.getCountOfApp();
			}
			cachedSize = appInfos.size();
		}
	}

	@Override
	public int getCount() {
		if (appInfos == null) {
			return 0;
		}

		if (cachedSize != appInfos.size()) {
			cachedSize = appInfos.size();
			totalCount = 0;
			for (AppInfo appInfo : appInfos) {
				totalCount += appInfo.getCountOfApp();
			}
			this.notifyDataSetChanged();
		}
		return appInfos.size();
	}

	@Override
	public Object getItem(int pos) {
		return appInfos.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		AppViewHolder holder;

		AppInfo info = appInfos.get(pos);
		if (convertView == null) {
			holder = new AppViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.second_ranklist_item, parent, false);
			holder.indicator = (TextView) convertView
					.findViewById(R.id.tv_indicator);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.image_icon);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}

		holder.icon.setImageDrawable(info.getIcon());
		int firstUseDate = 0;
		int daysSinceFirstUse = AppUtils.getDaysSinceFirstUse(firstUseDate);
		holder.countView.setText((formatCount(info.getCountOfApp(), daysSinceFirstUse)) + "");
		
		
		ViewGroup.LayoutParams para = holder.indicator.getLayoutParams();  
		// Example: an app counted 30 times out of a total of 120 gets p = 0.25; if the parent is
		// 1000 px wide and 87 dp comes to 200 px, the bar is 0.25 * 800 = 200 px wide.
		double p = 1.0 * info.getCountOfApp() / totalCount; 
		int p87 = DisplayUtil.dpToPx(context, 87.0F);
		int px = parent.getWidth() - p87;
		
		para.width = (int) (p * px);
		
		holder.indicator.setLayoutParams(para);

		return convertView;
	}
	// 一个应用每日平均多少次
	private String formatCount(int count,int days){
		// Dividing by days + 1 keeps the divisor at least 1 when days is 0. Integer division drops
		// the fraction: count 10 with days 3 gives 10 / 4 = 2, and count 3 with days 6 gives 0,
		// shown as "<1".
		int countPerDay = count / (days + 1);
		if (countPerDay < 1) {
			return "<1";
		}else{
			return countPerDay + "";
		}
	}

	class AppViewHolder {
		ImageView icon;
		TextView countView;
		TextView indicator;
	}
}
