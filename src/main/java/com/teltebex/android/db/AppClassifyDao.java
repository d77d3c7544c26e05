/*
 * Stores one classification record per app package in the app_classify table, with the
 * server-weighted tags and the locally added tags packed together as one JSON text in the tags
 * column. Each mutator first loads the current row with queryOne, then either inserts a fresh row
 * or updates the existing one. fromCursor and toContentValues translate between rows and
 * AppClassifyEntry objects. The status column drives a pending queue: markClassified writes 1,
 * addTag writes 0, and queryPending returns rows whose status is 0. One shared instance comes from
 * getInstance and is torn down with releaseInstance; statements run on the db handle inherited
 * from MpmDbHelper.
 */
package com.teltebex.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.JsonUtils;
import com.obretra.android.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppClassifyDao extends MpmDbHelper {
    public static final String TAG = AppClassifyDao.class.getSimpleName();
    public static final String APP_CLASSIFY_TABLE = "app_classify";
    public static final String COLUMN_PKG_NAME = "pkg_name";
    public static final String COLUMN_CLASSIFY = "classify";
    public static final String COLUMN_TAGS = "tags";
    public static final String COLUMN_STATUS = "status";
    /**
     * Sentinel meaning the caller chose no status; only upsert checks it, replacing it with the
     * stored status or with 1. AppClassifyEntry starts at 0, not at this value, so a caller must
     * set it explicitly to keep an existing row's status.
     */
    public static final int STATUS_UNSET = -11;

    /**
     * The table declares no key or unique constraint on pkg_name, so one row per package is kept
     * only by the lookup that precedes every insert in this class.
     */
    public static final String CREATE_TABLE_SQL = String.format(
            "create table if not exists %s (%s text, %s text, %s text, %s integer)",
            APP_CLASSIFY_TABLE, COLUMN_PKG_NAME, COLUMN_CLASSIFY, COLUMN_TAGS, COLUMN_STATUS);

    private static AppClassifyDao SHARED_INSTANCE = null;

    /**
     * Creates the shared instance on first use with double-checked locking. Only the context
     * passed on the call that creates it is used; later arguments are ignored until
     * releaseInstance clears the reference.
     */
    public static AppClassifyDao getInstance(Context context) {
        if (SHARED_INSTANCE == null) {
            synchronized (AppClassifyDao.class) {
                if (SHARED_INSTANCE == null) {
                    SHARED_INSTANCE = new AppClassifyDao(context);
                }
            }
        }
        return SHARED_INSTANCE;
    }

    /**
     * Calls the inherited release on the shared instance and drops the reference, so the next
     * getInstance builds a new one.
     */
    public static void releaseInstance() {
        if (SHARED_INSTANCE != null) {
            SHARED_INSTANCE.release();
            SHARED_INSTANCE = null;
        }
    }

    private AppClassifyDao(Context context) {
        super(context);
    }

    /**
     * Status 1 is a value queryPending does not select, and it is also the default upsert falls
     * back to when no status is known.
     */
    public void markClassified(String pkgName) {
        setStatus(pkgName, 1);
    }

    /**
     * Loads the row first because an update on a missing package would change nothing. A new row
     * gets an empty classify and empty tag lists, written as a tags object with empty "server" and
     * "my" arrays. For an existing row only the status column is rewritten, leaving classify and
     * tags as stored.
     */
    public void setStatus(String pkgName, int status) {
        // String.valueOf turns a null package name into the text "null", so the bound argument
        // itself is never null.
        AppClassifyEntry entry = queryOne(COLUMN_PKG_NAME + " = ?", new String[]{String.valueOf(pkgName)});
        if (entry == null) {
            entry = new AppClassifyEntry();
            entry.packageName = pkgName;
            entry.classify = "";
            entry.serverTags = new ArrayList<ClassifyWeightedTag>();
            entry.myTags = new ArrayList<String>();
            entry.status = status;
            db.insert(APP_CLASSIFY_TABLE, null, toContentValues(entry));
        } else {
            ContentValues values = new ContentValues();
            values.put(COLUMN_STATUS, status);
            db.update(APP_CLASSIFY_TABLE, values, COLUMN_PKG_NAME + "=?", new String[]{
                    entry.packageName
            });
        }
    }

    /**
     * Replaces whatever local tags the row held with a list holding only this tag. It also sets
     * status to 0 so the package shows up in queryPending again.
     */
    public void addTag(String pkgName, String tag) {
        AppClassifyEntry entry = queryOne(COLUMN_PKG_NAME + " = ?", new String[]{String.valueOf(pkgName)});
        if (entry == null) {
            entry = new AppClassifyEntry();
            entry.packageName = pkgName;
            entry.myTags = new ArrayList<String>();
            entry.myTags.add(tag);
            entry.status = 0;
            // classify is left null here, so the new row's classify column is NULL rather than the
            // empty string that setStatus writes.
            db.insert(APP_CLASSIFY_TABLE, null, toContentValues(entry));
        } else {
            // The row read back by queryOne keeps its classify and serverTags, so the full-row
            // update below rewrites those unchanged; only myTags and status differ.
            entry.myTags = new ArrayList<String>();
            entry.myTags.add(tag);
            entry.status = 0;
            db.update(APP_CLASSIFY_TABLE, toContentValues(entry), COLUMN_PKG_NAME + "=?", new String[]{
                    entry.packageName
            });
        }
    }

    /**
     * Fills all four columns. tags becomes one JSON object holding a "server" array of name/weight
     * objects and a "my" array of strings, for example serverTags [("game", 80)] and myTags
     * ["fav"] give {"server":[{"name":"game","weight":80}],"my":["fav"]}. Both arrays are added on
     * every call, left empty when their list has nothing, so rows written here always carry both
     * keys for fromCursor.
     */
    private static ContentValues toContentValues(AppClassifyEntry entry) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, entry.status);
        values.put(COLUMN_PKG_NAME, entry.packageName);
        values.put(COLUMN_CLASSIFY, entry.classify);

        JsonObject rootObj = new JsonObject();
        JsonArray serverArray = new JsonArray();
        if (CollectionUtils.isNotEmpty(entry.serverTags)) {
            JsonObject childObj;
            for (ClassifyWeightedTag tag : entry.serverTags) {
                childObj = new JsonObject();
                childObj.add("name", new JsonPrimitive(tag.name));
                childObj.add("weight", new JsonPrimitive(tag.weight));
                serverArray.add(childObj);
            }
        }

        JsonArray myArray = new JsonArray();
        if (CollectionUtils.isNotEmpty(entry.myTags)) {
            for (String tag : entry.myTags) {
                myArray.add(new JsonPrimitive(tag));
            }
        }

        rootObj.add("server", serverArray);
        rootObj.add("my", myArray);

        values.put(COLUMN_TAGS, JsonUtils.toJson(rootObj));
        return values;
    }

    /**
     * 插入或更新应用分类
     *
     * @param entry 应用分类
     */
    public void upsert(AppClassifyEntry entry) {
        // The stored row decides between insert and update, and its myTags and status feed the
        // merge and fallback below.
        final AppClassifyEntry existing = queryOne(AppClassifyDao.COLUMN_PKG_NAME + " = ?", new String[]{String.valueOf(entry.packageName)});
        if (existing == null) {
            // A brand-new row has no stored status to fall back on, so the sentinel becomes 1.
            if (STATUS_UNSET == entry.status) {
                entry.status = 1;
            }
            ContentValues values = toContentValues(entry);
            db.insert(AppClassifyDao.APP_CLASSIFY_TABLE, null, values);
        } else {
            List<String> myTags = existing.myTags;
            // The merge runs only when the stored row already has local tags. Otherwise
            // entry.myTags is written unchanged, even if it is null or empty.
            if (CollectionUtils.isNotEmpty(myTags)) {
//                如果客户端已存在该应用，则合并数据库和内存的myTags
                List<String> myTags2 = entry.myTags;
                if (CollectionUtils.isNotEmpty(myTags2)) {
                    for (String tag : myTags2) {
                        // Stored tags keep their order and incoming ones are appended only if
                        // absent: stored ["a","b"] with incoming ["b","c"] yields ["a","b","c"].
                        if (!myTags.contains(tag)) {
                            myTags.add(tag);
                        }
                    }
                }
                // The caller's entry is mutated: its myTags now refers to the merged list, and its
                // status may be rewritten below, both visible after the call returns.
                entry.myTags = myTags;
            }
            // Status is resolved in this order: the caller's value, then the stored value, then 1.
            // The second check covers a stored row that itself holds the sentinel.
            if (STATUS_UNSET == entry.status) {
                entry.status = existing.status;
            }
            if (STATUS_UNSET == entry.status) {
                entry.status = 1;
            }
            // Every column is rewritten, so classify and serverTags from the incoming entry
            // replace the stored ones outright, with no merge.
            ContentValues values = toContentValues(entry);
            db.update(AppClassifyDao.APP_CLASSIFY_TABLE, values, COLUMN_PKG_NAME + "=?", new String[]{
                    entry.packageName
            });
        }
    }

    /**
     * 插入或更新应用分类
     *
     * @param entries 应用分类列表
     */
    public void upsertAll(List<AppClassifyEntry> entries) {
        // Entries are processed one at a time and no transaction is opened here. An exception
        // stops the loop, leaves earlier upserts written and skips the rest. A null list fails the
        // same way; it is only logged and reported to Umeng analytics.
        try {
            for (AppClassifyEntry entry : entries) {
                upsert(entry);
            }
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while trying to update classify table", e);
            com.umeng.analytics.MobclickAgent.reportError(context, e);
        }
    }

    /**
     * Returns the classify value of the first matching row, or null when no row matches or the
     * query fails; the error is logged and reported rather than thrown.
     */
    public String queryClassify(final String packageName) {
        String sql = String.format("select %s from %s where %s=?", COLUMN_CLASSIFY, APP_CLASSIFY_TABLE, COLUMN_PKG_NAME);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(packageName)});
        try {
            if (CursorUtils.moveToFirst(cursor)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while trying to query entries", e);
            com.umeng.analytics.MobclickAgent.reportError(context, e);
        } finally {
            CursorUtils.close(cursor);
        }

        return null;
    }

    /**
     * Reads columns by name, so it fits the select * queries here. The tags text is parsed back
     * into the "server" and "my" arrays that toContentValues writes. Any parse or conversion
     * failure propagates to the calling query method, which catches it.
     */
    private AppClassifyEntry fromCursor(Cursor cursor) {
        AppClassifyEntry entry = new AppClassifyEntry();
        entry.packageName = CursorUtils.getString(cursor, COLUMN_PKG_NAME);
        entry.classify = CursorUtils.getString(cursor, COLUMN_CLASSIFY);

        final JsonObject tagsObj = JsonUtils.parseObject(CursorUtils.getString(cursor, COLUMN_TAGS));

        final JsonArray serverArray1 = JsonUtils.getArray(tagsObj, "server");
        List<ClassifyWeightedTag> serverTags = new ArrayList<ClassifyWeightedTag>(serverArray1.size());
        for (JsonElement serverObj1 : serverArray1) {
            final ClassifyWeightedTag tag = new ClassifyWeightedTag();
            tag.name = JsonUtils.getString(serverObj1, "name");
            tag.weight = JsonUtils.getInt(serverObj1, "weight");
            serverTags.add(tag);
        }

        final JsonArray myArray = JsonUtils.getArray(tagsObj, "my");
        List<String> myTags = new ArrayList<String>(myArray.size());
        for (JsonElement myTag : myArray) {
            myTags.add(myTag.getAsString());
        }

        entry.serverTags = serverTags;
        entry.myTags = myTags;
        entry.status = CursorUtils.getInt(cursor, COLUMN_STATUS);
        return entry;
    }

    /**
     * The condition is placed into the SQL text verbatim with no bound arguments, so callers pass
     * a complete literal WHERE expression such as "status = 0".
     */
    public AppClassifyEntry queryOne(String condition) {
        return queryOne(condition, null);
    }

    /**
     * Only the first row the cursor yields is returned, and there is no ORDER BY, so if a package
     * had two rows which one comes back is unspecified. Null means no row, or an error that was
     * logged and reported.
     */
    private AppClassifyEntry queryOne(String condition, String[] args) {
        String sql = String.format("select * from %s where %s", APP_CLASSIFY_TABLE, condition);
        Cursor cursor = db.rawQuery(sql, args);
        try {
            if (CursorUtils.moveToFirst(cursor)) {
                return fromCursor(cursor);
            }
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while trying to query classify entries", e);
            com.umeng.analytics.MobclickAgent.reportError(context, e);
        } finally {
            CursorUtils.close(cursor);
        }
        return null;
    }

    public Map<String, AppClassifyEntry> queryMap(String condition) {
        return queryMap(condition, null);
    }

    /**
     * Entries are keyed by packageName, so duplicate package rows collapse to the last one read. A
     * failure inside the read loop still returns the rows gathered so far rather than null.
     */
    private Map<String, AppClassifyEntry> queryMap(String condition, String[] args) {
        String sql = String.format("select * from %s where %s", APP_CLASSIFY_TABLE, condition);
        Cursor cursor = db.rawQuery(sql, args);
        Map<String, AppClassifyEntry> entries = new HashMap<String, AppClassifyEntry>();

        try {
            if (CursorUtils.moveToFirst(cursor)) {
                do {
                    AppClassifyEntry entry = fromCursor(cursor);
                    entries.put(entry.packageName, entry);
                } while (CursorUtils.moveToNext(cursor));
            }
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while trying to query classify entries", e);
            com.umeng.analytics.MobclickAgent.reportError(context, e);
        } finally {
            CursorUtils.close(cursor);
        }

        return entries;
    }

    /**
     * Builds one placeholder per package so every name is bound, not spliced into the SQL:
     * ["a","b"] gives "pkg_name in (?,?)" with args ["a","b"].
     */
    public Map<String, AppClassifyEntry> queryByPackages(Collection<String> pkgNames) {
        List<String> args = new ArrayList<String>();
        List<String> placeholders = new ArrayList<String>();
        for (String pkgName : pkgNames) {
            args.add(String.valueOf(pkgName));
            placeholders.add("?");
        }
        // An empty collection still produces "in (?)" bound to the empty string, so the result
        // holds at most the row whose pkg_name is "".
        if (args.isEmpty()) {
            args.add("");
            placeholders.add("?");
        }
        return queryMap(String.format("%s in (%s)", COLUMN_PKG_NAME, TextUtils.join(",", placeholders)),
                args.toArray(new String[args.size()]));
    }

    /**
     * Pending rows are those with status 0, the value addTag writes and AppClassifyEntry starts
     * with.
     */
    public Map<String, AppClassifyEntry> queryPending() {
        return queryMap(String.format("%s = 0", COLUMN_STATUS));
    }

    /**
     * Counts matching rows instead of loading them. It returns false both when no row matches and
     * when the query fails.
     */
    public boolean exists(String packageName) {
        Cursor cursor = null;
        try {
            String sql = String.format("select count(*) as cnt from %s where %s=?", APP_CLASSIFY_TABLE, COLUMN_PKG_NAME);
            cursor = db.rawQuery(sql, new String[]{String.valueOf(packageName)});
            if (CursorUtils.moveToFirst(cursor)) {
                return CursorUtils.getInt(cursor, "cnt") > 0;
            }
        } catch (Exception e) {
            Logger.error(TAG, "failed to check exists", e);
            com.umeng.analytics.MobclickAgent.reportError(context, e);
        } finally {
            CursorUtils.close(cursor);
        }
        return false;
    }

    /**
     * 带权重的标签
     */
    public static class ClassifyWeightedTag {
        /**
         * 标签名称
         */
        public String name;
        /**
         * 标签权重
         */
        public int weight;
    }

    /**
     * 应用分类
     */
    public static class AppClassifyEntry {
        /**
         * Lookup key for every query and update in this class.
         */
        public String packageName;
        public String classify;
        /**
         * Server tags with weights, stored under "server" in the tags JSON; upsert replaces them
         * and never merges them.
         */
        public List<ClassifyWeightedTag> serverTags;
        /**
         * Locally added tags, stored under "my"; upsert merges these with the stored ones when the
         * stored list is not empty.
         */
        public List<String> myTags;
        /**
         * Starts at 0, which queryPending treats as pending. Set STATUS_UNSET instead to make
         * upsert keep the stored status.
         */
        public int status = 0;
    }
}
