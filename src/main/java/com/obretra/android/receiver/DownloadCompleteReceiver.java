/*
 * Reacts to a download-finished broadcast by looking up the one download whose id is stored under
 * "downloadId" in the "update" preferences, then acting on its status. A failed download is
 * removed and the stored id is reset to 0. A pending, paused or running download shows a
 * "downloading" toast. A successful one whose local URI contains "24pi.apk" goes to the package
 * installer, but only when the archive carries the same signatures as the installed app, and the
 * stored id is then reset.
 */
package com.obretra.android.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.obretra.android.R;
import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.Logger;
import com.obretra.android.util.PreferenceStore;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    private DownloadManager downloadManager;
    private static final String TAG = "DownloadCompleteReceiver";
    public static final String KEY_DOWNLOAD_ID = "downloadId";

    @Override
    public void onReceive(Context context, Intent intent) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        handleDownloadStatus(context, downloadManager);
    }

    /**
     * Starts the system installer only for a path ending in ".apk" whose signatures match the
     * running app; otherwise it does nothing. FLAG_ACTIVITY_NEW_TASK is needed because a receiver
     * context is not an activity.
     */
    protected static void openApk(Context c, File file) {
        String f = file.toString();
        if (f.endsWith(".apk") && hasInstalledAppSignature(c, file)) {
            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            c.startActivity(i);
        }
    }

    /**
     * Compares the archive's signatures with the installed package's as unordered sets, so their
     * order does not matter. An unreadable archive, an empty signature list on either side or an
     * unknown package name gives false.
     */
    private static boolean hasInstalledAppSignature(Context c, File file) {
        try {
            PackageManager pm = c.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(c.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns false while the download is still in progress or once it has succeeded. Returns true
     * when the stored id matches no row or the download failed; 0 is the value the id is reset to.
     */
    public static boolean handleDownloadStatus(Context context, DownloadManager downloadManager) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(PreferenceStore.getLong(KEY_DOWNLOAD_ID, 0L, context, "update"));
        Cursor cursor = downloadManager.query(query);

        if (CursorUtils.hasData(cursor)) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            switch (status) {
                case DownloadManager.STATUS_FAILED:
                    Logger.verbose("down", "STATUS_FAILED");
                    downloadManager.remove(PreferenceStore.getLong(KEY_DOWNLOAD_ID, 0L, context, "update"));
                    PreferenceStore.putLong(KEY_DOWNLOAD_ID, 0L, context, "update");
                    break;
                // There is no break here: a paused download falls through to the pending branch,
                // logs both states and shows the same toast.
                case DownloadManager.STATUS_PAUSED:
                    Logger.verbose("down", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING: {
                    Logger.verbose("down", "STATUS_PENDING");
                    Toast.makeText(context, context.getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                    return false;
                }
                case DownloadManager.STATUS_RUNNING:
                    Toast.makeText(context, context.getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                    return false;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Logger.verbose("down", "下载完成");
                    // 下载完成安装APK
                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    Logger.debug(TAG, "更新文件" + uriString);
                    File apkFile = new File(uriString.replace("file://",
                            ""));
                    if (!TextUtils.isEmpty(uriString) && uriString.contains("24pi.apk")) {
                        openApk(context, apkFile);
                        PreferenceStore.putLong(KEY_DOWNLOAD_ID, 0L, context, "update");
                    }
                    return false;
            }
        }
        CursorUtils.close(cursor);
        return true;
    }

}
