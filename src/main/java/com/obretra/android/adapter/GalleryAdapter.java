/*
 * Supplies icon cells for a Gallery, each labelled with either the app's usage time or its launch
 * count, depending on the display mode. The mode comes from the constructor or setDisplayMode and
 * is compared against the static values usageTimeMode (0) and launchCountMode (1). Each new cell
 * is as wide as the icon_size dimension and as tall as the gallery.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.DateUtils;

public class GalleryAdapter extends ArrayAdapter<AppInfo> {

    private static final String TAG = "GalleryAdapter";

    public static int usageTimeMode = 0;
    public static int launchCountMode = 1;

    private int displayMode = -1;

    public GalleryAdapter(Context context, int displayMode) {
        super(context, 0);
        this.displayMode = displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder;
        if (convertView == null) {
            holder = new GalleryViewHolder();
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(
                            R.layout.gallery_item,
                            null);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.image);
            holder.label = (TextView) convertView
                    .findViewById(R.id.usageTime);
            convertView.setTag(holder);

            // The int cast truncates the icon_size dimension to whole pixels; MATCH_PARENT makes
            // the height fill the Gallery.
            Gallery.LayoutParams lp = new Gallery.LayoutParams(
                    (int) getContext().getResources().getDimension(
                            R.dimen.icon_size),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            convertView.setLayoutParams(lp);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }

        AppInfo info = getItem(position);
        // With a mode matching neither value, the label is left as a recycled cell last showed it.
        if (displayMode == usageTimeMode) {
            holder.label.setText(DateUtils.describeDuration(getContext(),
                    (long) (int) (info.getUsageTimeMilliseconds() / 1000)));
        } else if (displayMode == launchCountMode) {
            // The count is followed directly by the localized count string, with no space added.
            holder.label.setText(info.getLaunchCount() + getContext().getResources().getString(R.string.count));
        }

        holder.icon.setImageDrawable(info.getIcon());
        return convertView;
    }

    static class GalleryViewHolder {
        ImageView icon;
        TextView label;
    }
}
