/*
 * Dismisses the single-app tips layer. A click records AppPrefs.TipsPrefs.markOneAppScaleShown and
 * sets the layer passed in as view to GONE.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.util.AppPrefs;

class TipsDismissListener implements View.OnClickListener {
    
    final SingleAppUsageFragment fragment;
    final View view;
    
    TipsDismissListener(SingleAppUsageFragment aFragment, View aView) {
        fragment = aFragment;
        view = aView;
    }
    
    @Override
    public void onClick(View v) {
        // 标记为已显示
        AppPrefs.TipsPrefs.markOneAppScaleShown();
        this.view.setVisibility(View.GONE);
    }
}
