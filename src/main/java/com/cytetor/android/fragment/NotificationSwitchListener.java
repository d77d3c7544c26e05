/*
 * Persists the switch state first. When the switch is turned off, it also cancels the status
 * notification and shows a dialog with only an OK button. In both states it ends by starting
 * MonitorService.
 */
package com.cytetor.android.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CompoundButton;

import com.obretra.android.R;
import com.obretra.android.activity.MonitorService;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.TimeLimitNotifier;

/**
 * Toggles the permanent notification widget.
 */
class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final GeneralSettingsFragment owner;

    NotificationSwitchListener(GeneralSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.RemindPrefs.setPermanentWidget(isChecked);

        // Only switching off does extra work here: the status notification is cancelled at once,
        // and the dialog's OK button has no action attached.
        if (!isChecked) {

            TimeLimitNotifier.cancelStatusNotification(owner.getActivity());

            new AlertDialog.Builder(owner.getActivity())
                    .setTitle(R.string.pref_service_priority_disable_dialog_title)
                    .setMessage(R.string.pref_service_priority_disable_dialog_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create().show();
        }

        // Apply changes by starting the monitor service
        Intent restartIntent = new Intent(owner.getActivity(), MonitorService.class);
        owner.getActivity().startService(restartIntent);

    }
}
