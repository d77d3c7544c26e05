/*
 * A thread that shows one crash record through ToastUtils.showCrashReport with the given context,
 * and gives itself a message loop so that UI call can run off the main thread.
 */
package com.obretra.android.util;

import android.content.Context;
import android.os.Looper;

import com.teltebex.android.db.CrashLogDatabase;

class CrashReportThread extends Thread {
    final CrashHandler outerHandler;

    final Context context;
    final CrashLogDatabase.CrashLogItem report;

    CrashReportThread(CrashHandler crashHandler, Context ctx, CrashLogDatabase.CrashLogItem crashReport) {
        this.outerHandler = crashHandler;
        this.context = ctx;
        this.report = crashReport;
    }

    @Override
    public void run() {
        // prepare must come before the toast call and loop must follow it; loop blocks, so the
        // thread keeps running until its Looper is quit.
        Looper.prepare();
        ToastUtils.showCrashReport(context, report);
        Looper.loop();
    }
}
