/*
 * Opens a new InfoFragment through activityCallback, which BaseFragment.onAttach sets only when
 * the activity is a FragmentSwitchListener.
 */
package com.cytetor.android.fragment;

import android.view.View;

class SystemInfoClickListener implements View.OnClickListener{
    final GoGoGoFragment owner;

    SystemInfoClickListener(GoGoGoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        InfoFragment infoFragment = InfoFragment.newInstance();
        owner.activityCallback.showFragment(infoFragment, true);
    }
}
