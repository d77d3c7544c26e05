/*
 * Builds and sends the app's HTTP requests to one backend and interprets some of the replies.
 * Request methods gather data from local databases, preferences and system info, wrap it as JSON
 * or model objects, tag most requests with a numeric id in a Bundle under REQ_ID_KEY, and pass
 * them to the com.http.ApiClient layer. Background syncs use the shared RESPONSE_HANDLER as
 * callback, while user-facing calls take the caller's Handler. Several *IfDue methods check an
 * AppPrefs schedule and mark it before sending. The handle* methods take a reply, store its
 * results, or report the failure through handleSyncError.
 */
package com.obretra.android.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.android.volley.VolleyError;
import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;
import com.obretra.android.api.model.ApiResult;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.api.model.AppUsage;
import com.obretra.android.api.model.BaseRecord;
import com.obretra.android.api.model.UsageRecord;
import com.teltebex.android.db.AppClassifyDao;
import com.teltebex.android.db.AppUsageDatabase;
import com.teltebex.android.db.AppUsageSnapshotDao;
import com.teltebex.android.db.ClientLogDatabase;
import com.teltebex.android.db.CrashLogDatabase;
import com.teltebex.android.db.PackageHistoryTable;
import com.teltebex.android.db.SysEventDb;
import com.obretra.android.receiver.ActivityStack;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.CacheManager;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.JsonUtils;
import com.obretra.android.util.Logger;
import com.obretra.android.util.MapUtils;
import com.obretra.android.util.NetworkUtils;
import com.obretra.android.util.SystemUtils;
import com.obretra.android.util.ToastUtils;
import com.http.RequestQueueHolder;
import com.tencent.android.tpush.XGPushConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static and the class holds no per-instance state, so it is used only through its
 * static methods.
 */
public class ApiClient
{

    /**
     * Bundle key that most requests here use for their numeric request id; handleNetworkError
     * reads it back to choose which failure to report.
     */
    public static final String REQ_ID_KEY = "req_id";
    /**
     * Request ids stored under REQ_ID_KEY. handleSyncError reacts only to 1, 2, 4, 6, 7 and 8 and
     * does nothing for the rest.
     */
    public static final int REQ_META_VERSION = 1;
    public static final int REQ_STATS_POST = 2;
    public static final int REQ_3 = 3;
    public static final int REQ_BLACKLIST = 4;
    public static final int REQ_5 = 5;
    public static final int REQ_CLASSIFY_PROPERTY = 6;
    public static final int REQ_APPS_INFO = 7;
    public static final int REQ_ASSIGN_CLASSIFY = 8;
    public static final int REQ_SERVER_TIME = 9;
    public static final int REQ_USER_INFO = 10;
    public static final int REQ_AVATAR = 11;
    public static final int REQ_CRASH_POST = 12;
    public static final int REQ_RANK_CLASSIFY = 13;
    public static final int REQ_THX_LIST = 14;
    public static final int REQ_TRACE_POST = 15;
    public static final int REQ_LOGIN = 16;
    public static final int REQ_17 = 17;
    public static final int REQ_BIND = 18;

    /**
     * Used as the time field name in the crash log body, in the client log body and inside each
     * parsed client log entry.
     */
    public static final String KEY_TIME = "time";
    public static final String KEY_FREQ = "freq";
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;

    /**
     * Prefix for every endpoint constant below. Templates that contain %s or %d must be filled
     * with String.format before use, as syncAppsInfo does.
     */
    public static final String BASE_URL = "http://api.sample.example/";

    // 登录；
    public static final String URL_LOGIN = BASE_URL + "user/login";
    // 登出；
    public static final String URL_LOGOUT = BASE_URL + "user/logout";
    // 绑定；
    public static final String URL_BIND = BASE_URL + "user/bind";
    // 异常日志；
    public static final String URL_GOD = BASE_URL + "app/god";
    // 追踪日志；
    public static final String URL_TRACE = BASE_URL + "app/trace";
    // 使用记录；
    public static final String URL_RECORD = BASE_URL + "app/record";
    public static final String URL_GET_PET = BASE_URL + "app/get_pet?auid=%s";
    public static final String URL_GET_PERIOD = BASE_URL + "app/get_period?auid=%s&btime=%s&etime=%s";
    // 检查更新；
    public static final String URL_GET_VERSION = BASE_URL + "app/get_version";
    public static final String URL_GET_AVATAR = BASE_URL + "app/get_avatar?auid=%s&time=%s";
    public static final String URL_GET_SINGLE_APP = BASE_URL + "app/get_single_app?auid=%s&pkg_name=%s&btime=%s&etime=%s";
    public static final String URL_GET_WEBLINK = BASE_URL + "app/get_weblink?auid=%s";
    public static final String URL_BLACKLIST = BASE_URL + "app/blacklist";
    public static final String URL_GET_META_VERSION = BASE_URL + "app/get_meta_version";
    // 获取应用最新分类；
    public static final String URL_GET_CLASSIFY = BASE_URL + "app/get_classify?pkg_name=%s";
    public static final String URL_GET_CLASSIFY_COLOR = BASE_URL + "app/get_classify_color";
    // 分类属性；
    public static final String URL_GET_CLASSIFY_PROPERTY = BASE_URL + "app/get_classify_property";
    // 应用最新信息；
    public static final String URL_GET_APPS_INFO = BASE_URL + "app/get_apps_info?pkg_name=%s&fields=classify,tagsRank";
    public static final String URL_ASSIGN_APP_CLASSIFY = BASE_URL + "app/assign_app_classify";
    public static final String URL_GET_SERVER_TIME = BASE_URL + "app/get_server_time";
    public static final String URL_USER_INFO = BASE_URL + "app/user_info";
    // 排行列表；
    public static final String URL_GET_APPS_TOTAL_RANK = BASE_URL + "app/get_apps_total_rank?classify=%s&page=%d&sort_param=%s";
    public static final String URL_GET_RANK_CLASSIFY = BASE_URL + "app/get_rank_classify";
    public static final String URL_GET_THX_LIST = BASE_URL + "app/get_thx_list";
    public static final String TAG = ApiClient.class.getSimpleName();
    /**
     * Captured once when the class initializes. Background requests, database lookups and string
     * resources in this class all go through this context.
     */
    public static Context APP_CONTEXT = BaseApplication.getInstance();
    public static String URL_FEEDBACK = BASE_URL + "app/feedback";
    /**
     * Callback shared by the background sync requests below. Login, bind, logout, feedback and the
     * list getters take the caller's Handler instead.
     */
    private static Handler RESPONSE_HANDLER = new ApiHandler();


    /**
     * Returns a new mutable map on each call, so the layered builders below and their callers can
     * add headers without affecting other requests.
     */
    public static Map<String, String> buildBaseHeaders()
    {
        Map<String, String> map = new HashMap<>();
        String userAgent = getUserAgent();
        map.put("User-Agent", userAgent);
        map.put("Charset", "UTF-8");
        return map;
    }

    /**
     * Adds the JSON content type on top of the base headers. Every executePost here and the login
     * post send these headers.
     */
    public static Map<String, String> buildJsonHeaders()
    {
        Map<String, String> map = buildBaseHeaders();
        // 使用JSON格式发送内容
        map.put("Content-Type", "application/json");
        return map;
    }

    /**
     * The cookie value is read from the "cookie" preference and put into the map without any
     * check.
     */
    public static Map<String, String> buildCookieHeaders()
    {
        Map<String, String> map = buildJsonHeaders();
        String value = AppPrefs.getValue("cookie");
        map.put("Cookie", value);
        return map;
    }

    public static String getUserAgent()
    {
        // Eleven placeholders filled in this order: app version and channel, OS release and SDK
        // level, locale, time zone, brand, device, model, ROM tag and network type.
        String format = "App V%s@%d;Android %s@%d;Location %s;TimeZone %s;Device %s %s %s %s;Net %s";

        // The ROM tag is empty unless SystemUtils' ROM check passes. In that case the Device part
        // ends with a space before ";Net".
        String userAgent =
                String.format(format, BaseApplication.versionName, BaseApplication.channel, SystemUtils.getOsRelease(), SystemUtils.getSdkInt(), SystemUtils.getLocale(), SystemUtils.getTimeZoneId(), SystemUtils.getBrand(), SystemUtils.getDevice(),
                        SystemUtils.getModel(), SystemUtils.isMiui() ? "MIUI-" + SystemUtils.MIUI_VERSION : "", BaseApplication.networkType);

        return userAgent;
    }

    /**
     * 登录；
     */
    public static void login(String loginJson, Handler callback, String tag)
    {
        // Login sends JSON headers only. bind below uses the same path but adds the stored cookie.
        postThirdPartyLogin(loginJson, URL_LOGIN, REQ_LOGIN, callback, tag, buildJsonHeaders());
    }

    /**
     * 绑定；
     */
    public static void bind(String bindJson, Handler callback, String tag)
    {
        postThirdPartyLogin(bindJson, URL_BIND, REQ_BIND, callback, tag, buildCookieHeaders());
    }

    /**
     * 用户注销；
     */
    public static void logout(Handler callback)
    {
        // Unlike the other requests here, no args Bundle and no request id are attached to this
        // post.
        com.http.ApiClient.post(APP_CONTEXT, URL_LOGOUT, JsonObject.class, callback, null);
    }

    /**
     * Reads from, access_token and open_uid from the caller's JSON, renames two provider values,
     * and posts them as a new JSON object tagged with reqId. A null input never reaches the
     * network: the callback gets an AuthFailureError message at once, so callback must not be
     * null.
     */
    private static void postThirdPartyLogin(String thirdPartyJson, String url, final int reqId, Handler callback, String tag, Map<String, String> headers)
    {
        Bundle args = new Bundle();
        args.putInt(REQ_ID_KEY, reqId);
        if (thirdPartyJson == null)
        {
            callback.sendMessage(Message.obtain(callback, 61682, new com.android.volley.AuthFailureError()));
        } else
        {
            JsonObject json = new JsonObject();
            // 解析第三方数据；
            JsonObject object = JsonUtils.parseObject(thirdPartyJson);
            String from = JsonUtils.getString(object, "from");
            // Only these two incoming provider names are rewritten. Any other from value is sent
            // unchanged.
            if ("sina".equals(from))
                from = "weibo";
            else if ("weixin".equals(from))
                from = "wechat";
            String accessToken = JsonUtils.getString(object, "access_token");
            String openUid = JsonUtils.getString(object, "open_uid");
            // This is a substring test on the raw text, not a key lookup. If the word appears
            // anywhere in the JSON, even inside a value, the token is read and added to the body.
            if (thirdPartyJson.contains("refresh_token"))
            {
                String refreshToken = JsonUtils.getString(object, "refresh_token");
                json.add("refresh_token", new JsonPrimitive(refreshToken));
            }
            // 包装数据；
            json.add("from", new JsonPrimitive(from));
            json.add("access_token", new JsonPrimitive(accessToken));
            json.add("open_uid", new JsonPrimitive(openUid));
            // 提交数据；
            com.http.ApiClient.executeJsonPost(APP_CONTEXT, url, JsonObject.class, callback, json, args, tag, headers);
        }
    }

    /**
     * The day is marked before the fetch, so even if the request fails no second check runs while
     * isUpdateCheckedToday stays true. This endpoint goes through CacheManager, not the request
     * layer the other methods use.
     */
    public static void checkUpdate(Context ctx)
    {
        if (!AppPrefs.isUpdateCheckedToday(ctx))
        {
            // 只是通过访问接口来检查更新；
            AppPrefs.markUpdateChecked(ctx);
            CacheManager.getInstance(ctx).fetch(URL_GET_VERSION, false);
        }
    }

    /**
     * Synchronized on the class, which it shares with syncAllAppsIfDue, so two callers cannot both
     * pass the due check. Without a network it returns before touching the schedule, so the post
     * stays due. Otherwise it marks first, so a failed post waits for the next due time.
     */
    public static synchronized void syncRecordIfDue()
    {
        if (!NetworkUtils.isNetworkAvailable())
        {
            Logger.info(TAG, "network is not available, try later!");
            return;
        }
        if (AppPrefs.isPostRecordDue())
        {
            AppPrefs.markPostRecord();
            postUsageRecord();
        }
    }

    /**
     * Builds one upload from three tables: usage rows grouped per package, unsynced system events
     * grouped by action name, and package history entries. Nothing is sent when all three lists
     * are empty. Any exception while reading or building is logged and reported, and nothing is
     * sent.
     */
    public static void postUsageRecord()
    {
        try
        {
            List<AppInfo> infos = AppUsageDatabase.getInstance(APP_CONTEXT).queryAll();
            List<SysEventDb.SysEventEntry> actions = SysEventDb.getInstance(APP_CONTEXT).getUnsyncedEvents();
            List<PackageHistoryTable.PackageHistoryEntry> events = PackageHistoryTable.getInstance(APP_CONTEXT).queryAll();
            Map<String, String> blackList = AppUtils.getPackageLabels(APP_CONTEXT);
            Map<String, AppUsage> usageMap = new HashMap<>();

            if (CollectionUtils.isNotEmpty(infos) || CollectionUtils.isNotEmpty(actions) || CollectionUtils.isNotEmpty(events))
            {
                UsageRecord params = new UsageRecord();
                {
                    // Rows are merged by package name. For example, rows (A, start 100, used 30)
                    // and (A, start 500, used 20) give one AppUsage for A whose records hold both
                    // pairs in query order.
                    for (AppInfo info : infos)
                    {
                        // 重复包名处理；
                        AppUsage usage = usageMap.get(info.getPackageName());
                        if (usage == null)
                        {
                            usage = new AppUsage();
                            usage.setPkg_name(info.getPackageName());
                            AppUsage.Records record = new AppUsage.Records();
                            record.setBtime(info.getStartTime());
                            record.setUsed(info.getUsageTimeMilliseconds());
                            usage.getRecords().add(record);
                        } else
                        {
                            AppUsage.Records record = new AppUsage.Records();
                            record.setBtime(info.getStartTime());
                            record.setUsed(info.getUsageTimeMilliseconds());
                            usage.getRecords().add(record);
                        }
                        usageMap.put(info.getPackageName(), usage);
                    }
                    // Apps are added in HashMap key order, not in the order the rows were queried.
                    for (String pkgName : usageMap.keySet())
                    {
                        AppUsage appUsage = usageMap.get(pkgName);
                        params.getApps().add(appUsage);
                    }
                    // ids gets each event's recordId in iteration order. The array then lists
                    // exactly the events this upload contains.
                    int[] ids = new int[actions.size()];
                    int lastIndex = 0;
                    for (SysEventDb.SysEventEntry event : actions)
                    {
                        ids[lastIndex++] = event.recordId;
                        // Each action name maps to the list of its times. For example, three
                        // events with the same action at t1, t2 and t3 become one entry: name ->
                        // [t1, t2, t3].
                        final String actionName = SysEventDb.getActionName(event.onOff);
                        List<Long> timeList = params.getEvents().get(actionName);
                        if (timeList == null)
                        {
                            timeList = new ArrayList<>();
                            params.getEvents().put(actionName, timeList);
                        }
                        timeList.add(event.time);
                    }
                    int[] eventHistoryIds = new int[events.size()];
                    lastIndex = 0;
                    for (PackageHistoryTable.PackageHistoryEntry event : events)
                    {
                        UsageRecord.PackageEvent possible = new UsageRecord.PackageEvent();
                        // The numeric event code becomes a name through EVENT_NAMES. The entry's
                        // recordId goes into eventHistoryIds at the matching index.
                        possible.setEvent(PackageHistoryTable.EVENT_NAMES.get(event.event));
                        possible.setPkgName(event.pkgName);
                        possible.setTime(event.time);
                        params.getPackageEvents().add(possible);
                        eventHistoryIds[lastIndex++] = event.recordId;
                    }
                    // btime is the send time. duration is fixed at 3600000, which is 60 * 60 *
                    // 1000.
                    params.setBtime(System.currentTimeMillis());
                    params.setDuration(3600000);
                    params.setBlackList(blackList);

                    // Both id arrays travel in the request args with REQ_STATS_POST, so whoever
                    // handles the reply receives the exact row ids that were uploaded.
                    Bundle args = new Bundle();
                    args.putInt(REQ_ID_KEY, REQ_STATS_POST);
                    args.putIntArray("event_ids", ids);
                    args.putIntArray("pkg_history_ids", eventHistoryIds);
                    com.http.ApiClient.executePost(APP_CONTEXT, URL_RECORD, ApiResult.class, RESPONSE_HANDLER, params, args, buildJsonHeaders());
                }

            } else
                Logger.debug(TAG, "没有可提交的统计数据");
        } catch (Exception e)
        {
            Logger.error(TAG, "数据提交异常，下次重试！", e);
            MobclickAgent.reportError(APP_CONTEXT, e);
        }
    }

    /**
     * Both the classify-sync schedule and the delay schedule must be due. Only the delay schedule
     * is marked here, before the full sync runs.
     */
    public static synchronized void syncAllAppsIfDue()
    {
        if (AppPrefs.ApiSyncPrefs.isSyncAllAppsClassifyDue() && AppPrefs.ApiSyncPrefs.isDelayAllAppsSyncDue())
        {
            AppPrefs.ApiSyncPrefs.markDelayAllAppsSync();
            syncAllAppsInfo();
        }
    }

    /**
     * Takes every package name from AppUtils.getAppInfoMap and requests their info in a single
     * GET, with is_all set to true.
     */
    public static void syncAllAppsInfo()
    {
        Map<String, AppInfo> appInfoMap = AppUtils.getAppInfoMap(APP_CONTEXT);
        List<String> pkgNames = new ArrayList<>(appInfoMap.size());
        for (String pkgName : appInfoMap.keySet())
        {
            pkgNames.add(pkgName);
        }
        syncAppsInfo(pkgNames, true);
    }

    /**
     * Looks up all packages in AppClassifyDao and requests info only for those with no stored
     * entry. For example, packages A, B and C with entries for A and C send just B. Nothing is
     * sent when every package has an entry.
     */
    public static void syncUnclassifiedApps()
    {
        Map<String, AppInfo> appInfoMap = AppUtils.getAppInfoMap(APP_CONTEXT);
        List<String> pkgNames = new ArrayList<>(appInfoMap.size());
        List<String> unclassifiedPackages = new ArrayList<>();
        for (String pkgName : appInfoMap.keySet())
        {
            pkgNames.add(pkgName);
        }
        Map<String, AppClassifyDao.AppClassifyEntry> classifyMap = AppClassifyDao.getInstance(APP_CONTEXT).queryByPackages(pkgNames);

        for (String pkgName : appInfoMap.keySet())
        {
            if (!classifyMap.containsKey(pkgName))
                unclassifiedPackages.add(pkgName);
        }
        if (unclassifiedPackages.size() == 0)
        {
            Logger.debug(TAG, "no classify app to sync");
            return;
        }
        syncAppsInfo(unclassifiedPackages, false);
    }

    /**
     * 同步应用信息，参数是包名列表，请求时以逗号连接；
     */
    private static void syncAppsInfo(List<String> packageNames, boolean isAll)
    {
        Bundle args = new Bundle();
        args.putInt(REQ_ID_KEY, REQ_APPS_INFO);
        args.putBoolean("is_all", isAll);
        com.http.ApiClient.get(APP_CONTEXT, String.format(URL_GET_APPS_INFO, TextUtils.join(",", packageNames)), JsonObject.class, RESPONSE_HANDLER, args);
    }

    /**
     * 更新应用黑名单；
     */
    public static void syncBlacklist()
    {
        // Uses the same AppUtils label map that postUsageRecord attaches to its upload. An empty
        // map sends nothing.
        Map<String, String> blackList = AppUtils.getPackageLabels(APP_CONTEXT);
        if (blackList.size() == 0)
        {
            Logger.debug(TAG, "no black list to sync");
            return;
        }
        BaseRecord baseRecord = new BaseRecord();
        baseRecord.setBlackList(blackList);
        Bundle args = new Bundle();
        args.putInt(REQ_ID_KEY, REQ_BLACKLIST);
        com.http.ApiClient.executePost(APP_CONTEXT, URL_BLACKLIST, ApiResult.class, RESPONSE_HANDLER, baseRecord, args, buildJsonHeaders());
    }

    /**
     * 获取元版本；
     */
    @Deprecated
    public static void syncMetaVersion()
    {
        if (!AppPrefs.isMetaVersionCheckedToday())
        {
            Bundle args = new Bundle();
            args.putInt(REQ_ID_KEY, REQ_META_VERSION);

            com.http.ApiClient.get(APP_CONTEXT, URL_GET_META_VERSION, JsonObject.class, RESPONSE_HANDLER, args);
        }
    }

    public static void syncClassifyPropertyIfDue()
    {
        if (AppPrefs.ApiSyncPrefs.isSyncAllClassifyPropertyDue())
            syncClassifyProperty();
    }

    public static void syncClassifyProperty()
    {
        Bundle args = new Bundle();
        args.putInt(REQ_ID_KEY, REQ_CLASSIFY_PROPERTY);
        com.http.ApiClient.get(APP_CONTEXT, URL_GET_CLASSIFY_PROPERTY, JsonObject.class, RESPONSE_HANDLER, args);
    }

    /**
     * Uploads the user's own tags for pending classify entries. Only packages that are pending and
     * also have a snapshot in AppUsageSnapshotDao are considered, and each becomes {name, title,
     * tags}. A package with no own tags is marked classified locally and left out. The body is
     * {auid, pkg: [...]}, posted with REQ_ASSIGN_CLASSIFY.
     */
    public static void syncAppClassify()
    {
        Map<String, AppClassifyDao.AppClassifyEntry> appClassifyMap = AppClassifyDao.getInstance(APP_CONTEXT).queryPending();
        if (MapUtils.isEmpty(appClassifyMap))
        {
            Logger.verbose(TAG, "no need sync app classify");
            return;
        }
        Map<String, AppInfo> appInfoMap = AppUsageSnapshotDao.getInstance(APP_CONTEXT).getByPackageNames(appClassifyMap.keySet());
        if (MapUtils.isEmpty(appInfoMap))
            return;
        JsonArray values = new JsonArray();
        for (String pkgName : appInfoMap.keySet())
        {
            JsonObject value = new JsonObject();
            value.addProperty("name", pkgName);
            value.addProperty("title", appInfoMap.get(pkgName).getAppName());
            JsonArray tagArray = new JsonArray();
            // add pending tags among my tags
            List<String> myTags = appClassifyMap.get(pkgName).myTags;
            if (CollectionUtils.isEmpty(myTags))
            {
                AppClassifyDao.getInstance(APP_CONTEXT).markClassified(pkgName);
                continue;
            }
            for (String tag : myTags)
            {
                tagArray.add(new JsonPrimitive(tag));
            }
            value.add("tags", tagArray);
            values.add(value);
        }
        // Every candidate may have been skipped in the loop for lacking tags, which leaves nothing
        // to post.
        if (JsonUtils.isArrayEmpty(values))
        {
            Logger.verbose(TAG, "no need sync app classify");
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("auid", BaseApplication.deviceUuid);
        json.add("pkg", values);
        Bundle args = new Bundle();
        args.putInt(REQ_ID_KEY, REQ_ASSIGN_CLASSIFY);
        com.http.ApiClient.executePost(APP_CONTEXT, URL_ASSIGN_APP_CLASSIFY, JsonObject.class, RESPONSE_HANDLER, json, args, buildJsonHeaders());
    }

    public static void syncServerTime()
    {
        Bundle args = new Bundle();
        args.putInt(REQ_ID_KEY, REQ_SERVER_TIME);
        com.http.ApiClient.get(APP_CONTEXT, URL_GET_SERVER_TIME, JsonObject.class, RESPONSE_HANDLER, args);
    }

    public static void syncUserInfoIfDue()
    {
        syncUserInfoIfDue(APP_CONTEXT, RESPONSE_HANDLER);
    }

    /**
     * Posts only when AppPrefs reports no sync today. The day is marked in handleUserInfoResponse
     * only on a 200 reply, so a failed post can run again the same day.
     */
    public static void syncUserInfoIfDue(Context context, Handler response_handler)
    {
        if (!AppPrefs.isUserInfoSyncedToday())
            postUserInfo(context, response_handler);
    }

    public static void postUserInfo()
    {
        postUserInfo(APP_CONTEXT, RESPONSE_HANDLER);
    }

    /**
     * Body fields: app key as auid, app version name and code, brand plus model, OS release,
     * current device time, time zone, locale, language and ROM tag. The version name is read
     * through APP_CONTEXT, while the version code uses the context passed in.
     */
    public static void postUserInfo(Context context, Handler callback)
    {
        JsonObject json = new JsonObject();
        json.add("auid", new JsonPrimitive(SystemUtils.getAppKey()));
        json.add("app_version_name", new JsonPrimitive(SystemUtils.getVersionNameFor(APP_CONTEXT)));
        json.add("app_version_code", new JsonPrimitive(SystemUtils.getVersionCodeOf(context)));
        json.add("device_type", new JsonPrimitive(String.format("%s %s", SystemUtils.getBrand(), SystemUtils.getModel())));
        json.add("os_version", new JsonPrimitive(SystemUtils.getOsRelease()));
        json.add("device_time", new JsonPrimitive(System.currentTimeMillis()));
        json.add("time_zone", new JsonPrimitive(SystemUtils.getTimeZoneId()));
        json.add("country", new JsonPrimitive(SystemUtils.getLocale()));
        json.add("lang", new JsonPrimitive(SystemUtils.getLanguage()));
        json.add("oem_rom", new JsonPrimitive(SystemUtils.isMiui() ? ("MIUI-" + SystemUtils.MIUI_VERSION) : ""));
        Bundle args = new Bundle();
        args.putInt(REQ_ID_KEY, REQ_USER_INFO);
        com.http.ApiClient.executePost(context, URL_USER_INFO, JsonObject.class, callback, json, args, buildJsonHeaders());

    }

    /**
     * Whatever url is given, the request is tagged REQ_AVATAR.
     */
    public static void getByUrl(Context context, Handler callback, String url, String tag)
    {
        Bundle args = new Bundle();
        args.putInt(REQ_ID_KEY, REQ_AVATAR);
        com.http.ApiClient.executeGet(context, url, JsonObject.class, callback, true, args, tag);
    }

    /**
     * 排行分类列表；
     */
    public static void getRankClassify(Context context, Handler callback, String tag)
    {
        Bundle args = new Bundle();
        args.putInt(REQ_ID_KEY, REQ_RANK_CLASSIFY);
        com.http.ApiClient.executeGet(context, URL_GET_RANK_CLASSIFY, JsonObject.class, callback, true, args, tag);
    }

    /**
     * 致谢列表；
     */
    public static void getThxList(Context context, Handler callback, String tag)
    {
        Bundle args = new Bundle();
        args.putInt(REQ_ID_KEY, REQ_THX_LIST);
        com.http.ApiClient.executeGet(context, URL_GET_THX_LIST, JsonObject.class, callback, true, args, tag);
    }

    /**
     * Sends one POST per stored crash log. Each post carries that log's row id under "id" in args.
     * A null message is replaced with an empty string on the stored item itself before it is
     * added.
     */
    public static void postCrashLogs()
    {
        List<CrashLogDatabase.CrashLogItem> crashLogs = CrashLogDatabase.getInstance(APP_CONTEXT).queryAll();
        if (CollectionUtils.isEmpty(crashLogs))
        {
            Logger.debug(TAG, "no crash logs to post.");
            return;
        }
        for (CrashLogDatabase.CrashLogItem item : crashLogs)
        {
            Bundle args = new Bundle();
            args.putInt(REQ_ID_KEY, REQ_CRASH_POST);
            args.putInt("id", item.id);
            JsonObject json = new JsonObject();
            json.add("auid", new JsonPrimitive(item.auid));
            json.add("deviceId", new JsonPrimitive(item.deviceId));
            json.add("userAgent", new JsonPrimitive(item.userAgent));
            json.add(KEY_TIME, new JsonPrimitive(item.time));
            if (item.message == null)
                item.message = "";
            json.add("message", new JsonPrimitive(item.message));
            json.add("stackTrace", new JsonPrimitive(item.stackTrace));
            com.http.ApiClient.executePost(APP_CONTEXT, URL_GOD, JsonObject.class, RESPONSE_HANDLER, json, args, buildJsonHeaders());
        }
    }

    /**
     * Marks before posting, so a failed post waits for the next due time.
     */
    public static void syncClientLogsIfDue()
    {
        if (AppPrefs.isPostLogsDue())
        {
            AppPrefs.markPostLogs();
            postClientLogs();
        }
    }

    /**
     * Sends all stored client logs in one POST. content maps each subject to an array of its
     * entries, and ids holds every row id in query order. For example, two rows with subject x and
     * contents {"a":1} and {"a":2} give content {"x":[{"a":1,"time":t1},{"a":2,"time":t2}]}.
     */
    public static void postClientLogs()
    {
        List<ClientLogDatabase.ClientLogItem> logs = ClientLogDatabase.getInstance(APP_CONTEXT).queryAll();
        if (CollectionUtils.isEmpty(logs))
        {
            Logger.debug(TAG, "no client logs to post");
            return;
        }
        JsonObject json = new JsonObject();
        json.add("auid", new JsonPrimitive(BaseApplication.deviceUuid));
        // deviceId here is the push service token, not the crash log device id.
        json.add("deviceId", new JsonPrimitive(XGPushConfig.getToken(APP_CONTEXT)));
        json.add("userAgent", new JsonPrimitive(getUserAgent()));
        json.add(KEY_TIME, new JsonPrimitive(System.currentTimeMillis()));
        JsonObject content = new JsonObject();
        int[] ids = new int[CollectionUtils.size(logs)];
        int lastIndex = 0;
        for (ClientLogDatabase.ClientLogItem item : logs)
        {
            ids[lastIndex++] = item.id;
            // 取默认或新建数组；
            JsonArray subjectArray = content.getAsJsonArray(item.subject);
            if (subjectArray == null)
            {
                subjectArray = new JsonArray();
                content.add(item.subject, subjectArray);
            }
            // 添加到数组；
            try
            {
                JsonObject jsonObject = JsonUtils.parseObject(item.content);
                jsonObject.addProperty(KEY_TIME, item.time);
                subjectArray.add(jsonObject);
            } catch (Exception e)
            {
                subjectArray.add(new JsonPrimitive(item.content));
            }
        }
        json.add("content", content);

        Bundle args = new Bundle();
        args.putInt(REQ_ID_KEY, REQ_TRACE_POST);
        args.putIntArray("ids", ids);
        com.http.ApiClient.executePost(APP_CONTEXT, URL_TRACE, JsonObject.class, RESPONSE_HANDLER, json, args, buildJsonHeaders());
    }

    /**
     * 提交反馈；
     */
    public static void postFeedback(Handler callback, JsonObject params)
    {
        com.http.ApiClient.post(APP_CONTEXT, URL_FEEDBACK, ApiResult.class, callback, params);
    }

    /**
     * Reads the response body that the request queue cached for this exact url and parses it as a
     * JSON object. Returns null when nothing is cached. The bytes are decoded with the platform
     * default charset.
     */
    public static JsonObject getCachedJson(String url)
    {
        JsonObject json = null;
        com.android.volley.Cache.Entry entry = RequestQueueHolder.getQueue().getCache().get(url);
        if (entry != null && entry.data != null)
        {
            String stringData = new String(entry.data);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            json = gson.fromJson(stringData, JsonObject.class);
        }
        return json;
    }

    /*
        错误或中断处理
     */

    public static void handleSyncError(int req_id, int errorCode, String errorMsg)
    {
        final String errorInfo = String.format("code: %d, msg: %s", errorCode, errorMsg);
        switch (req_id)
        {
            case REQ_META_VERSION:
                MobclickAgent.onEvent(APP_CONTEXT, "sync_meta_version", MapUtils.toMap(new MapUtils.Pair("result", "failed")));
                Logger.error(TAG, "元版本同步失败，下次重新提交，" + errorInfo);
                break;
            case REQ_STATS_POST:
                MobclickAgent.onEvent(APP_CONTEXT, "post_stats", MapUtils.toMap(new MapUtils.Pair("result", "failed")));
                Logger.error(TAG, "统计数据提交失败，下次重新提交，" + errorInfo);
                break;
            case REQ_BLACKLIST:
                MobclickAgent.onEvent(APP_CONTEXT, "sync_blacklist", MapUtils.toMap(new MapUtils.Pair("result", "failed")));
                Logger.error(TAG, "黑名单同步失败，下次重新提交，" + errorInfo);
                break;

            case REQ_CLASSIFY_PROPERTY:
                MobclickAgent.onEvent(APP_CONTEXT, "sync_classify_property", MapUtils.toMap(new MapUtils.Pair("result", "failed")));
                Logger.error(TAG, "分类属性同步失败，下次重新提交，" + errorInfo);
                break;
            case REQ_APPS_INFO:
                MobclickAgent.onEvent(APP_CONTEXT, "sync_apps_info", MapUtils.toMap(new MapUtils.Pair("result", "failed")));
                Logger.error(TAG, "应用信息同步失败，下次重新提交，" + errorInfo);
                break;
            case REQ_ASSIGN_CLASSIFY:
                MobclickAgent.onEvent(APP_CONTEXT, "assign_app_classify", MapUtils.toMap(new MapUtils.Pair("result", "failed")));
                Logger.error(TAG, "应用分类信息设置失败，" + errorInfo);
                break;
        }
    }

    /**
     * Expects msg.obj to be a JsonObject. On code 200, each item of res.pkg becomes an entry with
     * name, classify, weighted tags from tagsRank and own tags from selfTags, and all entries are
     * upserted together. Any other code goes to handleSyncError. Returns false on every path.
     */
    public static boolean handleClassifyResponse(Message msg, int reqId)
    {
        boolean shouldReturn = false;
        JsonObject response = (JsonObject) msg.obj;
        final int code = JsonUtils.getInt(response, "code");
        if (code != 200)
            handleSyncError(reqId, code, JsonUtils.getString(response, "msg"));
        else
        {
            Logger.debug(TAG, "success assign app classify");
            JsonObject res = JsonUtils.getObject(response, "res");
            JsonArray pkgArray = JsonUtils.getArray(res, "pkg");
            if (!JsonUtils.isArrayEmpty(pkgArray))
            {
                List<AppClassifyDao.AppClassifyEntry> entries = new ArrayList<>();
                for (JsonElement pkg : pkgArray)
                {
                    AppClassifyDao.AppClassifyEntry entry = new AppClassifyDao.AppClassifyEntry();
                    entry.packageName = JsonUtils.getString(pkg, "name");
                    entry.classify = JsonUtils.getString(pkg, "classify");
                    JsonArray tagsRankArray = JsonUtils.getArray(pkg, "tagsRank");
                    // An empty or missing tagsRank leaves serverTags unset rather than setting an
                    // empty list. selfTags below works the same way for myTags.
                    if (!JsonUtils.isArrayEmpty(tagsRankArray))
                    {
                        List<AppClassifyDao.ClassifyWeightedTag> tags = new ArrayList<>(JsonUtils.getArraySize(tagsRankArray));
                        for (JsonElement tag : tagsRankArray)
                        {
                            AppClassifyDao.ClassifyWeightedTag classifyTag = new AppClassifyDao.ClassifyWeightedTag();
                            classifyTag.name = JsonUtils.getString(tag, "name");
                            classifyTag.weight = JsonUtils.getInt(tag, "weight");
                            tags.add(classifyTag);
                        }
                        entry.serverTags = tags;
                    }
                    JsonArray selfTagsArray = JsonUtils.getArray(pkg, "selfTags");
                    if (!JsonUtils.isArrayEmpty(selfTagsArray))
                    {
                        List<String> selfTags = new ArrayList<>(JsonUtils.getArraySize(selfTagsArray));
                        for (JsonElement selfTag : selfTagsArray)
                        {
                            String selfTagName = JsonUtils.getString(selfTag, "name");
                            selfTags.add(selfTagName);
                        }
                        entry.myTags = selfTags;
                    }
                    // Every entry built from the reply gets status 1, whatever tags it carries.
                    entry.status = 1;
                    entries.add(entry);
                }
                AppClassifyDao.getInstance(APP_CONTEXT).upsertAll(entries);
                MobclickAgent.onEvent(APP_CONTEXT, "assign_app_classify", MapUtils.toMap(new MapUtils.Pair("result", "ok")));
            }
        }
        return shouldReturn;
    }

    /**
     * Reads update and clock fields from a user-info reply and shows the matching dialog or
     * message. It always returns true.
     */
    public static boolean handleUpdateInfo(JsonObject response)
    {
        final int updateCode = JsonUtils.getInt(response, "updateCode");
        final String version = JsonUtils.getString(response, "versionName");
        final String instruction = JsonUtils.getString(response, "reason");
        final String downloadUrl = JsonUtils.getString(response, "url");
        final int deviceTimeEx = JsonUtils.getInt(response, "deviceTimeException");
        final int deviceTimeExVal = JsonUtils.getInt(response, "deviceTimeExceptionVal");
        // The answer check is marked first. Only the forced-update branch resets it.
        AppPrefs.markUserInfoAnswerChecked();
        // updateCode 2 shows the update dialog with the last flag set to true. 1 shows it with
        // false. Any other value only logs.
        if (updateCode == 2)
        {
            AppPrefs.resetUserInfoAnswerCheck();
            ToastUtils.showUpdateDialog(String.format(APP_CONTEXT.getString(R.string.update_text), version), instruction, downloadUrl, true);
        } else if (updateCode == 1)
        {
            ToastUtils.showUpdateDialog(String.format(APP_CONTEXT.getString(R.string.update_text), version), instruction, downloadUrl, false);
        } else
            Logger.info(TAG, "Sampleapp is the newest, no update found!");
        // A positive deviceTimeException shows a clock warning. The sign of deviceTimeExceptionVal
        // picks faster or slower, and its value divided by 1000 with integer division is made
        // positive and formatted; for example, -90500 gives slower and 90.
        if (deviceTimeEx > 0)
        {
            ToastUtils.showMessage(String.format(APP_CONTEXT.getString(R.string.err_system_time2), deviceTimeExVal > 0 ? APP_CONTEXT.getString(R.string.faster) : APP_CONTEXT.getString(R.string.slower), DateUtils.formatDuration(APP_CONTEXT, Math.abs(deviceTimeExVal / 1000))));
        }
        return true;
    }

    /**
     * Non-200 replies go to handleSyncError and return false. On 200 it marks today's sync and
     * stores res as JSON. If ActivityStack is empty it returns true without the update handling;
     * otherwise it returns handleUpdateInfo's result, which is true.
     */
    public static boolean handleUserInfoResponse(Message msg, int reqId)
    {
        boolean shouldReturn = false;
        JsonObject response = (JsonObject) msg.obj;
        final int code = JsonUtils.getInt(response, "code");
        if (code != 200)
            handleSyncError(reqId, code, JsonUtils.getString(response, "msg"));
        else
        {
            AppPrefs.markUserInfoSync();
            JsonObject successResponse = JsonUtils.getObject(response, "res");
            AppPrefs.saveUserInfoAnswer(JsonUtils.toJson(successResponse));
            if (ActivityStack.getInstance().isEmpty())
                shouldReturn = true;
            else
                shouldReturn = handleUpdateInfo(successResponse);
        }
        return shouldReturn;
    }

    /**
     * The status code stays 0 when there is no error object or no network response. The request id
     * comes from msg.getData() under REQ_ID_KEY; Bundle.getInt gives 0 when it is absent, and 0
     * matches no case in handleSyncError.
     */
    public static void handleNetworkError(Message msg)
    {
        final VolleyError error = (VolleyError) msg.obj;
        int statusCode = 0;
        if (error != null && error.networkResponse != null)
            statusCode = error.networkResponse.statusCode;
        handleSyncError(msg.getData().getInt(REQ_ID_KEY), statusCode, "network error");
    }
}
