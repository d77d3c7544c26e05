/*
 * Handles a tap on a grid cell: it reads the package name from the gvLru tag and asks for that
 * package's launch intent. With no intent, it shows a toast, removes the entry at the captured
 * position, refreshes the grid and marks the package blocked. Otherwise it starts the app and
 * finishes the host, so the adapter's context must be an Activity.
 */
package com.obretra.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obretra.android.R;
import com.teltebex.android.db.AppConfigStore;

class LruItemClickListener implements View.OnClickListener {
    final LruAppGridAdapter owner;

    final int position;

    LruItemClickListener(LruAppGridAdapter context, int position) {
        this.owner = context;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        String packageName = view.getTag(R.id.gvLru).toString(); // 获得包名

        Intent intent = owner.packageManager
                .getLaunchIntentForPackage(packageName); // 根据包名获取打开应用的Intent
        if (intent == null) {
            Toast.makeText(owner.context, "系统应用，无法打开！", Toast.LENGTH_SHORT).show();
            owner.apps.remove(position);
            owner.notifyDataSetChanged();
            AppConfigStore.getInstance(owner.context).setBlocked(packageName);

        } else {
            owner.context.startActivity(intent); // 打开应用
            ((Activity) owner.context).finish();
        }
    }

}
