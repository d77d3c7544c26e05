/*
 * Shows a title and message in one overlay alert dialog kept in TimeLimitNotifier's static fields.
 * The first run inflates the layout, keeps its two text views and creates the dialog. Later runs
 * only swap the text and show the same instance, until DialogCancelListener clears the field.
 */
package com.obretra.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obretra.android.R;

final class OverlayDialogTask implements Runnable {
    final Context context;
    final String title;
    final String message;

    OverlayDialogTask(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // The dialog is built only when none is held, so repeated reminders reuse one window
        // instead of stacking dialogs.
        if (TimeLimitNotifier.singleAppDialog == null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.alert_dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_app_notify, null);
            view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            TimeLimitNotifier.dialogTitleView = (TextView) view.findViewById(R.id.dialog_title);
            TimeLimitNotifier.dialogMessageView = (TextView) view.findViewById(R.id.dialog_message);
            dialog.setView(view);

            TimeLimitNotifier.singleAppDialog = dialog.create();
            // The system-error window type lets the dialog draw above other apps, even though the
            // context need not be an activity.
            TimeLimitNotifier.singleAppDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
            TimeLimitNotifier.singleAppDialog.setOnCancelListener(new DialogCancelListener(this));
        }

        TimeLimitNotifier.dialogTitleView.setText(title);
        TimeLimitNotifier.dialogMessageView.setText(message);
        TimeLimitNotifier.singleAppDialog.show();
    }
}
