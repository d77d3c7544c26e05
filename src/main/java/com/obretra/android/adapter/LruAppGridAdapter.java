/*
 * Shows a grid of app icons; tapping an icon opens that app. getView builds a fresh cell for every
 * position, ignoring convertView, and stores the package name under the gvLru tag key. It wraps an
 * LruItemClickListener in an AnimatedClickListener. That listener reads this adapter's
 * package-visible context, apps list and package manager, and may remove an entry from apps and
 * call notifyDataSetChanged, so the list must be modifiable.
 */
package com.obretra.android.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.util.BounceInterpolator;

import java.util.List;

public class LruAppGridAdapter extends BaseAdapter {

    private String tag = "FragementLruAdapter";
    Context context;
    List<AppInfo> apps;
    PackageManager packageManager;

    public LruAppGridAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        packageManager = context.getPackageManager();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index it directly.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private BounceInterpolator iconLoader;

    private ValueAnimator fadeAnimator;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View v = LayoutInflater.from(context).inflate(
                R.layout.fragmentlru_gridview_item, null);
        ImageView imgView = (ImageView) v.findViewById(R.id.iv_icon);
        imgView.setImageDrawable(apps.get(position).getIcon());
        // The key is the gvLru id resource; LruItemClickListener reads the package name back with
        // the same key.
        v.setTag(R.id.gvLru, apps.get(position).getPackageName());
        v.setOnClickListener(new AnimatedClickListener(context,
                new LruItemClickListener(this, position), null));
        return v;
    }
}
