/*
 * Short user messages and dialogs: toasts from any context or from the application, the update
 * offer that enqueues its download, and crash reports stored for a later sync.
 */
package com.obretra.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;
import com.obretra.android.receiver.ActivityStack;
import com.obretra.android.receiver.DownloadCompleteReceiver;
import com.teltebex.android.db.CrashLogDatabase;

public class ToastUtils {

    /**
     * Uses the application context, so it works from code with no activity at hand.
     */
    public static void show(String message) {
        show(BaseApplication.getInstance(), message);
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void debug(String message) {
        show(message);
    }

    public static void showMessage(String message) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Offers the new version on the activity in front; its download goes to the system's
     * download manager. A forced update has no way to decline.
     */
    public static void showUpdateDialog(String title, String instruction, final String downloadUrl, boolean force) {
        // With no activity in front there is no window for the dialog, so the offer is dropped
        // without notice.
        final Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        // A forced update cannot be dismissed with the back key.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(instruction)
                .setCancelable(!force)
                .setPositiveButton(R.string.update_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                        // The file is named after the URL's last path segment and is saved in the
                        // app's external files directory.
                        request.setDestinationInExternalFilesDir(activity, null, Uri.parse(downloadUrl).getLastPathSegment());
                        long id = manager.enqueue(request);
                        // The enqueued id is kept in the "update" store under the receiver's key,
                        // so it outlives this dialog.
                        PreferenceStore.putLong(DownloadCompleteReceiver.KEY_DOWNLOAD_ID, id, activity, "update");
                    }
                });
        // Without force a cancel button is added; the forced dialog offers only the download.
        if (!force) {
            builder.setNegativeButton(R.string.update_dialog_cancel, null);
        }
        builder.show();
    }

    /**
     * Keeps the crash in crash_log, from where the next sync reports it, and tells the user so.
     */
    public static void showCrashReport(Context context, CrashLogDatabase.CrashLogItem report) {
        // Stored locally; nothing is sent from here.
        CrashLogDatabase.getInstance(context).addCrash(report);
        Toast.makeText(context, R.string.submit_report, Toast.LENGTH_LONG).show();
    }
}
