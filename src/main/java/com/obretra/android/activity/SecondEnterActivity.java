package com.obretra.android.activity;

import android.os.Bundle;

import com.obretra.android.R;
import com.obretra.android.adapter.SecondEnterPagerAdapter;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.AppUtils;
import com.teltebex.android.db.AppUsageSnapshotDao;

import java.util.List;

/**
 * The second entry, opened from the home-screen shortcut: a grid of the most launched apps (tap
 * one to open it) above their launch statistics.
 */
public class SecondEnterActivity extends BaseActivity {

    /** Two rows of the four-column grid. */
    private static final int APP_COUNT = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_entry);
        // Same ranking as the apps drawn on the shortcut icon, leaving out the ignored packages.
        List<AppInfo> apps = AppUsageSnapshotDao.getInstance(this)
                .getRecommendedApps(this, AppUtils.getAllowedPackages(this), APP_COUNT);
        // The adapter hands out the two pages with the list: page 0 the grid, page 1 the
        // statistics.
        SecondEnterPagerAdapter adapter = new SecondEnterPagerAdapter(this, getSupportFragmentManager(), apps);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentlru, adapter.getItem(0))
                .replace(R.id.container, adapter.getItem(1))
                .commit();
    }
}
