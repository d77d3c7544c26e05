/*
 * Marks that the explicit back button was used, so WsqFragment skips web history, then triggers
 * the activity's back handling.
 */
package com.cytetor.android.fragment;

import android.view.View;

/**
 * 返回按钮监听器
 */
class WsqBackClickListener implements View.OnClickListener {
  final WsqFragment fragment;

  WsqBackClickListener(WsqFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.backPressed = true;
    fragment.getActivity().onBackPressed();
  }
}
