package com.obretra.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.obretra.android.activity.BaseApplication;

import java.io.File;
import java.util.Date;

/**
 * Backup and restore of the app's databases (mpm.db and feedback.db) to and from
 * &lt;external storage&gt;/obretra/backup/, the folder BackupRestoreFragment shows. Both directions
 * copy every table with its rows through a second SQLite connection, so the helpers' open
 * connections see the change at once, whatever journal mode the databases use.
 */
public class BackupManager {

	private static final String[] DATABASES = { "mpm.db", "feedback.db" };

	/** Tables SQLite or Android keep for themselves; they are not copied. */
	private static final String USER_TABLES = "type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'";

	public static File getBackupDir() {
		return new File(Environment.getExternalStorageDirectory(), "obretra/backup");
	}

	/**
	 * When the last backup was written, or null when there is none.
	 */
	public static Date getLastBackupTime() {
		File file = new File(getBackupDir(), DATABASES[0]);
		return file.exists() ? new Date(file.lastModified()) : null;
	}

	/**
	 * Writes a fresh copy of each database that exists into the backup folder, replacing the
	 * previous backup. Returns false when the folder can't be made or a copy fails.
	 */
	public static boolean backup() {
		Context context = BaseApplication.getInstance();
		File dir = getBackupDir();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return false;
		}
		try {
			for (String name : DATABASES) {
				File target = new File(dir, name);
				SQLiteDatabase.deleteDatabase(target);
				File source = context.getDatabasePath(name);
				if (source.exists()) {
					copy(source, SQLiteDatabase.OPEN_READWRITE, target, SQLiteDatabase.CREATE_IF_NECESSARY);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Replaces the tables of each database with those of its backup. Returns false when there is
	 * no backup of mpm.db or a copy fails.
	 */
	public static boolean restore() {
		Context context = BaseApplication.getInstance();
		File dir = getBackupDir();
		if (!new File(dir, DATABASES[0]).exists()) {
			return false;
		}
		try {
			for (String name : DATABASES) {
				File source = new File(dir, name);
				if (source.exists()) {
					copy(source, SQLiteDatabase.OPEN_READONLY, context.getDatabasePath(name),
							SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * In one transaction on the target: drops its tables, then creates each table of the source
	 * from the source's own SQL, copies its rows, adds the source's indexes and triggers, and takes
	 * the source's schema version.
	 */
	private static void copy(File sourceFile, int sourceFlags, File targetFile, int targetFlags) {
		SQLiteDatabase source = SQLiteDatabase.openDatabase(sourceFile.getPath(), null,
				sourceFlags | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		try {
			SQLiteDatabase target = SQLiteDatabase.openDatabase(targetFile.getPath(), null, targetFlags);
			try {
				target.beginTransaction();
				try {
					Cursor tables = target.rawQuery("SELECT name FROM sqlite_master WHERE " + USER_TABLES, null);
					while (tables.moveToNext()) {
						target.execSQL("DROP TABLE IF EXISTS \"" + tables.getString(0) + "\"");
					}
					tables.close();

					tables = source.rawQuery("SELECT name, sql FROM sqlite_master WHERE " + USER_TABLES, null);
					while (tables.moveToNext()) {
						String table = tables.getString(0);
						target.execSQL(tables.getString(1));
						Cursor rows = source.rawQuery("SELECT * FROM \"" + table + "\"", null);
						while (rows.moveToNext()) {
							ContentValues values = new ContentValues();
							DatabaseUtils.cursorRowToContentValues(rows, values);
							target.insertOrThrow("\"" + table + "\"", null, values);
						}
						rows.close();
					}
					tables.close();

					Cursor others = source.rawQuery("SELECT sql FROM sqlite_master WHERE type IN ('index','trigger')"
							+ " AND sql IS NOT NULL AND tbl_name <> 'android_metadata'", null);
					while (others.moveToNext()) {
						target.execSQL(others.getString(0));
					}
					others.close();

					target.setVersion(source.getVersion());
					target.setTransactionSuccessful();
				} finally {
					target.endTransaction();
				}
			} finally {
				target.close();
			}
		} finally {
			source.close();
		}
	}
}
