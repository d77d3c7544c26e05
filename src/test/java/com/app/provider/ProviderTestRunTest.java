/*
 * Drives ProviderTest's methods in the order insert, query, delete, then insert and reset, against
 * the content provider of the application Robolectric starts. After each step it checks the
 * table's row count through a query and the messages ProviderTest logged under the tag "test".
 */
package com.app.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.obretra.android.util.DateUtils;
import com.teltebex.android.db.HistoryTimeRecordDatabase;
import com.teltebex.android.db.TimeRecordContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Runs the first commit's ProviderTest methods, in their order, against the declared provider. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTestRunTest {

    /**
     * Idles the main looper first, so content-observer callbacks queued there have logged before
     * the log is read. The list holds every "test" message of the run so far, so checks use
     * contains rather than positions.
     */
    private static List<String> testLog() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("test")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Counts every row by querying the content URI with no projection, selection or order, and
     * closes the cursor before returning.
     */
    private static int count() {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(TimeRecordContract.TimeRecordColumns.CONTENT_URI, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void providerTestMethodsRunInOrder() {
        ProviderTest test = new ProviderTest();
        // The observer is registered before the first insert, so the change for row 1 reaches the
        // log.
        test.registerObserver();

        test.insertRecord();
        assertEquals(1, count());
        List<String> log = testLog();
        assertTrue(log.toString(), log.contains("------->/timerecord_table/1"));
        assertTrue(log.toString(), log.contains("objectData base has changed ---->/timerecord_table/1"));

        test.queryRecords();
        assertTrue(testLog().contains("id:1,AppName:24PI,type,工具"));

        test.deleteRecords();
        assertEquals(0, count());
        log = testLog();
        assertTrue(log.toString(), log.contains("删除的对象ID：1"));
        assertTrue(log.toString(), log.contains("objectData base has changed ---->/timerecord_table"));

        // resetDatabase copies what the provider holds into the history of yesterday
        test.insertRecord();
        test.resetDatabase();
        // Yesterday is now minus 86400000 ms (one day), turned into DateUtils' date integer; the
        // single row inserted just before resetDatabase must be filed under that date.
        int yesterday = DateUtils.toDateInt(System.currentTimeMillis() - 86400000L);
        assertEquals(1, HistoryTimeRecordDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getRecordsOfDate(yesterday).size());
        assertEquals("24PI", HistoryTimeRecordDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getRecordsOfDate(yesterday).get(0).appName);
    }
}
