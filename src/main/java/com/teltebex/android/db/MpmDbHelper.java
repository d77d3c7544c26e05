/*
 * Keeps one process-wide SQLite connection to mpm.db at schema version 16 and defines how that
 * schema is built or migrated. Each constructor call adds one to a shared counter and opens the
 * static connection if it is missing or closed. release takes one off and closes the connection
 * when the count reaches zero, so each construction should be paired with one release. Opening
 * goes through getWritableDatabase, which makes the framework call onCreate for a new file or
 * onUpgrade with the stored version before the connection is returned. Subclasses such as the
 * package history table run their statements through the shared static field.
 */
package com.teltebex.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obretra.android.util.Logger;

public abstract class MpmDbHelper extends SQLiteOpenHelper {
    private static final String TAG = MpmDbHelper.class.getSimpleName();
    private static final String DB_NAME = "mpm.db";
    /**
     * Raising this number makes the framework run onUpgrade with the stored version as oldVersion.
     * A stored version above it is routed to onDowngrade instead.
     */
    private static final int DB_VERSION = 16;
    /**
     * Kept per instance so that subclasses can pass it to error reporting.
     */
    public Context context;
    /**
     * Number of helpers constructed minus calls to release. The shared connection is closed only
     * when this drops to zero.
     */
    static int openCount = 0;
    /**
     * Static, so every helper instance, whatever its subclass, reads and writes through this one
     * connection. It is opened by whichever instance finds it missing or closed.
     */
    protected static SQLiteDatabase db = null;

    public MpmDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        // Counted before the open check, so instances that reuse an already open connection must
        // also be matched by one release call.
        openCount++;
        // True on first use, and again after release has closed the connection at zero.
        if (db == null || !db.isOpen()) {
            db = openDb();
            Logger.debug(TAG, "open db + "+openCount);
        }
    }

    /**
     * The shared connection is closed only when the count reaches zero after the decrement, so no
     * other helper still uses it. A later constructor reopens the connection because of the
     * isOpen check.
     */
    protected void release() {
        openCount--;
        if (openCount == 0) {
            if (db != null && db.isOpen()) {
                db.close();
                Logger.debug(TAG,"close db + "+openCount);
                openCount = 0;
            }
        }
    }

    /**
     * Runs only for a file with no stored version, and builds the version-16 layout directly, so
     * new installs never replay the onUpgrade steps. Tables whose SQL lives in other classes come
     * from their CREATE_TABLE_SQL constants. The snapshot and time-record tables are written out
     * inline here and must stay in step with their copies in onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AppIconStore.CREATE_TABLE_SQL);
        db.execSQL(AppConfigStore.CREATE_TABLE_SQL);
        db.execSQL(AppUsageDatabase.CREATE_TABLE_SQL);
        db.execSQL("CREATE TABLE IF NOT EXISTS snapshot_all_table( " +
                                              "_id INTEGER PRIMARY KEY  AUTOINCREMENT, "
                                              + "package_name text, "
                                              + "app_name text, "
                                              + "usage_time integer, "
                                              + "count integer "
                                              + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS snapshot_day_table(" +
                                              "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                              "package_name text, " +
                                              "app_name text, " +
                                              "usage_time integer, " +
                                              "date integer, " +
                                              "usage_count integer" +
                                              ")");
        db.execSQL(SysEventDb.CREATE_TABLE_SQL);
        db.execSQL(AppClassifyDao.CREATE_TABLE_SQL);
        db.execSQL(ClassifyDatabase.CREATE_TABLE_SQL);
        db.execSQL(PackageHistoryTable.CREATE_TABLE_SQL);
        db.execSQL(CrashLogDatabase.CREATE_TABLE_SQL);
        db.execSQL(ClientLogDatabase.CREATE_TABLE_SQL);
        // Same definition as the version-14 upgrade step, so new and upgraded databases end up
        // with identical columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS history_timeRecord_table(" +
                "_id INTEGER  PRIMARY KEY, "+
                "date integer, "       +
                "create_time long, "   +
                "content text, "       +
                "time integer, "       +
                "time_condition integer, " +
                "freq integer, "           +
                "freq_condition integer, " +
                "app_name text, "          +
                "pkg_name text, "          +
                "type text not null, "     +
                "type_id text not null)"      );

       // Includes last_notify_time, matching the table that the version-14 upgrade step creates.
       db.execSQL("CREATE TABLE IF NOT EXISTS timerecord_table(" +
                                            "_id INTEGER  PRIMARY KEY, "+
                                            "create_time long, "   +
                                            "content text, "       +
                                            "time int, "       +
                                            "time_condition int, " +
                                            "freq int, "           +
                                            "freq_condition int, " +
                                            "last_notify_time int,"+
                                            "app_name text, "      +
                                            "pkg_name text, "      +
                                            "type text not null, " +
                                            "type_id text not null"+
                                            ")");

        // Index statements need their tables to exist already, so they run after all the CREATE
        // TABLE statements above.
        db.execSQL("create index if not exists pkg_name_idx on app_usage_table (package_name)");
        db.execSQL("create index if not exists start_time_idx on app_usage_table (start_time)");
        db.execSQL("create index if not exists usage_time_idx on app_usage_table (usage_time)");
        db.execSQL("create index if not exists date_idx on snapshot_day_table (date)");
        db.execSQL("create index if not exists date_idx on sys_event (date)");
        db.execSQL("create index if not exists uid_idx on package_history (uid)");
        db.execSQL("create index if not exists pkg_name_idx_snapshot on snapshot_all_table (package_name)");
        db.execSQL("create index if not exists usage_time_idx_snapshot on snapshot_all_table (usage_time)");
        db.execSQL("create index if not exists date_idx on history_timeRecord_table (date)");

    }

    /**
     * Receives the version stored in the file and starts at the matching case. Because there is no
     * break, control then runs through every later case, so an old database replays each migration
     * in order. Example: with oldVersion 9, it adds the sys_event and app_classify columns and
     * then package_history, the status column, crash_log, client_log, the snapshot indexes and the
     * two time-record tables. It skips the case-15 body because oldVersion is not 15. A new
     * version needs a new case appended after case 15.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug(TAG,"Upgrade Database.");
        // each step falls through to the next one
        switch (oldVersion) {
            // Versions 1 to 3 share one step that creates screen_on_off, which the step for
            // versions 5 to 7 later renames to sys_event.
            case 1:
            case 2:
            case 3:
                db.execSQL("create table if not exists screen_on_off (" +
                        "_id integer primary key autoincrement," +
                        "status integer," +
                        "time integer," +
                        "on_off integer," +
                        "date integer" +
                        ")");
                db.execSQL("create index if not exists date_idx on snapshot_day_table (date)");
                db.execSQL("create index if not exists date_idx on screen_on_off (date)");
            case 4:
                // Renaming rather than recreating keeps the rows already in block_app_table. The
                // four integer columns added next are NULL for those existing rows.
                db.execSQL(String.format("ALTER TABLE %s RENAME TO %s", "block_app_table", "app_config"));
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s integer",
                        "app_config",
                        "blocked"));
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s integer",
                        "app_config",
                        "notify_state"));
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s integer",
                        "app_config",
                        "last_notify_time"));
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s integer",
                        "app_config",
                        "notify_time"
                ));
            case 5:
            case 6:
            case 7:
                db.execSQL(String.format("ALTER TABLE %s RENAME TO %s", "screen_on_off", "sys_event"));
            case 8:
                // The old classify table becomes app_classify, which frees the name for a new
                // classify table with _index, name and color columns.
                db.execSQL(String.format("ALTER TABLE %s RENAME TO %s", "classify", "app_classify"));
                db.execSQL("create table if not exists classify (_index text, name text, color text)");
            case 9:
                // ADD COLUMN has no IF NOT EXISTS form, so these statements depend on each step
                // running only once per database.
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s text", "sys_event", "extra"));
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s text", "app_classify", "tags"));
                db.execSQL("create table if not exists package_history (_id integer primary key autoincrement, uid integer, event integer, pkg_name text, app_name text, time integer,status integer)");
                db.execSQL("create index if not exists uid_idx on package_history (uid)");
            case 10:
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s integer", "app_classify", "status"));
            case 11:
                db.execSQL("create table if not exists crash_log (" +
                        "_id integer primary key autoincrement," +
                        "auid text,"+
                        "device_id text," +
                        "user_agent text," +
                        "time text," +
                        "message text," +
                        "stack_trace text" +
                        ")");
            case 12:
                db.execSQL("create table if not exists client_log (" +
                        "_id integer primary key autoincrement," +
                        "time integer," +
                        "subject text," +
                        "content text," +
                        "status integer" +
                        ")");
            case 13:
                db.execSQL("create index if not exists pkg_name_idx_snapshot on snapshot_all_table (package_name)");
                db.execSQL("create index if not exists usage_time_idx_snapshot on snapshot_all_table (usage_time)");
            case 14:
                // Same definition as onCreate, so any database passing through this step matches a
                // newly created one.
                db.execSQL("CREATE TABLE IF NOT EXISTS timerecord_table(" +
                        "_id INTEGER  PRIMARY KEY, "+
                        "create_time long, "   +
                        "content text, "       +
                        "time int, "       +
                        "time_condition int, " +
                        "freq int, "           +
                        "freq_condition int, " +
                        "last_notify_time int,"+
                        "app_name text, "      +
                        "pkg_name text, "      +
                        "type text not null, " +
                        "type_id text not null"+
                        ")");
                db.execSQL("CREATE TABLE IF NOT EXISTS history_timeRecord_table(" +
                        "_id INTEGER  PRIMARY KEY, "+
                        "date integer, "       +
                        "create_time long, "   +
                        "content text, "       +
                        "time integer, "       +
                        "time_condition integer, " +
                        "freq integer, "           +
                        "freq_condition integer, " +
                        "app_name text, "          +
                        "pkg_name text, "          +
                        "type text not null, "     +
                        "type_id text not null)"      );
                db.execSQL("create index if not exists date_idx on history_timeRecord_table(date)");

            case 15:
                // coming from older versions, timerecord_table was just created with this column
                if (oldVersion == 15) {
                    // Only a database that starts at version 15 has a timerecord_table without
                    // this column.
                    db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s integer","timerecord_table","last_notify_time"));
                }
        }
    }

    /**
     * Only defers to the parent. It runs each time a connection opens, after any create or
     * upgrade.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Only logs and leaves the schema as it is. Overriding this method replaces SQLiteOpenHelper's
     * default, which throws when the stored version is higher.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion){
        Logger.info(TAG,"##########数据库降级了###########");
    }

    /**
     * getWritableDatabase creates or upgrades the file on its first call and hands back the cached
     * connection after that. Since the constructor calls it, constructing a helper can block on
     * disk work.
     */
    public SQLiteDatabase openDb() {
        return this.getWritableDatabase();
    }
}
