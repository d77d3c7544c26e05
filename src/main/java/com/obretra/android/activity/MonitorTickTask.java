package com.obretra.android.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Receives the monitor timer's ticks on the thread that started monitoring and runs
 * ServiceScheduler.onTick for each.
 */
class MonitorTickTask extends Handler {
    private final Context context;

    MonitorTickTask(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        ServiceScheduler.onTick(context);
    }
}
