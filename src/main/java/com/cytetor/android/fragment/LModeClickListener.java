/*
 * Flips the GlobalFlags lock on each click and toasts the new state: close_moden after unlocking,
 * open_moden after locking. The strings come from the fragment's context set in initViews.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.R;
import com.obretra.android.config.GlobalFlags;
import com.obretra.android.util.ToastUtils;

class LModeClickListener implements View.OnClickListener{
    final GoGoGoFragment owner;

    LModeClickListener(GoGoGoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(GlobalFlags.getLocked()) {
            GlobalFlags.setLocked(false);
            ToastUtils.showToast(owner.getActivity(), owner.context.getString(R.string.close_moden));
        } else {
            GlobalFlags.setLocked(true);
            ToastUtils.showToast(owner.getActivity(), owner.context.getString(R.string.open_moden));
        }
    }

}
