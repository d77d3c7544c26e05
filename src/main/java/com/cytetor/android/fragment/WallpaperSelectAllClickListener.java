/*
 * Checks or unchecks every wallpaper depending on whether all are already selected, swaps the
 * select-all label to match, then refreshes the delete button's count and state.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.R;

/**
 * 选择所有图片监听器
 */
class WallpaperSelectAllClickListener implements View.OnClickListener {
  final WallpaperFragment fragment;

  WallpaperSelectAllClickListener(WallpaperFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.adapter.isAllSelected()) {
      fragment.adapter.setAllChecked(true);
      fragment.selectAllButton.setText(fragment.getString(R.string.wallpaper_select_all_cancel));
    } else {
      fragment.adapter.setAllChecked(false);
      fragment.selectAllButton.setText(fragment.getString(R.string.wallpaper_select_all));
    }
    // Runs in both branches so the delete count follows the new selection.
    fragment.updateDeleteButton();
  }
}
