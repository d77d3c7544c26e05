/*
 * Runnable queued on screen off; when the scheduler runs it, it sets onOff to 0 on the entry it
 * was given and inserts that entry into the system event database.
 */
package com.obretra.android.receiver;

import com.teltebex.android.db.SysEventDb;

class ScreenOffTask implements Runnable {
    final ScreenEventReceiver receiver;
    final SysEventDb.SysEventEntry info;
    final SysEventDb database;

    ScreenOffTask(ScreenEventReceiver r, SysEventDb.SysEventEntry e, SysEventDb db) {
        receiver = r;
        info = e;
        database = db;
    }

    @Override
    public void run() {
        info.onOff = 0;
        database.insertEntry(info);
    }

}
