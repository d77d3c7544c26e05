/*
 * Deletes the checked wallpapers when the delete button is tapped, then rebuilds the grid and
 * resets the button labels on the shared WallpaperFragment. If more than six wallpapers remain,
 * edit mode stays on; otherwise the grid reloads without scrolling and edit mode ends.
 */
package com.cytetor.android.fragment;

import android.graphics.Color;
import android.view.View;

import com.obretra.android.R;
import com.obretra.android.util.AppPrefs.WallpaperStore;

/**
 * 删除被选择图片监听器
 */
class WallpaperDeleteClickListener implements View.OnClickListener {
  final WallpaperFragment fragment;

  WallpaperDeleteClickListener(WallpaperFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.adapter.saveChecked();
    if (WallpaperStore.getTotalCount(fragment.getActivity()) > 6) {
      // 还有数据
      fragment.loadWallpapers(true);
    } else {
      // 没有数据，退出编辑模式
      fragment.loadWallpapers(false);
      fragment.exitEditMode();
    }
    fragment.deleteButton.setText(fragment.getString(R.string.wallpaper_delete));
    fragment.deleteButton.setTextColor(Color.GRAY);
    fragment.selectAllButton.setText(fragment.getString(R.string.wallpaper_select_all));
  }
}
