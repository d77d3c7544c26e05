/*
 * Handles uncaught exceptions by logging the throwable, reporting it to Umeng analytics, and then
 * trying to build a crash record. On success it hands that record, together with the foreground
 * activity, to a CrashReportThread for display. init must run first, because the stored context
 * feeds both the analytics report and the push token lookup. If no activity is on the stack or the
 * record cannot be built, the process is killed; if the hand-off succeeds, the process is left
 * running.
 */
package com.obretra.android.util;

import android.app.Activity;
import android.content.Context;

import com.obretra.android.activity.BaseApplication;
import com.obretra.android.api.ApiClient;
import com.teltebex.android.db.CrashLogDatabase;
import com.obretra.android.receiver.ActivityStack;
import com.tencent.android.tpush.XGPushConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = CrashHandler.class.getSimpleName();

    private static CrashHandler instance = null;

    private Context context = null;

    /**
     * Double-checked lazy creation: the unlocked null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null)
                    instance = new CrashHandler();
            }
        }

        return instance;
    }

    /**
     * Call this before any crash arrives; until then context is null when it is passed to
     * MobclickAgent.reportError and XGPushConfig.getToken.
     */
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        Logger.error("BaseApplication", "got an uncaught exception!", ex);
        com.umeng.analytics.MobclickAgent.reportError(context, ex);
        // A true result means a CrashReportThread now owns the report, so the process is left
        // alive; false means nothing will show the crash, so the process ends at once with exit
        // status 1.
        if (!handleException(ex)) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null)
            return false;

        try {
            // The report is attached to the activity currently on top of ActivityStack; with no
            // activity there, the method falls through to false.
            Activity activity = ActivityStack.getInstance().getCurrentActivity();
            if (activity != null) {
                CrashLogDatabase.CrashLogItem crashReport = buildCrashRecord(ex);
                if (crashReport != null) {
                    new CrashReportThread(this, activity, crashReport).start();
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "error when handle exception", e);
            // A failure while looking up the activity or starting the thread finishes every
            // tracked activity before returning false, and the caller then kills the process.
            ActivityStack.getInstance().finishAll();
        }

        return false;
    }

    /**
     * Gathers the device UUID, push token, user agent, current time, message and full stack trace
     * into one record. Any failure while gathering finishes all activities and returns null, which
     * handleException treats as failure.
     */
    private CrashLogDatabase.CrashLogItem buildCrashRecord(Throwable ex) {
        CrashLogDatabase.CrashLogItem crashReport;
        try {
            crashReport = new CrashLogDatabase.CrashLogItem();

            crashReport.auid = BaseApplication.deviceUuid;
            crashReport.deviceId = XGPushConfig.getToken(context);
            crashReport.userAgent = ApiClient.getUserAgent();
            crashReport.time = DateUtils.formatNow();
            crashReport.message = ex.getMessage();
            // A throwable without a message stores an empty string instead of null.
            if (crashReport.message == null) {
                crashReport.message = "";
            }

            // Printing into a StringWriter captures the whole trace, including any chained causes,
            // as one string.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            crashReport.stackTrace = sw.toString();
            pw.close();
            sw.close();

        } catch (Exception e) {
            Logger.error(TAG, "error when handle exception", e);
            ActivityStack.getInstance().finishAll();
            crashReport = null;
        }

        return crashReport;
    }

}
