/*
 * Exercises the time-record content provider through the ContentResolver at TimeRecordContract's
 * CONTENT_URI. It registers a change observer, deletes all rows, inserts one row, queries and logs
 * every row, and copies records to history through HistoryTimeRecordDatabase. Each method fetches
 * its own resolver and shares no state with the others. Results are only logged, never asserted.
 */
package com.app.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.test.AndroidTestCase;

import com.teltebex.android.db.HistoryTimeRecordDatabase;
import com.teltebex.android.db.TimeRecordContract;
import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.Logger;

public class ProviderTest extends AndroidTestCase {

    /**
     * 注册监听数据库变化观察者
     */
    public void registerObserver() {
        ContentResolver resolver = getContext().getContentResolver();
        Uri uri = TimeRecordContract.TimeRecordColumns.CONTENT_URI;
        // The Handler binds to the main Looper, so the calling thread needs no Looper of its own.
        Handler handler = new Handler(Looper.getMainLooper());
        ContentObserver observer = new UriChangeObserver(this, handler);
        // Passing true also notifies for descendant URIs, so a change to a single row such as
        // CONTENT_URI/5 reaches the observer too.
        resolver.registerContentObserver(uri, true, observer);
    }

    /**
     * 测试删除记录
     */
    public void deleteRecords() {
        ContentResolver resolver = getContext().getContentResolver();
        Uri uri = TimeRecordContract.TimeRecordColumns.CONTENT_URI;

        // Null selection and arguments delete every row. The returned value is the number of rows
        // deleted, not an ID.
        int i = resolver.delete(uri, null, null);
        Logger.info("test", "删除的对象ID：" + i);
    }

    /**
     * 测试插入记录
     */
    public void insertRecord() {
        ContentResolver resolver = getContext().getContentResolver();
        Uri uri = TimeRecordContract.TimeRecordColumns.CONTENT_URI;

        ContentValues values = new ContentValues();
        values.put("app_name", "24PI");
        long start_time = System.currentTimeMillis();
        values.put("type", "工具");
        values.put("type_id", 1);
        values.put("time", start_time);
        // insert returns the new row's URI. If the provider returns null instead, getPath on the
        // next line throws NullPointerException.
        Uri insertUri = resolver.insert(uri, values);
        String insertPath = insertUri.getPath();
        Logger.info("test", "------->" + insertPath);
    }

    /**
     * 测试查询记录
     */
    public void queryRecords() {
        ContentResolver resolver = getContext().getContentResolver();
        Uri uri = TimeRecordContract.TimeRecordColumns.CONTENT_URI;
        Cursor cursor = resolver.query(uri, null, null, null, null);

        if (CursorUtils.moveToFirstSafely(cursor)) {
            do {
                StringBuilder sb = new StringBuilder();
                // getColumnIndex gives -1 for a column the cursor lacks, so each of these three
                // columns must be present in the provider's result.
                sb.append("id:").append(cursor.getString(cursor.getColumnIndex("_id"))).append(",")
                        .append("AppName:").append(cursor.getString(cursor.getColumnIndex("app_name"))).append(",")
                        .append("type,").append(cursor.getString(cursor.getColumnIndex("type")));
                Logger.info("test", sb.toString());
            } while (CursorUtils.moveToNextSafely(cursor));
        }

        cursor.close();
    }

    public void resetDatabase() {
        HistoryTimeRecordDatabase historyDb = HistoryTimeRecordDatabase.getInstance(getContext());
        historyDb.copyRecordsToHistory();
    }
}
