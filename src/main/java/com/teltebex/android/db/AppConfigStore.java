/*
 * Keeps one row per package name in the app_config table, holding a blocked flag, a notify flag, a
 * last-notify time and a notify-time value, all behind one lazily created shared instance. Writers
 * call isExists first, then either insert a full row with default values or update only the
 * columns they own. Readers turn rows into CfgAppVo objects through readVo, or collect the blocked
 * package names. The query and write methods catch their own exceptions, log them and report them
 * to the analytics agent, so a failure shows up as null, false, empty or unchanged data rather
 * than a thrown error.
 */
package com.teltebex.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.obretra.android.api.model.CfgAppVo;
import com.obretra.android.util.DisplayUtil;
import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 屏蔽的app存储
 */
public class AppConfigStore extends MpmDbHelper {
	private static final String TAG = AppConfigStore.class.getSimpleName();
	
	public static final String TABLE_APP_CONFIG = "app_config";
	public static final String COL_PACKAGE_NAME = "package_name";
	public static final String COL_BLOCKED = "blocked";
	public static final String COL_NOTIFY_STATE = "notify_state";
	/**
	 * New rows always start with -1 here, and saveConfig writes -1 again when called with isTest.
	 */
	public static final String COL_LAST_NOTIFY_TIME = "last_notify_time";
	public static final String COL_NOTIFY_TIME = "notify_time";
	
	/**
	 * package_name is the primary key, so a second insert for the same package is rejected; this
	 * is why every insert path checks isExists first.
	 */
	public static final String CREATE_TABLE_SQL = String.format(
			"create table if not exists %s(%s text primary key, %s integer, %s integer, %s integer, %s integer)",
			TABLE_APP_CONFIG, COL_PACKAGE_NAME, COL_BLOCKED ,COL_NOTIFY_STATE, COL_LAST_NOTIFY_TIME, COL_NOTIFY_TIME);
	
	/**
	 * Shared by all callers until releaseInstance clears it.
	 */
	private static AppConfigStore instance;
	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	private AppConfigStore(Context context) {
		super(context);
	}

	/**
	 * Only the first call's context builds the store; later calls return the same instance and
	 * ignore their argument.
	 */
	public static AppConfigStore getInstance(Context context) {
		if (instance == null) {
			synchronized (AppConfigStore.class) {
				if (instance == null)
					instance = new AppConfigStore(context);
			}
		}
		return instance;
	}
	
	/**
	 * Releases the helper through release() and clears the field, so the next getInstance builds a
	 * new store.
	 */
	public static void releaseInstance() {
		if (instance != null) {
			instance.release();
			instance = null;
		}
	}
	

	/**
	 * 把自己放入黑名单
	 * @param context
	 */
	public void insertSelfIfAbsent(final Context context) {
		// Adds the running app's own package as blocked, with the same defaults setBlocked uses,
		// only when no row exists; an existing row, blocked or not, is left as it is.
		String packageName = context.getPackageName();
		try {
			if(!isExists(packageName)) {
				ContentValues cv = new ContentValues();
				cv.put(COL_PACKAGE_NAME, packageName);
				cv.put(COL_BLOCKED, 1);
				cv.put(COL_NOTIFY_STATE, 0);
				cv.put(COL_LAST_NOTIFY_TIME, -1);
				cv.put(COL_NOTIFY_TIME, 0);
				db.insert(TABLE_APP_CONFIG, null, cv);
			}
		} catch(Exception e) {
			Logger.error(TAG, "failed to set self default", e);
			MobclickAgent.reportError(context, e);
		}
		
	}

	/**
	 * 把一个app设置为屏蔽状态
	 * @param _APP_PKG
	 */
	public void setBlocked(final String _APP_PKG) {
		// A package without a row gets a full default row with blocked = 1; an existing row only
		// has its blocked column set to 1, so its notify settings survive.
		try {
			if(!isExists(_APP_PKG)) {
				ContentValues cv = new ContentValues();
				cv.put(COL_PACKAGE_NAME, _APP_PKG);
				cv.put(COL_BLOCKED, 1);
				cv.put(COL_NOTIFY_STATE, 0);
				cv.put(COL_LAST_NOTIFY_TIME, -1);
				cv.put(COL_NOTIFY_TIME, 0);
				db.insert(TABLE_APP_CONFIG, null, cv);
			}
			else {
				final String sql = "UPDATE app_config SET blocked = ?  where package_name = ?";
				final SQLiteStatement stmt = db.compileStatement(sql);
				stmt.bindLong(1, 1);
				stmt.bindString(2, _APP_PKG);
				stmt.execute();
			}
		} catch(Exception e) {
			Logger.error(TAG, "failed to set block flag", e);
			MobclickAgent.reportError(context, e);
		}
		
	}
	
	/**
	 * 把app设置为非屏蔽状态
	 * @param _APP_PKG
	 */
	public void setUnblocked(String _APP_PKG) {
		// This is update-only: a package with no row stays absent, so unblocking an unknown
		// package creates nothing.
		try {
			String sql = "UPDATE app_config SET blocked = ?  where package_name = ?";
			SQLiteStatement stmt = db.compileStatement(sql);
			stmt.bindLong(1, 0);
			stmt.bindString(2, _APP_PKG);
			stmt.execute();
		} catch(Exception e) {
			Logger.error(TAG, "An exception occurred while trying to set non block flag", e);
			MobclickAgent.reportError(context, e);
		}
	}
		
	/**
	 * 返回cursor中的对象
	 * @param cursor
	 */
	private CfgAppVo readVo(final Cursor cursor) {
		// The cursor must already sit on a row; columns are looked up by name, so the column order
		// of "select *" does not matter, and the integer flags become booleans through
		// DisplayUtil.toBoolean.
		CfgAppVo vo = new CfgAppVo();
		vo.pkgName = cursor.getString(cursor.getColumnIndex(COL_PACKAGE_NAME));
		vo.isBlocked = DisplayUtil.toBoolean(cursor.getInt(cursor.getColumnIndex(COL_BLOCKED)));
		vo.shouldNotify = DisplayUtil.toBoolean(cursor.getInt(cursor.getColumnIndex(COL_NOTIFY_STATE)));
		vo.lastNotifyTime = cursor.getLong(cursor.getColumnIndex(COL_LAST_NOTIFY_TIME));
		vo.notifyTime = cursor.getInt(cursor.getColumnIndex(COL_NOTIFY_TIME));
		
		return vo;
	}
	
	/**
	 * 根据包名查找未屏蔽的app对象
	 * @param _APP_PKG
	 */
	public CfgAppVo findUnblocked(String _APP_PKG) {
		// Returns null when the package has no row, when it is blocked, or when the query fails.
		CfgAppVo vo = null;
		Cursor cursor = null;
		try {
			String sql = String.format("select * from %s where %s = %d and %s = ?", 
					TABLE_APP_CONFIG, COL_BLOCKED, 0, COL_PACKAGE_NAME);
			cursor = db.rawQuery(sql, new String[] { String.valueOf(_APP_PKG) });
			
			if(CursorUtils.moveToFirst(cursor)) {
				vo = readVo(cursor);
			}
		} catch(Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(cursor);
		}
		
		return vo;
	}
	
	/**
	 * 将指定包名的未屏蔽的app对象的映射返回
	 * @param _packageNameSet
	 */
	public Map<String, CfgAppVo> findUnblockedMap(Set<String> _packageNameSet) {
		// Each name is quoted with sqlEscapeString and joined into the IN list, so the set {a, b}
		// becomes "in ('a','b')". The map is keyed by package name, and blocked or unknown
		// packages are simply missing from it.
		Cursor cursor = null;
		Map<String, CfgAppVo> entryMap = new HashMap<String, CfgAppVo>();
		try {
			List<String> quoted = new ArrayList<String>();
			for (String pkg : _packageNameSet) {
				quoted.add(DatabaseUtils.sqlEscapeString(String.valueOf(pkg)));
			}
			String sql = String.format("select * from %s where %s = %d and %s in (%s)", 
					TABLE_APP_CONFIG, COL_BLOCKED, 0, COL_PACKAGE_NAME, TextUtils.join(",", quoted));
			cursor = db.rawQuery(sql, null);
			
			if(CursorUtils.moveToFirst(cursor)) {
				do {
					CfgAppVo entry = readVo(cursor);
					entryMap.put(entry.pkgName, entry);
				} while(CursorUtils.moveToNext(cursor));
			}
		} catch(Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(cursor);
		}
		
		return entryMap;	
	}
	
	/**
	 * A new package is inserted unblocked, taking its notify flag and notify time from the VO. An
	 * existing row keeps its blocked flag and last notify time, and only its notify state and
	 * notify time are rewritten.
	 */
	public void saveConfig(final CfgAppVo _Vo, boolean isTest) {
		try {
			if(!isExists(_Vo.pkgName)) {
				ContentValues cv = new ContentValues();
				cv.put(COL_PACKAGE_NAME, _Vo.pkgName);
				cv.put(COL_BLOCKED, 0);
				cv.put(COL_NOTIFY_STATE, DisplayUtil.toInt(_Vo.shouldNotify));
				cv.put(COL_LAST_NOTIFY_TIME, -1);
				cv.put(COL_NOTIFY_TIME, _Vo.notifyTime);
				db.insert(TABLE_APP_CONFIG, null, cv);
			}
			else {
				ContentValues cv = new ContentValues();
				cv.put(COL_NOTIFY_STATE, DisplayUtil.toInt(_Vo.shouldNotify));
				// With isTest set, last_notify_time is reset to -1, the same value a freshly
				// inserted row has.
				if(isTest) {
					cv.put(COL_LAST_NOTIFY_TIME, -1);
				}
				cv.put(COL_NOTIFY_TIME, _Vo.notifyTime);
				db.update(TABLE_APP_CONFIG, cv, 
						String.format("%s = ?", COL_PACKAGE_NAME), 
						new String[] {_Vo.pkgName});
			}
		} catch(Exception e) {
			Logger.error(TAG, "failed to save config", e);
			MobclickAgent.reportError(context, e);
		}
		
	}
	
	
	public void setLastNotifyTime(String pkgName, long time) {
		try {
			// Only existing rows are updated; for an unknown package nothing is written.
			if(isExists(pkgName)) {
				final String sql = "update app_config SET last_notify_time = ?  where package_name = ?";
				final SQLiteStatement stmt = db.compileStatement(sql);
				stmt.bindLong(1, time);
				stmt.bindString(2, pkgName);
				stmt.execute();
			}
		} catch(Exception e) {
			Logger.error(TAG, "failed to set last notified time", e);
			MobclickAgent.reportError(context, e);
		}
	}
	
	/**
	 * 获取屏蔽的包名
	 */
	public List<String> getBlockedPackages() {
		// Returns every package whose blocked column is 1; the list is empty when none match or
		// when the query fails.
		Cursor cursor = null;
		List<String> packageList = new ArrayList<String>();;
		try {
			String sql = String.format("select * from %s where %s = %d", 
					TABLE_APP_CONFIG, COL_BLOCKED, 1);
			cursor = db.rawQuery(sql, null);
			if(CursorUtils.moveToFirst(cursor)) {
				do {
					packageList.add(cursor.getString(cursor.getColumnIndex(COL_PACKAGE_NAME)));
				} while(CursorUtils.moveToNext(cursor));
			}
		} catch(Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(cursor);
		}
		
		return packageList;
	}

	/**
	 * 获取屏蔽的包名与包名的映射
	 */
	public synchronized Map<String, String> getBlockedNameMap() {
		// Keys are DisplayUtil.convertName(pkg); when two packages convert to the same name, the
		// one read later overwrites the earlier one.
		Map<String, String> map = new HashMap<String, String>();
		List<String> list = getBlockedPackages();
		for(String pkg : list) {
			map.put(DisplayUtil.convertName(pkg), pkg);
		}
	
		return map;
	}
	
	/**
	 * 判断应用配置是否存在
	 * @param _APP_PKG
	 */
	public boolean isExists(String _APP_PKG) {
		Cursor cursor = null;
		// The initial true is always replaced, either by the moveToFirst result or by false on
		// error. A failed lookup therefore reads as "absent", and the writers then try an insert.
		boolean ret = true;
		try {
			String sql = String.format("select * from %s where %s = ?", 
					TABLE_APP_CONFIG, COL_PACKAGE_NAME);
			cursor = db.rawQuery(sql, new String[] { String.valueOf(_APP_PKG) });
			ret = CursorUtils.moveToFirst(cursor);
		} catch(Exception e) {
			Logger.error(TAG, "failed to check is exists", e);
			MobclickAgent.reportError(context, e);
			ret = false;
		} finally {
			CursorUtils.close(cursor);
		}
		
		return ret;
	}
	
	/**
	 * 删除应用配置
	 * @param _APP_PKG
	 */
	public void removeConfig(String _APP_PKG) {
		try {
			// Deleting a package that has no row changes nothing.
			db.delete(TABLE_APP_CONFIG, "package_name = ? ", new String[] { _APP_PKG });
		} catch(Exception e) {
			Logger.error(TAG, "failed to delete item", e);
			MobclickAgent.reportError(context, e);
		}
	}
	
	/**
	 * Must be paired with commitTransaction on the same thread; the write methods above then run
	 * inside this one transaction.
	 */
	public void startTransaction() {
		db.beginTransaction();
	}
	
	public void commitTransaction() {
		// Marks the transaction successful before ending it, so every write made since
		// startTransaction is kept.
		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
