/*
 * Cancel handler for the shared overlay dialog: it dismisses the dialog and clears the static
 * reference, so the next OverlayDialogTask builds a new one.
 */
package com.obretra.android.util;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final OverlayDialogTask owner;

    DialogCancelListener(OverlayDialogTask task) {
        owner = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        TimeLimitNotifier.singleAppDialog.dismiss();
        TimeLimitNotifier.singleAppDialog = null;
    }
}
