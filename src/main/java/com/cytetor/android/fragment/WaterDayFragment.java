/*
 * Daily usage page for one day that keeps its record list in step with the time-record content
 * provider. A content observer registered in onCreate refreshes the usage cache, clears the menu
 * items and counters and restarts the loader, and onDestroy unregisters it. bindMenu wires each
 * arc menu item to click and long-press handlers, the count views open a trend screen, and a
 * long-press on a record opens its editor. While the calendar tip is unmarked and data is
 * available, onStart shows it, and clicking it leads to a second hint.
 */
package com.cytetor.android.fragment;

import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.analytics.UsageCache;
import com.obretra.android.api.model.TimeRecord;
import com.teltebex.android.db.TimeRecordContract;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.ui.MenuItemType;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.ShareBarController;
import com.obretra.android.util.ViewUtil;
import com.widget.capricorn.ArcMenu;

import java.util.List;

/**
 * 每日时间统计
 */
public class WaterDayFragment extends DailyUsageFragment {
    protected ViewStub tipViewStub;
    protected ViewStub hintViewStub;

    private TimeRecordObserver recordObserver;

    /**
     * The page number becomes the day argument, while the share controller is assigned straight to
     * pageSource.
     */
    public static WaterDayFragment newInstance(int page, ShareBarController shareController) {
        WaterDayFragment f = new WaterDayFragment();

        Bundle args = new Bundle();
        args.putInt("day", page);
        f.setArguments(args);

        f.pageSource = shareController;

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created here, so onChange is delivered on the looper of the thread that
        // runs onCreate; registering with true also reports changes to URIs below CONTENT_URI.
        recordObserver = new TimeRecordObserver(new Handler());
        // 观察数据变化
        getActivity().getContentResolver().registerContentObserver(
                TimeRecordContract.TimeRecordColumns.CONTENT_URI, true, recordObserver);
    }

    private final class TimeRecordObserver extends ContentObserver {
        public TimeRecordObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            UsageCache.getInstance().refreshTimeRecords(getActivity().getApplication());

            // The restarted loader begins with no item views and reset counters.
            itemViews.clear();
            resetCounters();

            // 重启
            getLoaderManager().restartLoader(0, null, WaterDayFragment.this);
        }
    }

    @Override
    protected List<TimeRecord> loadRecords() {
        return UsageCache.getInstance().getTimeRecords(getActivity());
    }

    @Override
    protected void bindMenu(ArcMenu menu) {
        menu.b();
        if (CollectionUtils.isNotEmpty(itemViews)) {
            for (View item : itemViews) {
                // position is the item's index in itemViews; ArcMenuClickListener and
                // ItemLongClickListener subtract one from it to reach the adapter item.
                int position = itemViews.indexOf(item);
                menu.a(item, new ArcMenuClickListener(this, position, menu));
                // Only MENU items also get a long-press that opens the editor.
                if(item.getTag() == MenuItemType.MENU)
                	item.setOnLongClickListener(new ItemLongClickListener(this, position));
            }
        }
        
        scrollView.setAdapter(recordAdapter);
        if (recordAdapter == null || recordAdapter.getCount() == 0) {
            ViewUtil.setVisible(emptyView, false);
        }
    }

    @Override
    protected String getFragmentName() {
        return "FragmentWaterView";
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);

        this.tipViewStub = (ViewStub) v.findViewById(R.id.water_layer_viewstub);
        this.hintViewStub = (ViewStub) v.findViewById(R.id.water_layer_viewstub2);

        // Clears the usage cache's store each time the views are built.
        UsageCache.getInstance().clearStore();
    }

    @Override
    protected void showHistoryDialog(View v) {
        openDialog(v, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tip shows only while the calendar tip is unmarked and dataAvailability is positive;
        // the stub check stops a second inflate within one view hierarchy.
        if (!AppPrefs.TipsPrefs.isIndexCalendarShown() && dataAvailability > 0) {
            if (tipViewStub.getParent() != null) {
                final View hintView = tipViewStub.inflate();
                Drawable arrowDrawable = getResources().getDrawable(R.drawable.icon_calendar);
                // Scales the icon to 85%, so 48 x 48 becomes 40 x 40 after truncation;
                // setCompoundDrawables uses these bounds as given.
                double d = 0.85;
                arrowDrawable.setBounds(0, 0, (int) (arrowDrawable.getIntrinsicWidth() * d),
                        (int) (arrowDrawable.getIntrinsicHeight() * d));
                TextView textView = (TextView) hintView.findViewById(R.id.tips_wave_hand);
                textView.setCompoundDrawables(null, null, arrowDrawable, null);
                textView = (TextView) hintView.findViewById(R.id.tips_wave_hand);
                hintView.setOnClickListener(new TipClickListener(this, hintView));
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getContentResolver().unregisterContentObserver(recordObserver);
        // Pairs with the registration in onCreate; after this, provider changes no longer reach
        // the fragment.
        recordObserver = null;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        // All three count views share dateClickListener, wrapped in AnimatedClickListener.
        appCountView.setOnClickListener(new AnimatedClickListener(getActivity(),
                dateClickListener, null));
        appStartCountView.setOnClickListener(new AnimatedClickListener(getActivity(),
                dateClickListener, null));
        unlockCountView.setOnClickListener(new AnimatedClickListener(getActivity(),
                dateClickListener, null));

        contentList.setOnItemLongClickListener(new ListLongClickListener(this));
    }

    /**
     * Opens EditTimeRecordFragment for the adapter item at position; nothing happens when no
     * activity callback is set.
     */
    protected void formatAverageTime(int position) {
        TimeRecord record = recordAdapter.getItem(position);
        if (activityCallback != null) {
            activityCallback.showFragment(EditTimeRecordFragment.newInstance(record), true);
        }
    }

    /**
     * type is the id of the clicked count view, passed through unchanged to TrendFragment.
     */
    private void splitDuration(int type) {
        if (activityCallback != null) {
            activityCallback.showFragment(TrendFragment.newInstance(type), true);
        }
    }

    @Override
    protected void dispatchClick(View view) {
        // Runs the base handling first, then maps each of the three count views to its trend
        // screen; other ids do nothing here.
        super.dispatchClick(view);

        switch (view.getId()) {
            case R.id.app_start_count:
                splitDuration(R.id.app_start_count);
                break;
            case R.id.app_count:
                splitDuration(R.id.app_count);
                break;
            case R.id.unlock_count:
                splitDuration(R.id.unlock_count);
                break;
        }
    }
}
