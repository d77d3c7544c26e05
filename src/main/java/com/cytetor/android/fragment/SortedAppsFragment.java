/*
 * Shows one day's apps ranked either by usage time or by launch count, and prepares share text
 * that names the top apps. The day comes from the arguments, and the sort label comes from the
 * activity's ObservableModel, which this fragment observes from onCreate to onDestroy. A changed
 * label re-sorts the shared apps list and switches listView2 between the time adapter and the
 * count adapter. Loader results rebuild both adapters through populateAdapters, which also records
 * the first names in resultBundle for onConfirm. Tapping a row opens SingleAppUsageFragment
 * through the activity's FragmentSwitchListener.
 */
package com.cytetor.android.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.adapter.PieChartAdapter;
import com.obretra.android.adapter.PieChartLaunchAdapter;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.ui.AnimatedItemClickListener;
import com.obretra.android.ui.FragmentSwitchListener;
import com.obretra.android.ui.ObservableModel;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.DisplayUtil;
import com.obretra.android.util.RandomUtil;
import com.obretra.android.util.ResourceUtil;
import com.obretra.android.util.ShareBarController;
import com.obretra.android.util.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SortedAppsFragment extends AbstractListFragment<AppInfo> implements Observer {

    private TextView dateView;
    /**
     * Day read from the arguments; it is also shown in dateView and forwarded to
     * SingleAppUsageFragment.
     */
    int day;
    PieChartAdapter timeAdapter;
    private PieChartLaunchAdapter countAdapter;
    /**
     * The list both adapters are built over; applySortOrder sorts it in place.
     */
    List<AppInfo> apps;
    private ListView listView2;
    private int screenWidth;
    /**
     * "time" selects usage order, and any other label selects launch-count order.
     */
    private String sortMode;

    private FragmentSwitchListener listener;

    private ObservableModel rankListener;

    @Override
    protected String getFragmentName() {
        return "FragmentSortedAppsList";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so rankListener is already set when onCreate registers
        // this fragment as an observer.
        if (activity instanceof FragmentSwitchListener) {
            listener = (FragmentSwitchListener) activity;
        }
        if (activity instanceof ObservableModel) {
            this.rankListener = (ObservableModel) activity;
        }
    }

    private ShareBarController shareHelper;

    /**
     * Only day goes into the arguments Bundle; shareHelper is kept in a field that only this
     * factory sets.
     */
    public static SortedAppsFragment newInstance(int day, ShareBarController shareHelper) {
        SortedAppsFragment fragment = new SortedAppsFragment();
        Bundle args = new Bundle();
        args.putInt("day", day);
        fragment.setArguments(args);
        fragment.shareHelper = shareHelper;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sorted_app_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        day = args.getInt("day");
        // Without a model, the list starts in "time" order and never receives label changes.
        if (rankListener != null) {
            rankListener.addObserver(this);
            sortMode = rankListener.getLabel();
        } else {
            sortMode = "time";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rankListener != null) {
            rankListener.removeObserver(this);
        }
    }

    @Override
    protected void initViews(View view) {
        dateView = (TextView) view.findViewById(R.id.dateTxt);
        dateView.setText(DateUtils.describeDay(getActivity(), day));
        listView2 = (ListView) view.findViewById(R.id.rank_list_view);
        // Row taps pass through AnimatedItemClickListener to AppItemClickListener3, which calls
        // openApp.
        listView2.setOnItemClickListener(new AnimatedItemClickListener(getActivity(),
                new AppItemClickListener3(this), null));
        screenWidth = DisplayUtil.getScreenWidth(getActivity());
        // The adapters are built from whatever apps holds at this point, and then loadData is
        // called.
        populateAdapters();
        loadData();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Acts only on a label that differs from the current one, so a repeated label neither
        // re-sorts the list nor resets the adapter.
        if (StringUtils.isNotEqual(sortMode, (String) data)) {
            sortMode = (String) data;
            applySortOrder();
        }
    }

    private void applySortOrder() {
        // Time order uses AppInfo's natural ordering, and count order uses LaunchCountComparator2.
        // The shared list is sorted before the adapter is attached, so the newly attached adapter
        // shows the new order.
        if (StringUtils.equalsNullSafe(sortMode,"time")) {
            if (!CollectionUtils.isEmpty(apps)) {
                Collections.sort(apps);
            }
            listView2.setAdapter(timeAdapter);
        } else {
            if (!CollectionUtils.isEmpty(apps)) {
                Collections.sort(apps, new LaunchCountComparator2(this));
            }
            listView2.setAdapter(countAdapter);
        }
    }

    void openApp(AppInfo app) {
        Bundle data = new Bundle();
        data.putSerializable("appName", app.getAppName());
        data.putString("appPackageName", app.getPackageName());
        // The icon must be a BitmapDrawable; its Bitmap is passed as a Parcelable along with the
        // name, package and day.
        data.putParcelable("appIcon", ((BitmapDrawable) app.getIcon()).getBitmap());
        data.putInt("day", day);
        // If the host does not implement FragmentSwitchListener, the tap does nothing.
        if (listener != null) {
            listener.showFragment(SingleAppUsageFragment.newInstance(data), true);
        }
    }

    @Override
    public Loader<List<AppInfo>> onCreateLoader(int i, Bundle bundle) {
        return new AppsLoader(this, getActivity(), items);
    }

    @Override
    public void onLoadFinished(Loader<List<AppInfo>> listLoader, List<AppInfo> appInfos) {
        // A result delivered after the fragment has detached is dropped.
        if (getActivity() == null) {
            return;
        }
        // When the loader reports an error, the content area is shown without rebuilding the
        // adapters.
        Exception error = getLoaderError(listLoader);
        if (error != null) {
            showEmpty();
        } else {
            items = appInfos;
            populateAdapters();
            // Hides the empty view that initViews showed while the list was loading.
            setContentShown(true, isResumed());
        }
    }

    protected void populateAdapters() {
        // An empty or missing list returns early and leaves the old adapters and resultBundle
        // unchanged.
        if (apps == null || apps.size() == 0) {
            showEmpty();
            return;
        }
        if (CollectionUtils.isNotEmpty(apps)) {
            // At most three names are taken: five apps give three names, two apps give two. They
            // are read before applySortOrder sorts, so they follow the list's order at this
            // moment.
            String[] topApps = new String[apps.size() <= 3? apps.size() : 3];
            for (int i = 0; i < topApps.length; i++) {
                topApps[i] = apps.get(i).getAppName();
            }
            resultBundle.putStringArray("topApps", topApps);
        }
        timeAdapter = new PieChartAdapter(getActivity(), apps, screenWidth);
        countAdapter = new PieChartLaunchAdapter(getActivity(), apps, screenWidth);
        applySortOrder();
    }

    private void showEmpty() {
        setContentShown(true, isResumed());
    }

    @Override
    protected ArrayAdapter<AppInfo> createListAdapter(List<AppInfo> items) {
        // listView2 receives timeAdapter or countAdapter directly in applySortOrder, so no list
        // adapter is supplied here.
        return null;
    }

    @Override
    protected int getErrorStringRes(Exception exception) {
        return R.string.network_error;
    }

    /**
     * Filled by populateAdapters and returned by getBundle; onConfirm reads "topApps" from it.
     */
    protected Bundle resultBundle = new Bundle();
    @Override
    public Bundle getBundle() {
        return resultBundle;
    }

    @Override
    public void onConfirm() {
        // Nothing is shared until populateAdapters has stored topApps.
        String[] topApps = resultBundle.getStringArray("topApps");
        if (topApps == null) {
            return;
        }
        // A random template from share_content_sorted_apps is filled with the comma-joined names
        // and their count; for example, A, B and C supply "A,B,C" and 3.
        String content = String.format(
                RandomUtil.pickRandom(ResourceUtil.getStringArray(R.array.share_content_sorted_apps)),
                TextUtils.join(",", topApps),
                topApps.length);
        shareHelper.setShareContent(content);
    }
}
