/*
 * Toggles the wallpaper grid between browsing and select mode when the edit button is tapped,
 * keeping the fragment's button bar in step with the adapter's mode.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.obretra.android.R;

/**
 * 编辑按钮点击监听器
 */
class WallpaperEditClickListener implements View.OnClickListener {
  final WallpaperFragment fragment;

  WallpaperEditClickListener(WallpaperFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.adapter.hasExtraItems()) {
      fragment.adapter.toggleSelectMode();
      if (fragment.adapter.isSelectMode()) {
        fragment.enterEditMode();
      } else {
        fragment.exitEditMode();
      }
    } else {
      // With no extra items, a grid still in select mode goes back to browsing; otherwise a toast
      // says there is nothing to edit.
      if (fragment.adapter.isSelectMode()) {
        fragment.exitEditMode();
        fragment.adapter.toggleSelectMode();
      } else {
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wallpaper_nothing_to_edit),
            Toast.LENGTH_SHORT).show();
      }
    }
  }
}
