/*
 * Lists the user's launched, installed apps that are not on the allowed list, with today's usage
 * and per-app reminder settings, and writes changed settings back when the screen stops. onStart
 * starts loader 0, whose AppItemsLoader calls loadAppItems. That method builds AppItem rows from
 * the app-info map, the package map, the icon store, the config store and today's usage database.
 * onLoadFinished then shows the rows through NotifyTimeAdapter or reveals the empty view. appItems
 * is the shared state: loadAppItems fills it, the adapter is built over it, onStop compares it
 * with stored configs, and releaseItems empties it when the loader resets.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;
import com.obretra.android.activity.MonitorService;
import com.obretra.android.adapter.NotifyTimeAdapter;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.api.model.CfgAppVo;
import com.teltebex.android.db.AppConfigStore;
import com.teltebex.android.db.AppIconStore;
import com.teltebex.android.db.AppUsageSnapshotDao;
import com.teltebex.android.db.SnapshotDayDatabase;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.Logger;
import com.obretra.android.util.StringUtils;
import com.obretra.android.util.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SingleAppNotifyFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {

    private View progressBar;
    private Context context;
    private ListView appListView;
    private View emptyView;
    /**
     * Created in initViews. loadAppItems appends to it without clearing it first, so only
     * releaseItems empties it.
     */
    private List<AppItem> appItems;
    private NotifyTimeAdapter notifyAdapter;
    private AppIconStore iconStore;

    private AppUsageSnapshotDao infoDb;
    private SnapshotDayDatabase usageDb;
    private AppConfigStore cfgStore;

    /**
     * Reminder value for apps that have no stored config: 60 * 60 = 3600, the one-hour default
     * described in loadAppItems.
     */
    private int defaultNotifyTime = 60 * 60;

    @Override
    protected String getFragmentName() {
        return SingleAppNotifyFragment.class.getSimpleName();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_single_app_notify;
    }

    @Override
    protected void initViews(View view) {
        // The stores and DAOs are obtained here, so initViews must run before loadAppItems or
        // onStop uses them. The progress bar stays visible and the empty view stays hidden until
        // onLoadFinished.
        context = getActivity();
        appItems = new ArrayList<SingleAppNotifyFragment.AppItem>();
        iconStore = AppIconStore.getInstance(context);
        infoDb = AppUsageSnapshotDao.getInstance(context);
        usageDb = SnapshotDayDatabase.getInstance(context);
        cfgStore = AppConfigStore.getInstance(context);

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        appListView = (ListView) view.findViewById(R.id.lv_single_apps);
        emptyView = view.findViewById(R.id.emptyView);
        emptyView.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onStart() {
        super.onStart();
        // initLoader reuses an existing loader with id 0, so returning to this screen does not
        // build the rows again.
        getLoaderManager().initLoader(0, null, this);
    }


    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        return new AppItemsLoader(this,getActivity(), null);
    }


    /**
     * Returns null when no app info is available and a new Object otherwise. The value only
     * signals completion; the rows themselves are placed in appItems.
     */
    public Object loadAppItems() {
        // 获取所有启动过的APP
        Map<String, AppInfo> appInfoMap = AppUtils.getAppInfoMap(getActivity());
        if (appInfoMap == null || appInfoMap.size() == 0) {
            return null;
        }
        // 获取所有已安装的应用
        Map<String, PackageInfo> packageInfoMap = AppUtils.getPackageMap((Context) getActivity());
        // 获取系统允许的应用
        List<String> systemWhitelist = AppUtils.getAllowedPackages(getActivity());
        Set<String> packageNames = new HashSet<String>();

        // 过滤获取非系统应用
        for (String appName : appInfoMap.keySet()) {
            // Keeps packages that are installed and absent from the allowed-packages list; the
            // resulting set keys the icon, config and usage lookups below.
            if (packageInfoMap.containsKey(appName)
                    && !systemWhitelist.contains(appName)) {
                packageNames.add(appName);
            }
        }

        // 获取APP的Icon,key为packageName
        Map<String, Bitmap> bitmaps = iconStore.getIcons(packageNames);
        // 获取这些APP的配置信息,key为packageName
        Map<String, CfgAppVo> cfgInfo = cfgStore.findUnblockedMap(packageNames);
        // 获取今天这些APP的使用时长
        long now = System.currentTimeMillis();
        // today is the date integer for the current time, so the usage map holds only today's
        // totals, in milliseconds.
        int today = DateUtils.toDateInt(now);
        Map<String, Long> usageTime = usageDb.getUsageTimesByPackage(packageNames, today);

        for (String appName : packageNames) {
            // 遍历所有非系统APP
            AppInfo appInfo = appInfoMap.get(appName);
            if (appInfo != null) { // 如果该非系统app经过打开过，则放到appItems当中来
                AppItem appItem = new AppItem();
                appItem.packageName = appInfo.getPackageName();
                appItem.appName = appInfo.getAppName();
                appItem.icon = bitmaps.get(appItem.packageName);
                Long appUsageTime = usageTime.get(appItem.packageName);
                if (appUsageTime == null) { // 今天没有使用过
                    appUsageTime = 0L;
                }
                // Integer division truncates: 90500 ms becomes 90 s.
                appItem.usageTime = appUsageTime / 1000; // 转换为秒
                CfgAppVo config = cfgInfo.get(appInfo.getPackageName());
                // Only a stored config supplies shouldNotify and notifyTime; without one, the row
                // starts with notifications off and a value of 3600.
                if (config != null) { // 是否有提醒时间
                    // 提醒时间存在
                    appItem.shouldNotify = config.shouldNotify;
                    appItem.notifyTime = config.notifyTime;
                } else {
                    // 提醒时间不存在，默认以1小时为初始值
                    appItem.shouldNotify = false;
                    appItem.notifyTime = defaultNotifyTime;
                }
                appItems.add(appItem); // 一个个应用添加到列表
            }
        }

        // The comparator reads the millisecond totals from usageTime, not AppItem.usageTime. Apps
        // that truncate to the same second are therefore still ordered by their milliseconds.
        if (!CollectionUtils.isEmpty(appItems)) {
            // 按提醒状态、使用时长和应用名排序
            Collections.sort(appItems, new AppItemComparator(this, usageTime));
        }
        return new Object();
    }


    @Override
    public void onLoadFinished(Loader loader, Object o) {
        // The loader result is ignored; whether the list or the empty view appears depends on
        // appItems alone.
        progressBar.setVisibility(View.INVISIBLE);
        if (appItems != null && appItems.size() > 0) {
            // 创建NotifyTimeAdapter，包括应用列表信息appItems
            notifyAdapter = new NotifyTimeAdapter(context, appItems);
            appListView.setAdapter(notifyAdapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Runs when the loader is discarded and removes the rows from both the adapter and
        // appItems.
        releaseItems();
    }

    @Override
    public void onStop() {
        super.onStop();
        // For each row, the stored config is read through BaseApplication's appDb. A missing
        // config, or one whose notifyTime or shouldNotify differs from the row, is saved through
        // cfgStore, so unchanged rows cause no write.
        for (AppItem item : appItems) {
            CfgAppVo config = BaseApplication.getInstance().appDb.findUnblocked(item.packageName);
            if (config == null
                    || config.notifyTime != item.notifyTime
                    || config.shouldNotify != item.shouldNotify) {
                CfgAppVo cfg = new CfgAppVo();
                cfg.pkgName = item.packageName;
                cfg.notifyTime = item.notifyTime;
                cfg.shouldNotify = item.shouldNotify;
                cfgStore.saveConfig(cfg, true);
                // MonitorService is started only when the row's package equals both this app's
                // package name and the package currently on top.
                if (StringUtils.equalsNullSafe(item.packageName, SystemUtils.getPackageName())
                        && StringUtils.equalsNullSafe(item.packageName, SystemUtils.getTopRunningPackage(getActivity()))) {
                    Logger.info(fragmentName, "update one App check info");
                    Intent intent = new Intent(getActivity(), MonitorService.class);
                    getActivity().startService(intent);
                }
            }
        }
        appListView.smoothScrollToPosition(appListView.getFirstVisiblePosition());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void releaseItems() {
        if (notifyAdapter != null) {
            notifyAdapter.clear();
        }
        if (appItems != null) {
            for (AppItem appItem : appItems) {
                if (appItem.icon != null && appItem.icon.isRecycled()) {
                    appItem.icon.recycle();
                }
            }
            appItems.clear();
        }
    }

    /**
     * One list row: the app's identity, its icon, today's usage in seconds, and the reminder
     * switch and value that onStop persists.
     */
    public static class AppItem {

        public String packageName;
        public String appName;
        public Bitmap icon;
        public boolean shouldNotify;
        /**
         * The default of 60 is overwritten by loadAppItems for every row it builds.
         */
        public int notifyTime = 60;
        public long usageTime;
        public boolean visible;

    }
}
