/*
 * Saves the reminder mode picked in the radio group and shows the tip view only for the dialog
 * button.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.obretra.android.R;
import com.obretra.android.util.AppPrefs;

class NotifyModeListener implements RadioGroup.OnCheckedChangeListener {
    final NotifySettingsFragment fragment;

    NotifyModeListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The notification button stores the default mode and the dialog button the off mode; any
        // other id matches no case and changes nothing.
        switch (checkedId) {
            case R.id.rb_notification:
                AppPrefs.RemindPrefs.setNotifyModeDefault(fragment.getActivity());
                fragment.tipInfoView.setVisibility(View.GONE);
                break;
            case R.id.rb_dialog:
                AppPrefs.RemindPrefs.setNotifyModeOff(fragment.getActivity());
                fragment.tipInfoView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
