/*
 * Shows a paged ranking of apps for one classify value in an XListView, with pull-to-refresh and
 * automatic load-more. Each page is requested by URL through ApiClient, with messageHandler as the
 * target. Response JSON becomes RankListVo rows in parseRankJson, which also updates maxRow and
 * pageSize. appendRankData adds those rows to rankList, the list handed to the adapter, and
 * enables load-more only while the adapter holds fewer than maxRow items. onRefresh returns to
 * page 0 and drops cached page URLs first, while onLoadMore advances page. When the saved sort key
 * still matches, onSaveInstanceState and onCreate carry the list, page and scroll position across
 * recreation.
 */
package com.cytetor.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;

import com.obretra.android.R;
import com.obretra.android.adapter.RankListAdapter;
import com.obretra.android.api.ApiClient;
import com.obretra.android.api.model.RankListVo;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.JsonUtils;
import com.obretra.android.util.Logger;
import com.obretra.android.util.NetworkUtils;
import com.obretra.android.util.StringUtils;
import com.widget.XListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 某一个应用类型下的所有应用的排行数据
 */
public class ClassifyRankingFragment extends ObservingFragment implements
        XListView.LoadListener {

    /**
     * Returned by getFragmentName and used as the log tag in parseRankMessage.
     */
    private static final String TAG = "FragmentOneClassifyWithRanking";

    private RankListAdapter rankAdapter;

    /**
     * Set only from saved state. It makes initViews choose between the delayed header reset and
     * restoring the scroll position, and onDestroy clears it.
     */
    private boolean recreated = false;
    /**
     * Last visible position from the saved state, used as the scroll target when a restored list
     * has items.
     */
    private int savedPosition = 0;

    XListView listView;

    /**
     * Screen density read in onCreate; parseRankJson uses it to choose which icon size key to
     * read.
     */
    private float density;
    /**
     * Zero-based index of the page last requested. onLoadMore increments it and onRefresh resets
     * it. onRankResponse steps it back on a failed response, never below 0.
     */
    int page = 0;
    /**
     * Passed to RankListAdapter in initViews. appendRankData adds rows to it and then notifies the
     * adapter.
     */
    private List<RankListVo> rankList = new ArrayList<RankListVo>();
    /**
     * Given to ApiClient.getByUrl with every page request.
     */
    Handler messageHandler = new FragmentMessageHandler(this);

    private String classify;
    /**
     * Starts at 1 so the maxRow / pageSize division in onRefresh has a nonzero divisor before any
     * response has been parsed.
     */
    private int pageSize = 1;
    /**
     * Total row count from the response's "maxRow", defaulting to 0, and reset to 0 by reloadData.
     * While it is 0, onLoadMore sends no request and appendRankData turns load-more off.
     */
    private int maxRow;
    
    /**
     * Values for the mode argument of parseRankMessage, which passes it on to
     * ApiClient.handleSyncError.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOAD_MORE = 1;

    String requestUrl;
    
    /**
     * onCreate reads classify back from the arguments, so the value survives the system recreating
     * the fragment.
     */
    public static ClassifyRankingFragment newInstance(String classify) {
        ClassifyRankingFragment fragment = new ClassifyRankingFragment();
        Bundle args = new Bundle();
        args.putString("classify", classify);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_list;
    }

    @Override
    protected String getFragmentName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // category is always taken from the saved state, even when the sort key check below
            // leaves the rest unrestored.
            category = savedInstanceState.getString("sortKey");
            if ( null == listener
                    || StringUtils.equalsNullSafe(category, listener.getSortKey()) ) {
                // 仅当当前的sort模式一致的情况下才恢复状态
                recreated = savedInstanceState.getBoolean("isCreate");
                // Replaces the initial empty list with the saved rows.
                rankList = savedInstanceState.getParcelableArrayList("rankListVos");
                savedPosition = savedInstanceState.getInt("position");
                page = savedInstanceState.getInt("page");
            }
        }
        
        Bundle args = getArguments();
        classify = args.getString("classify");
        
        // The density read here picks the icon size in parseRankJson.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        density = metrics.density;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recreated = false;
        // Cancels by classify, the same value passed as the last argument of every getByUrl call.
        com.http.ApiClient.cancelRequests(classify);
    }

    @Override
    protected void initViews(View contentView) {
        listView = (XListView) contentView.findViewById(android.R.id.list);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until appendRankData finds fewer adapter items than maxRow.
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(formatRefreshTime());

        rankAdapter = new RankListAdapter(
                getActivity(), rankList);
        listView.setAdapter(rankAdapter);
        // reloadData sets the sort type again when category changes.
        rankAdapter.setSortType(category);

        // A fresh view runs listView.resetHeaderHeight() after 100 ms. A restored view with items scrolls back to
        // the saved position.
        if (!recreated) {
            new Handler().postDelayed(new StopRefreshRunnable(this),
                    100);
        } else {
            // Scrolls back only if the restored list actually has items.
            if ( countItems(rankAdapter) > 0 ) {
                listView.smoothScrollToPositionFromTop(savedPosition, 0);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCreate", true);
        // The cast needs rankList to be an ArrayList. Both the initial value and the list from
        // getParcelableArrayList are.
        outState.putParcelableArrayList("rankListVos", (ArrayList<RankListVo>) rankList);
        // On restore, this item is scrolled to the top of the list.
        outState.putInt("position", listView.getLastVisiblePosition());
        // onCreate compares this key with listener.getSortKey() before restoring anything else.
        outState.putString("sortKey", category);
        outState.putInt("page", page);
    }

    private void requestRankPage() {
        try {

            // classify is URL-encoded as UTF-8, while category is inserted as it is. For example,
            // classify "a b" on page 2 gives classify=a+b&page=2.
            requestUrl = String.format("http://api.service.example/app/get_apps_total_rank?classify=%s&page=%d&sort_param=%s", 
                URLEncoder.encode(classify, "utf-8"), page, category);
            ApiClient.getByUrl(getActivity(), messageHandler,
                    requestUrl, classify);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 终止刷新
     */
    final void stopRefreshing() {
        // Ends both the header refresh and the footer load states, then stamps the current time as
        // the last refresh.
        listView.stopRefresh();
        listView.stopLoadMore();

        listView.setRefreshTime(formatRefreshTime());
    }

    private String formatRefreshTime() {
        // Formats the current time as month-day and 24-hour hours:minutes, creating a new
        // formatter on every call.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * When "code" is not 200, reports through ApiClient.handleSyncError and returns null. mode is
     * MODE_REFRESH or MODE_LOAD_MORE.
     */
    List<RankListVo> parseRankMessage(Message msg, int mode) {
        // msg.obj must be a Gson JsonObject, or this cast throws ClassCastException.
        com.google.gson.JsonObject jO = (com.google.gson.JsonObject) msg.obj;
        int errorCode = JsonUtils.getInt(jO, new String[]{"code"});
        List<RankListVo> dataList = null;
        if (errorCode != 200) {
            ApiClient.handleSyncError(mode, errorCode, JsonUtils.getString(jO,
                    "msg"));
        } else {
            Logger.debug(TAG, "success sync ranking list");
            // parseRankJson also overwrites maxRow and pageSize as a side effect.
            dataList = parseRankJson(jO);
        }
        return dataList;
    }

    private List<RankListVo> parseRankJson(com.google.gson.JsonObject jO) {
        List<RankListVo> dataList;
        // Every field below is read from the "res" object.
        com.google.gson.JsonObject res = JsonUtils.getObject(jO, "res");
        maxRow = JsonUtils.getIntOrDefault(
                res, 0, new String[]{"maxRow"});
        // pageSize comes from "pageNum", falling back to 1 when the key is absent.
        pageSize = JsonUtils.getIntOrDefault(
                res, 1, new String[]{"pageNum"});
        com.google.gson.JsonArray rows = JsonUtils.getArray(res, "rows");
        dataList = new ArrayList<>();
        // Each element of "rows" becomes one RankListVo, kept in server order.
        for (com.google.gson.JsonElement row : rows) {
            RankListVo rankVo = new RankListVo();
            rankVo.classify = JsonUtils.getString(row, "classify");
            rankVo.description = JsonUtils.getString(row,
                    "description");
            rankVo.title = JsonUtils.getString(row, "title");
            com.google.gson.JsonObject iconsJson = JsonUtils.getObject(row, "icons");
            if (iconsJson != null) {
                // density is a float, but 0.75, 1.0, 1.5 and 2.0 are exactly representable, so
                // these comparisons match exactly. Any other density, such as 3.0 or 1.33, reads
                // "px256".
                if (density == 0.75) {
                    rankVo.iconUrl = JsonUtils.getString(
                            iconsJson, "px36");
                } else if (density == 1.0) {
                    rankVo.iconUrl = JsonUtils.getString(
                            iconsJson, "px48");
                } else if (density == 1.5) {
                    rankVo.iconUrl = JsonUtils.getString(
                            iconsJson, "px78");
                } else if (density == 2.0) {
                    rankVo.iconUrl = JsonUtils.getString(
                            iconsJson, "px100");
                } else {
                    rankVo.iconUrl = JsonUtils.getString(
                            iconsJson, "px256");
                }
            }
            // 没有对应尺寸时取第一个可用的图标
            if (rankVo.iconUrl == null && iconsJson != null) {
                // Takes the value of the first entry in the icons object's entry order.
                for (Map.Entry<String, com.google.gson.JsonElement> entry : iconsJson
                        .entrySet()) {
                    if (entry != null) {
                        rankVo.iconUrl = entry.getValue().getAsString();
                        break;
                    }
                }
            }
            // Missing "freqAvg" and "timeAvg" give 0, while usingCount is read without a default.
            rankVo.freq = JsonUtils.getIntOrDefault(row, 0, new String[]{"freqAvg"});
            rankVo.time = JsonUtils.getLongOrDefault(row, 0L, new String[]{"timeAvg"});
            rankVo.packageName = JsonUtils.getString(row, "packageName");
            rankVo.usingCount = JsonUtils.getInt(row, new String[]{"usingCount"});
            dataList.add(rankVo);
        }
        return dataList;
    }

    /**
     * Parses cached JSON directly, with no "code" check. When getCachedJson returns null, page
     * steps back one: page 3 becomes 2, and page 0 goes to -1 and is clamped to 0.
     */
    void onRankResponse(String response) {
        com.google.gson.JsonObject jO = ApiClient.getCachedJson(response);
        if (null != jO) {
            final List<RankListVo> dataList;
            dataList = parseRankJson(jO);
            appendRankData(dataList);
        } else {
            page--;
            if (page < 0) {
                page = 0;
            }

            // 设置加载状态为不能再加载
            listView.setPullLoadEnable(false);
        }
    }

    void appendRankData(List<RankListVo> dataList) {
        // Null or empty lists add nothing, but the load-more flag below is still re-evaluated.
        if ( CollectionUtils.isNotEmpty(dataList) ) {
            rankList.addAll(dataList);
            rankAdapter.notifyDataSetChanged();
        }
        // For example, with maxRow 45, 40 items keep load-more on, and 45 items turn it off.
        if (countItems(rankAdapter) >= maxRow) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    private int countItems(BaseAdapter adapter) {
        // A null adapter counts as 0 items.
        if (adapter == null) {
            return 0;
        } else {
            return adapter.getCount();
        }
    }

    public void notifyAndScrollToTop() {
        // Does nothing until initViews has set listView.
        if (listView != null) {
            rankAdapter.notifyDataSetChanged();
            listView.smoothScrollToPositionFromTop(0, 0);
        }
    }

    /**
     * Pull-to-refresh restarts at page 0. It passes the URL of every known page to
     * the request queue's cache to remove, then fetches page 0 again.
     */
    @Override
    public void onRefresh() {
        // Clears the adapter and keeps load-more off until page 0's response arrives.
        page = 0;
        rankAdapter.clear();

        listView.setPullLoadEnable(false);
        
        if (NetworkUtils.isNetworkAvailable()) {
            // Page count rounded up. For example, maxRow 45 with pageSize 20 gives 2 + 1 = 3, so
            // pages 0 to 2 are evicted. With maxRow 0, nothing is evicted.
            int totalPageCount = maxRow / pageSize + ((maxRow % pageSize) > 0 ? 1
                    : 0);
            for (int i = 0; i < totalPageCount; i++) {
                try {
                    requestUrl = String.format("http://api.service.example/app/get_apps_total_rank?classify=%s&page=%d&sort_param=%s", 
                        URLEncoder.encode(classify, "utf-8"), i, category);
                    // These URLs are built exactly as in requestRankPage, so they match the cache
                    // keys those requests used. When the network is unavailable, the entries are
                    // left in place.
                    com.http.RequestQueueHolder.getQueue().getCache().remove(requestUrl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Page 0 is requested whether or not the network is available.
        requestRankPage();
    }

    @Override
    public void onLoadMore() {
        // page advances even when no request is sent. With pageSize 20 and maxRow 45, pages 1 and
        // 2 are requested (20 and 40 are below 45), while page 3 is not (60 is not below 45).
        page++;
        if (pageSize * page < maxRow) {
            requestRankPage();
        }
    }

    @Override
    public void reloadData() {
        // Zeroing maxRow stops onLoadMore from requesting anything until a response sets it again.
        rankAdapter.setSortType(category);
        maxRow = 0;

        listView.resetHeaderHeight();
    }
}
