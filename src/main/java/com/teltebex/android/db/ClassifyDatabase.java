/*
 * Keeps a table of named categories, each with an index string and a color string, all stored as
 * text. The list can be replaced as a whole with replaceAll, read back as a map keyed by name, or
 * checked for a single name. The same lazily created instance serves all callers.
 */
package com.teltebex.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyDatabase extends MpmDbHelper {

    public static final String TABLE_NAME = "classify";

    public static final String COLUMN_INDEX = "_index";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_COLOR = "color";

    public static final String TAG = ClassifyDatabase.class.getSimpleName();
    public static final String CREATE_TABLE_SQL = String.format(
            "create table if not exists %s (%s text, %s text, %s text)",
            TABLE_NAME, COLUMN_INDEX, COLUMN_NAME, COLUMN_COLOR);

    private static ClassifyDatabase sInstance = null;

    private ClassifyDatabase(Context context) {
        super(context);
    }

    /**
     * Lazily creates the shared instance; only the first caller's context is used.
     */
    public static ClassifyDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppClassifyDao.class) {
                if (sInstance == null) {
                    sInstance = new ClassifyDatabase(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Deletes every row and then inserts the given items one by one, in list order. When
     * CollectionUtils reports the list empty, nothing is deleted and the old rows stay. The steps
     * run without a transaction, so a reader can see the table between the delete and the inserts.
     */
    public void replaceAll(List<ClassifyItem> list) {
        if (!CollectionUtils.isEmpty((Collection) list)) {
            this.deleteAll();
            for (ClassifyItem item : list) {
                this.addClassify(item);
            }
        }
    }

    /**
     * The insert itself is not wrapped in a try here.
     */
    public void addClassify(ClassifyItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_INDEX, item.index);
        values.put(COLUMN_NAME, item.name);
        values.put(COLUMN_COLOR, item.color);
        db.insert(TABLE_NAME, null, values);
    }

    /**
     * Errors are logged and reported, not thrown, so a caller cannot tell whether the delete
     * succeeded.
     */
    public void deleteAll() {
        try {
            db.delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            Logger.error(TAG, "failed to delete all", e);
            MobclickAgent.reportError(this.context, e);
        }
    }

    /**
     * Builds a map keyed by category name; if two rows share a name, the later one read replaces
     * the earlier. On error the entries read so far are returned.
     */
    public Map<String, ClassifyItem> queryAllByName() {
        final Map<String, ClassifyItem> map = new HashMap<String, ClassifyItem>();
        Cursor c = null;
        try {
            c = db.rawQuery(String.format("select * from %s", TABLE_NAME), null);
            if (CursorUtils.moveToFirst(c)) {
                do {
                    ClassifyItem item = new ClassifyItem();
                    item.index = CursorUtils.getString(c, COLUMN_INDEX);
                    item.name = CursorUtils.getString(c, COLUMN_NAME);
                    item.color = CursorUtils.getString(c, COLUMN_COLOR);
                    map.put(item.name, item);
                } while (CursorUtils.moveToNext(c));
            }
        } catch (Exception e) {
            Logger.error(TAG, "failed to find all", e);
            MobclickAgent.reportError(this.context, e);
        } finally {
            CursorUtils.close(c);
        }
        return map;
    }

    /**
     * Counts rows with this exact name and returns true when there is at least one. A failed query
     * is reported and yields false, the same answer as a name that is absent.
     */
    public boolean existsByName(String name) {
        boolean result = true;
        Cursor c = null;
        try {
            c = db.rawQuery(String.format("select count(*) as cnt from %s where %s=?", TABLE_NAME, COLUMN_NAME),
                    new String[]{String.valueOf(name)});
            if (!CursorUtils.moveToFirst(c))
                return false;
            return c.getInt(c.getColumnIndex("cnt")) > 0;
        } catch (Exception e) {
            Logger.error(TAG, "failed to check exists", e);
            MobclickAgent.reportError(this.context, e);
            result = false;
        } finally {
            CursorUtils.close(c);
        }
        return result;
    }

    public static class ClassifyItem {
        public String index;
        public String name;
        public String color;
    }
}
