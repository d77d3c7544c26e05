/*
 * Loads the app usage list for the owning fragment's day, gives each app an icon, and sorts the
 * list. loadData simply delegates to fetchApps. fetchApps stores the result in fragment.apps as
 * well as returning it, so the fragment and the loader hold the same list object. The activity
 * behind the fragment must implement IconLoader for the icon step.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.obretra.android.api.model.AppInfo;
import com.teltebex.android.db.AppIconStore;
import com.obretra.android.ui.IconLoader;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.Logger;
import com.obretra.android.util.Stopwatch;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 应用程序列表的数据加载器<br/>
 */
class AppsLoader extends AbstractAsyncLoader {

    final SortedAppsFragment fragment;

    AppsLoader(SortedAppsFragment fragment, Context context, List<AppInfo> apps) {
        super(context, apps);
        this.fragment = fragment;
    }

    @Override
    public List<AppInfo> loadData() throws Exception {
        return fetchApps();
    }

    public List<AppInfo> fetchApps() throws Exception {
        Stopwatch.markStart("FetchBlackList");
        // The returned store is not kept; only the time this call takes is logged.
        AppIconStore.getInstance(fragment.getActivity());
        Logger.verbose(fragment.fragmentName, "获取黑名单：" + Stopwatch.stop("FetchBlackList"));

        Stopwatch.markStart("FetchAppsList");
        fragment.apps = AppUtils.getAppUsageList(fragment.getActivity(), fragment.day);
        Logger.verbose(fragment.fragmentName, "获取应用：" + Stopwatch.stop("FetchAppsList"));
        if (fragment.apps != null) {
            Stopwatch.markStart("CalcAppsList");
            // Package names go into a set first, so loadIcons is asked for each package once even
            // when several entries share it.
            HashSet<String> pkgSet = new HashSet<>();
            for (AppInfo app : fragment.apps) {
                pkgSet.add(app.getPackageName());
            }
            Map<String, Bitmap> iconMap = ((IconLoader) fragment.getActivity()).loadIcons(pkgSet);
            for (AppInfo app : fragment.apps) {
                Bitmap appIcon = iconMap.get(app.getPackageName());
                app.setIcon(new BitmapDrawable(appIcon));
            }
            iconMap.clear();
            // Uses AppInfo's own natural ordering, and runs after every entry has its icon.
            Collections.sort(fragment.apps);
        }
        Logger.debug("消耗时间", "计算应用：" + Stopwatch.stop("CalcAppsList"));

        return fragment.apps;
    }

}
