/*
 * Runnable queued on screen on; when the scheduler runs it, it sets onOff to 1 on the entry it was
 * given and inserts that entry into the system event database.
 */
package com.obretra.android.receiver;

import com.teltebex.android.db.SysEventDb;

class ScreenOnTask implements Runnable {
    final ScreenEventReceiver receiver;
    final SysEventDb.SysEventEntry info;
    final SysEventDb database;

    ScreenOnTask(ScreenEventReceiver r, SysEventDb.SysEventEntry e, SysEventDb db) {
        receiver = r;
        info = e;
        database = db;
    }

    @Override
    public void run() {
        info.onOff = 1;
        database.insertEntry(info);
    }

}
