/*
 * Shows the wallpaper grid and handles adding, selecting and deleting local wallpapers. initViews
 * finds the views, installs four listeners that reach back into the package-visible adapter and
 * button fields, and calls loadWallpapers, which builds a WallpaperSelectAdapter from either the
 * built-in thumbnails or buildThumbList. Tapping the last tile starts an image pick with crop, and
 * onActivityResult then calls copyCroppedWallpaper, which copies the cropped file to its stored
 * path, bumps the stored count and rebuilds the grid. enterEditMode and exitEditMode switch the
 * button bar, and updateDeleteButton shows how many items are checked.
 */
package com.cytetor.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.obretra.android.R;
import com.obretra.android.adapter.WallpaperSelectAdapter;
import com.obretra.android.util.AppPrefs.WallpaperStore;
import com.obretra.android.util.WallpaperFiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 壁纸页面
 */
public class WallpaperFragment extends BaseFragment {

  private static String TAG = "FragmentWallpaper";
  public static int REQUEST_PICK_IMAGE = 1;
  public static final int MAX_LOCAL_WALLPAPERS = 7;
  private double aspectRatio;
  private GridView gridView;
  private ArrayList<String> localImagePaths;
  private float screenWidth;
  /** 屏幕高度 */
  private float screenHeight;
  private TextView editButton;
  /**
   * Replaced on every loadWallpapers call and after every successful copy; the listeners read it
   * through the fragment each time, so they see the current adapter.
   */
  WallpaperSelectAdapter adapter;
  TextView selectAllButton;
  Button deleteButton;
  /**
   * Crop output target set by the item click listener before the pick starts; onActivityResult
   * copies only when this file exists.
   */
  File pendingImageFile;
  /**
   * Seven tiles: six built-in thumbnails followed by the add-local-images tile, which
   * buildThumbList always places last.
   */
  public Integer[] defaultThumbs =
      { R.drawable.default_thumb, R.drawable.thumb_1, R.drawable.thumb_2,
          R.drawable.thumb_3, R.drawable.thumb_4, R.drawable.thumb_5,
          R.drawable.wallpaper_add_local_images };

  /** 读取窗口尺寸并加载本地图片路径 */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    View decorView = activity.getWindow().getDecorView();

    // Window size is read from the decor view here; aspectRatio is height over width, computed as
    // a float division and widened to double.
    screenWidth = decorView.getWidth();
    screenHeight = decorView.getHeight();
    aspectRatio = decorView.getHeight() / screenWidth;

    // 加载数据
    localImagePaths = (ArrayList<String>) WallpaperStore.getListByType(getActivity(), "");
  }

  public static WallpaperFragment newInstance() {
    WallpaperFragment wallpaperFragment = new WallpaperFragment();
    return wallpaperFragment;
  }

  @Override
  protected String getFragmentName() {
    return "FragmentWallpaper";
  }

  @Override
  protected int getLayoutId() {
    return R.layout.wallpaper_main;
  }

  @Override
  protected void initViews(View rootView) {
    gridView = (GridView) rootView.findViewById(R.id.gv_info);
    selectAllButton = (TextView) rootView.findViewById(R.id.btn_select_all);
    deleteButton = (Button) rootView.findViewById(R.id.btn_delete);
    editButton = (TextView) rootView.findViewById(R.id.btn_edit);
    // 设置值
    gridView.setOnItemClickListener(new WallpaperItemClickListener(this));
    loadWallpapers(false);

    // 编辑
    editButton.setOnClickListener(new WallpaperEditClickListener(this));
    // 全选
    selectAllButton.setOnClickListener(new WallpaperSelectAllClickListener(this));
    // 删除
    deleteButton.setOnClickListener(new WallpaperDeleteClickListener(this));
  }

  final void exitEditMode() {
    deleteButton.setVisibility(View.INVISIBLE);
    selectAllButton.setVisibility(View.INVISIBLE);
    editButton.setText(getString(R.string.wallpaper_edit));
  }

  final void enterEditMode() {
    deleteButton.setVisibility(View.VISIBLE);
    selectAllButton.setVisibility(View.VISIBLE);
    editButton.setText(getString(R.string.wallpaper_complete));
    selectAllButton.setText(getString(R.string.wallpaper_select_all));
    deleteButton.setText(getString(R.string.wallpaper_delete));
    deleteButton.setTextColor(Color.GRAY);
    // Delete stays gray and unclickable until updateDeleteButton sees at least one checked item.
    deleteButton.setClickable(false);
  }

  /**
   * Uses the built-in thumbnails until the stored count exceeds WallpaperStore.maxCount, then
   * builds a mixed list of built-in ids and stored paths; the scroll flag is passed straight to
   * the new adapter.
   */
  void loadWallpapers(boolean scroll) {
    int totalCount = WallpaperStore.getTotalCount(getActivity());
    if (totalCount > WallpaperStore.maxCount) {
      Object[] wallThums = buildThumbList(totalCount);
      adapter = new WallpaperSelectAdapter(getActivity(), wallThums, scroll);
    } else {
      adapter = new WallpaperSelectAdapter(getActivity(), defaultThumbs, scroll);
    }
    gridView.setAdapter(adapter);
  }

  final void updateDeleteButton() {
    int count = adapter.getCheckedCount();
    if (count == 0) {
      deleteButton.setText(getString(R.string.wallpaper_delete));
      deleteButton.setTextColor(Color.GRAY);
      deleteButton.setClickable(false);
    } else {
      deleteButton.setClickable(true);
      deleteButton.setTextColor(Color.WHITE);
      // For example, three checked items give the delete label followed by "(3)" in white.
      deleteButton.setText(getString(R.string.wallpaper_delete) + "(" + count + ")");
    }
  }

  /** 处理选图裁剪的结果 */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != REQUEST_PICK_IMAGE) {
      return;
    }
    // A cancel, a failed result or a missing crop file falls through to the cancel toast; other
    // request codes return early.
    if (resultCode == Activity.RESULT_OK && pendingImageFile != null
        && pendingImageFile.exists()) {
      // 复制图片
      copyCroppedWallpaper();
    } else {
      Toast.makeText(getActivity(), getString(R.string.wallpaper_pick_cancel),
          Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Copies the crop file for index totalCount to the final wallpaper path for the same index, 1024
   * bytes at a time.
   */
  void copyCroppedWallpaper() {
    int totalCount = WallpaperStore.getTotalCount(getActivity());
    String curWallpaper = WallpaperFiles.getCropPath(getActivity(), totalCount);
    String targetWallpaper = WallpaperFiles.getPath(getActivity(), totalCount);
    File file = new File(curWallpaper);
    FileInputStream input = null;
    FileOutputStream output = null;
    try {
      input = new FileInputStream(file);
      output = new FileOutputStream(new File(targetWallpaper));
      byte[] buf = new byte[1024];
      int len = input.read(buf, 0, buf.length);
      while (len != -1) {
        output.write(buf, 0, len);
        len = input.read(buf, 0, buf.length);
      }
      output.flush();
      // The count is stored and the grid rebuilt only after the full copy; any exception skips
      // both, leaving the count unchanged.
      WallpaperStore.initTotalCount(getActivity(), ++totalCount);
      adapter = new WallpaperSelectAdapter(getActivity(), buildThumbList(totalCount), false);
      gridView.setAdapter(adapter);
    } catch (FileNotFoundException err) {
      err.printStackTrace();
    } catch (IOException err) {
      err.printStackTrace();
    } finally {
      // Once both streams close, the crop file is deleted, whether or not the copy itself
      // succeeded.
      try {
        if (input != null) {
          input.close();
        }
        if (output != null) {
          output.close();
        }
        file.delete();
      } catch (IOException err) {
        err.printStackTrace();
      }
    }
  }

  /** 生成缩略图列表，最后一项为添加本地图片 */
  public Object[] buildThumbList(int imageCount) {
    // One extra slot holds the add tile. For imageCount 8, indices 0 to 5 take built-in ids, 6 and
    // 7 take stored paths, and index 8 takes the add tile.
    Object[] wallThumbs = new Object[imageCount + 1];
    int index = 0;
    while (index < imageCount) {
      if (index < defaultThumbs.length - 1) {
        wallThumbs[index] = defaultThumbs[index];
      } else {
        wallThumbs[index] = WallpaperStore.getPath(getActivity(), index);
      }
      index++;
    }
    wallThumbs[index] = defaultThumbs[defaultThumbs.length - 1];
    return wallThumbs;
  }

  /** 释放适配器持有的图片 */
  @Override
  public void onStop() {
    super.onStop();
    // adapter is null if onStop runs before loadWallpapers has ever assigned it.
    if (adapter != null) {
      adapter.releaseDrawables();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.i(TAG, "--onDestroy->");
  }
}
