/*
 * Lets the user pick installed apps from a grid, with the package names passed in the "data" extra
 * starting out selected. ClassifySelectorActivity's onCreate runs initViews, which reuses the
 * parent grid setup, swaps in an AppSelectorAdapter, shows a progress indicator and starts loader
 * 0. When AppListLoader delivers its package map, onPackagesLoaded keeps the non-system packages
 * that are outside AppUtils' allowed list and hands them to the adapter. It then reveals the grid
 * and only then wires the confirm and close buttons. Typing in the search box filters the adapter,
 * and each grid tap toggles one app's selection instead of finishing with a result.
 */
package com.obretra.android.activity;

import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SearchView;

import com.obretra.android.R;
import com.obretra.android.adapter.AppSelectorAdapter;
import com.cytetor.android.fragment.FragmentTimeRecordApps.AppEntry;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.DisplayUtil;
import com.obretra.android.util.ImageCache;
import com.obretra.android.util.MapUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppSelectorActivity extends ClassifySelectorActivity
        implements LoaderManager.LoaderCallbacks,
        SearchView.OnQueryTextListener {
    private final static String TAG = "AppSelectorActivity";

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onPackagesLoaded(loader, (Map) data);
    }

    /**
     * Icon cache created in initViews and cleared in onDestroy.
     */
    ImageCache helper;
    SearchView searchView;
    AppSelectorAdapter adapter;
    View leftButton, rightButton;
    /**
     * Package names from the launching intent's "data" extra, or null when that extra is absent.
     * They go to the adapter both when it is created and with the loaded list, so those apps show
     * as selected.
     */
    String[] packageNames;

    @Override
    protected int getLayoutResId() {
        return R.layout.app_selector_layout;
    }

    @Override
    protected void initViews() {
        // The parent sets gridView, its click listener and the null adapter from createAdapter, so
        // it must run before gridView is used here.
        super.initViews();
        // grab a reference to our helper that will do the loading
        helper = new ImageCache(getApplication());
        packageNames = getIntent().getStringArrayExtra("data");

        // Hidden until onPackagesLoaded makes it visible. Its height is fixed at 400 dp, converted
        // to pixels for this screen's density.
        gridView.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = DisplayUtil.dpToPx(this, 400.0F);
        gridView.setLayoutParams(params);


        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        adapter = new AppSelectorAdapter(this);
        ((AppSelectorAdapter) adapter).setSelectedNames(packageNames);
        gridView.setAdapter(adapter);


        gridView.setTextFilterEnabled(true);
        // show the progress indicator while the apps are loading
        findViewById(android.R.id.progress).setVisibility(View.VISIBLE);

        leftButton = findViewById(android.R.id.button1);
        rightButton = findViewById(android.R.id.button2);

        searchView = (SearchView) findViewById(R.id.search_text);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);
        // initLoader reuses loader 0 if it already exists and otherwise calls onCreateLoader.
        // Results arrive in onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);
        tintSearchText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.clearCache();
        }
    }

    @Override
    protected ArrayAdapter createAdapter() {
        // With null, the parent's initViews installs no adapter, and initViews here sets the real
        // AppSelectorAdapter right after.
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((AppSelectorAdapter) adapter).toggleSelection(position);
    }

    @Override
    public Loader<Map<String, PackageInfo>> onCreateLoader(int i, Bundle bundle) {
        return new AppListLoader(this, this, null);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Called from onLoadFinished with the loader's map keyed by package name. For a map that
     * MapUtils.isNotEmpty rejects, the grid shows text1 as its empty view instead. Either way the
     * progress indicator is removed and the buttons are attached.
     */
    public void onPackagesLoaded(Loader<Map<String, PackageInfo>> listLoader, Map<String, PackageInfo> data) {
        if (MapUtils.isNotEmpty(data)) {
            List<AppEntry> apps = new ArrayList<AppEntry>();
            Set<String> keys = data.keySet();
            for (String key : keys) {
                // Packages for which AppUtils.isInAllowedList returns true are left out of the
                // choices.
                if (!AppUtils.isInAllowedList(this, key)) {
                    PackageInfo pi = data.get(key);
                    // FLAG_SYSTEM is a single bit, so the masked value is nonzero exactly when it
                    // is set. Packages from the system image are skipped, and only the rest become
                    // AppEntry items.
                    boolean system = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
                    if (!system) {
                        AppEntry entry = new AppEntry(pi);
                        apps.add(entry);
                    }
                }
            }
            ((AppSelectorAdapter) adapter).setData(apps, packageNames);
        } else {
            gridView.setEmptyView(findViewById(android.R.id.text1));
        }
        findViewById(android.R.id.progress).setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        // The buttons are wired only here, so taps on them do nothing before the first load
        // completes. Each listener goes through AnimatedClickListener.
        leftButton.setOnClickListener(new AnimatedClickListener(this, new ConfirmAppsListener(this), null));
        rightButton.setOnClickListener(new AnimatedClickListener(this, new CloseClickListener(this), null));
    }

    /**
     * Builds one display string per entry: the app label from PackageManager, then
     * AppSelectorAdapter.PLACEHOLDER, then the package name. Index i of the result stays aligned
     * with apps.get(i).
     */
    String[] buildLabels(ArrayList<AppEntry> apps) {
        PackageManager packageManager;
        packageManager = getApplicationContext().getPackageManager();
        String[] labels = new String[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            AppEntry entry = apps.get(i);
            labels[i] = entry.getPackageInfo().applicationInfo.loadLabel(packageManager)
                    + AppSelectorAdapter.PLACEHOLDER + entry.getPackageName();
        }
        return labels;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Each text change refilters the adapter through its Filter, and returning true marks the
        // change handled.
        adapter.getFilter().filter(s);
        return true;
    }

    // Clears the search plate background and paints the query text white via reflection
    private void tintSearchText() {
        try {
            Class<?> c = searchView.getClass();
            Field searchFieldId = c.getDeclaredField("mSearchPlate");
            searchFieldId.setAccessible(true);
            ((View) searchFieldId.get(searchView)).setBackgroundColor(0);

            Field f = c.getDeclaredField("mQueryTextView");
            f.setAccessible(true);
            Class<?> textViewClass = null;
            // Walks three superclasses up from the query view's runtime class to reach the class
            // that declares setTextColor, because getDeclaredMethod searches only the given class.
            // Any missing field or method throws and is caught below, leaving the default look.
            textViewClass = f.get(searchView).getClass()
                    .getSuperclass().getSuperclass().getSuperclass();
            Method method = textViewClass.getDeclaredMethod(
                    "setTextColor", int.class);
            method.setAccessible(true);
            method.invoke(f.get(searchView), Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
