/*
 * Lists apps ranked by usage, showing a styled duration in minutes and a launch count for each.
 * The row count is padded to an even number, and padded rows show no data. Tapping a row goes
 * through ItemClickListener, which calls showDetail to open a single-app usage fragment through
 * the FragmentSwitchListener.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.api.model.TimeRecord;
import com.cytetor.android.fragment.SingleAppUsageFragment;
import com.obretra.android.ui.FragmentSwitchListener;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.SystemUtils;

public class TimeRecordRankAdapter extends ArrayAdapter<AppInfo> {

	/**
	 * The real item count stored by getCount and read by getView to tell real rows from padding,
	 * so getView relies on getCount having run first.
	 */
	private int realCount;
	private TimeRecord timeRecord;
	protected static class RankViewHolder {
	    TextView primaryText;
	    ImageView icon;
	    TextView secondaryText;
	    ProgressBar progress;
	}
	private int day;
	private FragmentSwitchListener listener;
	public TimeRecordRankAdapter(Context context,  TimeRecord timeRecord, int day,FragmentSwitchListener listener) {
		super(context, R.layout.list_time_record_item);
        this.timeRecord = timeRecord;
        this.day = day;
        this.listener = listener;
	}

	@Override
	public int getCount() {
		realCount = super.getCount();
		// pad to an even number of rows
		return realCount % 2 == 0 ? realCount : realCount + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder;
		View view;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			view = inflater.inflate(R.layout.list_time_record_item, parent, false);
			holder = new RankViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.image_icon);
			holder.primaryText =(TextView) view.findViewById(R.id.tv_rank_item1);
			holder.secondaryText =(TextView) view.findViewById(R.id.tv_rank_item2);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (RankViewHolder) view.getTag();
		}
		if (position < realCount) {
			final AppInfo appInfo = getItem(position);
			// A new listener is attached on every bind, so recycled rows always point at their
			// current app.
			view.setOnClickListener(new ItemClickListener(this, appInfo));
			
			holder.icon.setImageDrawable(appInfo.getIcon());
			int padding = (int) getContext().getResources().getDimension(
					R.dimen.time_record_detail_emphasize);
			SpannableStringBuilder durationLabel = new SpannableStringBuilder();

			// Usage milliseconds are converted to whole minutes before styling, so 150,000 ms
			// shows as 2 minutes.
			DateUtils.applyDurationStyle(getContext(), (int)(appInfo.getUsageTimeMilliseconds() / 1000 / 60),
					durationLabel, padding);
			holder.primaryText.setText(durationLabel);
			// The same builder is emptied and reused to build the launch-count label.
			durationLabel.clear();
			
			SystemUtils.appendSizedText(getContext(), durationLabel, 
					String.valueOf(appInfo.getLaunchCount()).length(),
					appInfo.getLaunchCount() + "次", padding);
			holder.secondaryText.setText(durationLabel);
		} 
		return view;
	}
	
    /**
     * The app's icon must be a BitmapDrawable, because its bitmap is what goes into the bundle.
     * Nothing opens when no listener was supplied.
     */
    final void showDetail(AppInfo appInfo) {

    	Bundle args = new Bundle();
    	args.putSerializable("appName", appInfo.getAppName());
    	args.putString("appPackageName", appInfo.getPackageName());
    	BitmapDrawable drawable = (BitmapDrawable) appInfo.getIcon();
    	args.putParcelable("appIcon", drawable.getBitmap());
    	args.putInt("day", this.day);
    	if(this.listener != null) {
    		this.listener.showFragment(SingleAppUsageFragment.newInstance(args), true);
    	}
    }


	@Override
	public boolean areAllItemsEnabled() {
		// Every row reports itself disabled, so the list's own item clicks and selection never
		// fire; taps reach only the per-row click listener.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

}
