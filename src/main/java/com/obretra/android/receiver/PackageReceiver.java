/*
 * Records package install, upgrade and removal broadcasts as history entries in
 * PackageHistoryTable. Each entry is tagged with the uid, the current time and an event code: 1
 * for a fresh install, 3 for an upgrade, 2 for a removal. Upgrades also refresh the app's icon in
 * the application's cache database.
 */
package com.obretra.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;
import com.teltebex.android.db.PackageHistoryTable;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.Logger;

/**
 * @Description: 应用安装、升级和卸载
 */
public class PackageReceiver extends BroadcastReceiver {
    private static final String TAG = PackageReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        Bundle bundle = intent.getExtras();
        // 获得uid
        int uid = bundle.getInt(Intent.EXTRA_UID);

        PackageHistoryTable db = PackageHistoryTable.getInstance(context);
        PackageHistoryTable.PackageHistoryEntry info = new PackageHistoryTable.PackageHistoryEntry();
        info.uid = uid;
        info.time = System.currentTimeMillis();

        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            String pkgName;
            String appName;
            // The package name and label are looked up by uid; if either lookup fails, the
            // broadcast is dropped and no entry is saved.
            try {
                pkgName = pm.getNameForUid(uid);
                appName = pm.getPackageInfo(pkgName, 0).applicationInfo.loadLabel(pm).toString();
            } catch (Exception e) {
                return;
            }

            info.pkgName = pkgName;
            info.appName = appName;
            // 升级
            if (bundle.getBoolean(Intent.EXTRA_REPLACING, false)) {
                Logger.info(TAG, "App is replace(upgrade), pkg: " + pkgName + ", name: " + appName);
                info.event = 3;
                try {
                    Drawable icon = pm.getPackageInfo(pkgName, 0).applicationInfo.loadIcon(pm);
                    // Only a BitmapDrawable icon is cached as it is; any other drawable falls back
                    // to this app's own launcher icon.
                    Bitmap apkIcon = icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap() : BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.ic_launcher);
                    BaseApplication.getInstance().cacheDb.saveIcon(pkgName, apkIcon);
                    Logger.info(TAG, "update App icon");
                } catch (Exception e) {
                    // A failure while loading or saving the icon also skips the history entry, so
                    // that upgrade event is not recorded.
                    return;
                }
                //安装
            } else {
                Logger.info(TAG, "App is added, pkg: " + pkgName + ", name: " + appName);
                info.event = 1;
            }
            // 卸载
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // For a removal the package no longer exists, so the name comes from the intent's data
            // string instead of a uid lookup.
            String pkgName = AppUtils.stripProcessName(intent.getDataString());
            Logger.info(TAG, "App is removed, uid: " + uid + ", pkg: " + pkgName);
            info.event = 2;
            info.pkgName = pkgName;
        } else {
            return;
        }

        db.saveEvent(info);
    }

}
