/*
 * Calls SystemUtils.createShortcutWithBitmap for the activity and reports its boolean result in a
 * short toast: the fail string on false, the success string on true.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.obretra.android.R;
import com.obretra.android.util.SystemUtils;

class CreateIconClickListener implements View.OnClickListener{
    final GeneralSettingsFragment owner;

    CreateIconClickListener(GeneralSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(!SystemUtils.createShortcutWithBitmap(owner.getActivity())) {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.create_icon_fail), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.create_icon_success), Toast.LENGTH_SHORT).show();
        }
    }
}
