/*
 * Handles taps on wallpaper grid tiles. Outside select mode, any tile but the last selects that
 * wallpaper. The last tile, the add tile, launches an image picker with crop, and the crop output
 * goes to a file remembered on the fragment. In select mode a tap toggles the tile's check and
 * refreshes the delete and select-all labels.
 */
package com.cytetor.android.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.zenratra.androidcharts.PreciseMath;
import com.obretra.android.R;
import com.obretra.android.util.WallpaperFiles;

import java.io.File;

/**
 * 列表点击监听器
 */
class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
  final WallpaperFragment fragment;

  WallpaperItemClickListener(WallpaperFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (!fragment.adapter.isSelectMode()) {
      // 判断点击的是否为最后的添加按钮
      if (position < (fragment.adapter.getCount() - 1)) {
        fragment.adapter.selectIndex(position);
        return;
      }
      // 读取图片
      Intent localIntent =
          new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      localIntent.putExtra("crop", "true");
      Rect rect = new Rect();
      fragment.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
      // The crop ratio is the visible frame reduced by its gcd: a frame 1080 wide and 1920 high
      // gives gcd 120, so aspectX 9 and aspectY 16.
      int divisor = PreciseMath.getInstance().gcd(rect.bottom, rect.right);
      localIntent.putExtra("aspectX", rect.right / divisor);
      localIntent.putExtra("aspectY", rect.bottom / divisor);
      localIntent.setType("image/*");
      // Stored on the fragment so onActivityResult can confirm the crop was written before copying
      // it.
      fragment.pendingImageFile =
          new File(WallpaperFiles.getCropPath(fragment.getActivity(), position));
      localIntent.putExtra("output", Uri.fromFile(fragment.pendingImageFile));
      localIntent.putExtra("outputFormat", "JPEG");
      localIntent.putExtra("noFaceDetection", true);
      Intent localObject =
          Intent.createChooser(localIntent,
              fragment.getString(R.string.wallpaper_chooser_title));
      fragment.startActivityForResult((Intent) localObject, fragment.REQUEST_PICK_IMAGE);
    } else {
      fragment.adapter.toggleChecked(position);
      fragment.updateDeleteButton();
      // The select-all label flips to its cancel form only when every item is checked.
      if (fragment.adapter.isAllSelected()) {
        fragment.selectAllButton.setText(fragment.getString(R.string.wallpaper_select_all_cancel));
      } else {
        fragment.selectAllButton.setText(fragment.getString(R.string.wallpaper_select_all));
      }
    }
  }
}
