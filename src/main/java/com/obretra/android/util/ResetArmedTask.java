/*
 * Timer task that sets the shake detector's armed flag back to true so the next shake is reported.
 */
package com.obretra.android.util;

import java.util.TimerTask;

class ResetArmedTask extends TimerTask {
    final ShakeSensorListener listener;

    ResetArmedTask(ShakeSensorListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.detector.armed = true;
    }
}
