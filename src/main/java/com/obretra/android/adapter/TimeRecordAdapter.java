/*
 * Shows time records as rows with a category icon, a water-style progress bar, a percentage text
 * for an "at most" or "at least" goal, and an optional remark. Usage for a record is summed over
 * its comma-separated packages through AppUtils. toggleChecked flips a row's expanded flag in
 * checkedStates and makes it the selected row. An expanded row loads its detail once with a
 * DetailLoadTask. The task builds the goal and usage texts and a TimeRecordRankAdapter in the
 * background, then attaches them on the main thread.
 */
package com.obretra.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.api.model.TimeRecord;
import com.obretra.android.ui.FragmentSwitchListener;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.DisplayUtil;
import com.obretra.android.util.ImageCache;
import com.widget.WaterViewPb;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TimeRecordAdapter extends ArrayAdapter<TimeRecord> {

	/**
	 * Icon cache used by createIconView. The detail task uses the separate thumbLoader cache.
	 */
	ImageCache iconLoader;
	private ImageCache thumbLoader;
	/**
	 * Holds one expanded flag per record, filled at construction from the list size given then.
	 * Positions passed in must stay within that size.
	 */
	private List<Boolean> checkedStates;
	private Activity activity;
	int userId;
	FragmentSwitchListener recordListener;
	/**
	 * Position drawn in the checked background state, or -1 when no row is selected.
	 */
	private int selectedPosition= -1;
	
	public TimeRecordAdapter(Context context, List<TimeRecord> objects,
			int userId, FragmentSwitchListener handler) {
		super(context, 0, objects);
		// activity is set only when the context is an Activity, and stays null otherwise.
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		checkedStates = new ArrayList<Boolean>(objects.size());
		iconLoader = new ImageCache(context);
		this.userId = userId;
		for (int i = 0; i < objects.size(); i++) {
			checkedStates.add(false);
		}
		thumbLoader = new ImageCache(context);
		this.recordListener = handler;
	}

	/**
	 * Flips one row's expanded flag. Expanding makes that row the selected one, and collapsing
	 * sets the selection back to -1. For example, toggling row 2 twice leaves selectedPosition at
	 * -1.
	 */
	public void toggleChecked(int position) {
		checkedStates.set(position, !checkedStates.get(position));
		if(checkedStates.get(position)){
			selectedPosition = position;
		}else{
			selectedPosition = -1;
		}
		this.notifyDataSetChanged();
	}
	/**
	 * Expands a row without changing selectedPosition. It refreshes the list only if the row was
	 * collapsed.
	 */
	public void markChecked(int position) {
		boolean checked = checkedStates.get(position);
		if(!checked){
			checkedStates.set(position,true);
			this.notifyDataSetChanged();
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;
		final TimeRecord record = getItem(position);
		if (convertView == null) {
			holder = new RecordViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.time_record_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.icon_classify);
			holder.progress = (WaterViewPb) convertView
					.findViewById(R.id.progressBar);
			holder.timeText = (TextView) convertView.findViewById(R.id.text_time);
			holder.remarkText = (TextView) convertView
					.findViewById(R.id.text_remark);
			holder.modeIndicator = (TextView) convertView.findViewById(R.id.mode_indicator);
			holder.detailView = convertView.findViewById(R.id.detail_info);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		// The set merges duplicate package names before usage is summed over them.
		String[] appPkgs = record.pkgName.split(",");
		Set<String> appPkgSet = new HashSet<String>();
		for (String pkg : appPkgs) {
			appPkgSet.add(pkg);
		}
		long duration = AppUtils.getUsageMillisOfPackages(getContext(), appPkgSet,
				userId);
		// 单位为秒
		int durationSec = (int) duration / 1000;
		// Looks up the category icon resource from the record's type id.
		int iconResId = DisplayUtil.getTypeIconRes(record.typeId);
		holder.icon.setImageResource((int) iconResId);
		int percent = 0;
		// record.time is the goal in minutes, so percent = usedSeconds * 100 / (time * 60). For
		// example, 1800 seconds against a 60-minute goal gives 50. A zero goal leaves percent at
		// 0.
		if(record.time != 0){
			//sum/time*100
			percent = (int)(100.0f * durationSec/record.time/60);
		}
		// The maximum is the goal in seconds, which matches setProgress(durationSec) below.
		holder.progress.setMax(record.time * 60);
		holder.timeText.setTextColor(Color.WHITE);
		// An "at most" limit is drawn in reverse mode with a minus sign.
		if (record.timeCondition == 0) {// 限制类型（0至多，1至少）
			holder.progress.setMode(WaterViewPb.MODE_REVERSE);
			holder.modeIndicator.setText("-");
			// Gives the share of the limit still left; for example, 70 percent used leaves 30.
			// From 100 to 109 percent the used-up text is shown. From 110 percent the overage is
			// shown in the alarm color, so 125 percent shows 25.
			int remain = 100 - percent; 
			if (remain > 0) {// 显示目标剩余百分比
				holder.timeText.setText(String.format("余%s%%", remain));
			} else if(remain <= -10) {
				holder.timeText.setTextColor(getContext().getResources().getColor(R.color.water_view_alarm));
				holder.timeText.setText(String.format("超%s%%", remain * -1));
			}else{
				holder.timeText.setText("已用光");
			}
			// The last row gets the background variant with rounded bottom corners.
			if (position == getCount() - 1) {// 列表的最后一个
				// set bg selector
				convertView.setBackgroundDrawable(getContext()
						.getResources()
						.getDrawable(
								R.drawable.time_record_item_selector2_bottom_round));
			} else {
				convertView
						.setBackgroundDrawable(getContext()
								.getResources()
								.getDrawable(
										R.drawable.time_record_item_selector2));
			}
		} else {
			holder.progress.setMode(WaterViewPb.MODE_NORMAL);
			holder.modeIndicator.setText("+");
			// For an "at least" goal, anything below 110 percent shows progress. From 110 percent
			// the completed text is shown in the complete color.
			if(percent < 110){
				holder.timeText.setText(String.format("达%s%%", percent));
			}else{
				holder.timeText.setTextColor(getContext().getResources().getColor(R.color.water_view_complete));
				holder.timeText.setText("已完成");
			}
			if (position == getCount() - 1) {// 列表的最后一个
				convertView
						.setBackgroundDrawable(getContext()
								.getResources()
								.getDrawable(
										R.drawable.time_record_item_selector1_bottom_round));
			} else {
				convertView
						.setBackgroundDrawable(getContext().getResources()
								.getDrawable(
										R.drawable.time_record_item_selector1));
			}
		}
		holder.progress.setProgress(durationSec);
		if (record.remark != null && !record.remark.trim().equals("")) {
			holder.remarkText.setText(record.remark);
			holder.remarkText.setVisibility(View.VISIBLE);
		} else {
			holder.remarkText.setVisibility(View.GONE);
		}

		// The selected row's background is put in the checked state and every other row in a
		// neutral state. invalidateSelf runs only when setState reports a change.
		if(selectedPosition == position){
			if(convertView.getBackground().setState( new int[]{android.R.attr.state_checked})){
				convertView.getBackground().invalidateSelf();
			}
		}else if(convertView.getBackground().setState( new int[]{android.R.attr.stateNotNeeded})){
			convertView.getBackground().invalidateSelf();
		}

		// holder.loaded is kept per row view. The first expansion starts the task, which reveals
		// the detail itself, and later binds only show it.
		if (checkedStates.get(position)) {//expanded
			
			
			if(!holder.loaded){
				// Passes the detail container and the record, the two arguments loadDetail
				// expects.
				new DetailLoadTask().execute(holder.detailView,record);
				holder.loaded = true;
			}else{
				holder.detailView.setVisibility(View.VISIBLE);
			}
			
			
		} else {
			holder.detailView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * loaded marks that a detail load has been started for this row view.
	 */
	static class RecordViewHolder {
		WaterViewPb progress;
		TextView timeText;
		TextView remarkText;
		TextView modeIndicator;
		ImageView icon;
		View detailView;
		boolean loaded;
	}

	/**
	 * Builds a square icon view of size pixels with 2 dp padding, laid out for a GridLayout.
	 */
	private View createIconView(String pkg, int size) {
		Bitmap bitmap = iconLoader.getIcon(pkg);
		ImageView iconView = new ImageView(getContext());
		iconView.setImageBitmap(bitmap);
		GridLayout.LayoutParams params = new GridLayout.LayoutParams();
		params.width = size;
		params.height = size;
		int pad  = DisplayUtil.dipToPx(getContext(), 2);
		iconView.setPadding(pad, pad, pad, pad);
		iconView.setLayoutParams(params);
		return iconView;
	}

	
	/**
	 * Sets the checked row without changing any expanded flag or refreshing the list.
	 */
	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
		
	}
	
	/**
	 * doInBackground runs loadDetail off the main thread, which stores the texts and a
	 * GridAttachRunnable in fields. onPostExecute then applies them to the views.
	 */
	class DetailLoadTask extends AsyncTask{
		/**
		 * These fields carry the views and texts from the background step to the main-thread step.
		 */
		private TextView goalTimeText, timeModeText, curTimeText;
		private CharSequence goalTime, timeMode, curTime;
		private Runnable gridAttach;

		@Override
		protected Object doInBackground(Object[] params) {
			return loadDetail(params);
		}

		/**
		 * Views may be touched only on the main thread, so the texts and the grid are shown here,
		 * after the background part has loaded them.
		 */
		@Override
		protected void onPostExecute(Object result) {
			// gridAttach stays null when loadDetail got the wrong argument count, so nothing is
			// shown.
			if (gridAttach != null) {
				goalTimeText.setText(goalTime);
				timeModeText.setText(timeMode);
				curTimeText.setText(curTime);
				gridAttach.run();
			}
		}

		
		/**
		 * Expects exactly (container view, TimeRecord); any other argument count does nothing.
		 * Goal and used time are minutes, turned into seconds for applyDurationStyle.
		 */
		protected Void loadDetail(Object... params) {
			if(params.length == 2){
				View container = (View) params[0];
				final TimeRecord record = (TimeRecord)params[1];
				goalTimeText =(TextView) container.findViewById(R.id.goal_time);
				timeModeText = (TextView)container.findViewById(R.id.time_mode);
				curTimeText = (TextView)container.findViewById(R.id.cur_time);
				GridView detailView = (GridView)container.findViewById(R.id.gv_detail);
				
				// Size of the emphasized text in pixels, read from the dimension resource.
				int emphasizeSize = (int) getContext().getResources().getDimension(R.dimen.time_record_detail_emphasize); 
				SpannableStringBuilder builder = new SpannableStringBuilder();
				// Goal minutes times 60 gives seconds, so a 90-minute goal passes 5400.
				DateUtils.applyDurationStyle(getContext(), builder, 60 *record.time, emphasizeSize, Color.WHITE);
				goalTime = new SpannedString(builder);
				// goalTime has already copied the builder, so the builder is cleared and reused
				// for the current-time text.
				builder.clear();
				// Over the goal, an "at most" record shows the excess in the alarm color, and an
				// "at least" record shows the completed text. Otherwise the remaining or missing
				// time is shown in white. For example, time 60 and useTime 75 give 900 seconds
				// over.
				if(record.useTime - record.time > 0){
					int gold = 60 *(record.useTime - record.time);
					if(record.timeCondition == 0){
						timeMode = "至多";
						builder.append("超额");
						DateUtils.applyDurationStyle(getContext(), builder, gold, emphasizeSize,getContext().getResources().getColor(R.color.water_view_alarm));
					}else{
						timeMode = "至少";
						builder.append("已完成");
					}
				}else{
					if(record.timeCondition == 0){
						timeMode = "至多";
						builder.append("余");
						DateUtils.applyDurationStyle(getContext(), builder, 60 *(record.time - record.useTime), emphasizeSize, Color.WHITE);
					}else{
						timeMode = "至少";
						builder.append("差");
						DateUtils.applyDurationStyle(getContext(), builder, 60 *(record.time - record.useTime), emphasizeSize, Color.WHITE);
					}
				}
				curTime = new SpannedString(builder);
				
				
				// Each package gets an AppInfo from AppUtils, its cached icon, and the app name at
				// the same index in record.appName. The two comma lists must therefore be in the
				// same order, and appName needs at least as many entries.
				String[] pkgs = record.pkgName.split(",");
				final List<AppInfo> infos = new ArrayList<AppInfo>();
				for(String pkg : pkgs){
					AppInfo info;
					info = AppUtils.getAppUsage(getContext(), pkg,userId);
					Bitmap icon = thumbLoader.getIcon(pkg);
					info.setIcon(new BitmapDrawable(icon));
					info.setAppName(record.appName.split(",")[infos.size()]);
					info.setPackageName(pkg);
					infos.add(info);
				}
				// The rank adapter receives the record, the user id and the fragment-switch
				// listener.
				TimeRecordRankAdapter adapter = new TimeRecordRankAdapter(getContext(), record, userId, recordListener);
				adapter.addAll(infos);
				// onPostExecute attaches the grid on the main thread.
				gridAttach = new GridAttachRunnable(this, detailView, adapter,container);
			}
			// Always returns null, because the results travel in the task's fields.
			return null;
		}
		
	}

}
