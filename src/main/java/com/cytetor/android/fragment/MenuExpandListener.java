/*
 * Click handler that bindMenu attaches to the count header view; each tap calls switchState(true)
 * on the ArcMenu passed to the constructor.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.widget.capricorn.ArcMenu;

class MenuExpandListener implements View.OnClickListener {
    final DailyUsageFragment this_;
    final ArcMenu menu;

    MenuExpandListener(DailyUsageFragment this_, ArcMenu menu) {
        this.this_ = this_;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.switchState(true);
    }
}
