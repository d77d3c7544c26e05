/*
 * Caches app icons as PNG blobs in icon_table, keyed by package name, behind one lazily created
 * shared instance. Writes compress a Bitmap to PNG, and saveOrUpdateIcon uses hasIcon to choose
 * between an insert and an update. The three write methods are synchronized on the instance.
 * getIcon decodes a single icon at full size, while getIcons loads a set of icons and downsamples
 * each one toward 96 by 96 in RGB_565. Errors are logged and reported, giving null, empty or
 * partial results.
 */
package com.teltebex.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.obretra.android.util.BitmapUtils;
import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppIconStore extends MpmDbHelper {
	private static final String TAG = AppIconStore.class.getSimpleName();
	
	public static final String TABLE_ICON = "icon_table";
	public static final String COL_PKG_NAME = "pkg_name";
	public static final String COL_ICON = "icon";
	
	/**
	 * pkg_name is the primary key, so saveIcon for a package that already has an icon is rejected;
	 * saveOrUpdateIcon exists to route that case to updateIcon.
	 */
	public static final String CREATE_TABLE_SQL = String.format(
			"CREATE TABLE IF NOT EXISTS %s(%s text primary key, %s blob)",
			TABLE_ICON, COL_PKG_NAME, COL_ICON);
	
	private static AppIconStore instance = null;
	
	/**
	 * Only the first call's context is used; later calls return the same store.
	 */
	public static AppIconStore getInstance(Context context) {
		if (instance == null) {
			synchronized (AppIconStore.class) {
				if (instance == null) {
					instance = new AppIconStore(context);
				}
			}
		}
		return instance;
	}
	
	public static void releaseInstance() {
		if (instance != null) {
			instance.release();
			instance = null;
		}
	}
	
	private AppIconStore(Context context) {
		super(context);
	}
	
	/**
	 * PNG is lossless, so the quality argument of 100 has no effect on the output bytes.
	 */
	public synchronized void saveIcon(String pkgName, Bitmap iconBitmap) {
		try {
			Logger.verbose(TAG, "存入应用图标：" + pkgName);
			ContentValues cv = new ContentValues();
			cv.put(COL_PKG_NAME, pkgName);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
			iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos); 
			byte[] bb = baos.toByteArray();
			cv.put(COL_ICON, bb);
			db.insert(TABLE_ICON, null, cv);
		}
		catch (Exception e) {
			Logger.error(TAG, "An exception occurred when insert app icon entry", e);
			MobclickAgent.reportError(context, e);
		}
	}
	
	/**
	 * Rewrites only the icon column; when the package has no row, nothing is saved.
	 */
	public synchronized void updateIcon(String pkgName, Bitmap iconBitmap) {
		try {
			Logger.verbose(TAG, "更新应用图标：" + pkgName);
			ContentValues cv = new ContentValues();
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
			iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos); 
			byte[] bb = baos.toByteArray();
			cv.put(COL_ICON, bb);
			db.update(TABLE_ICON, cv, String.format("%s = ?", 
					COL_PKG_NAME), new String[] { pkgName });
		}
		catch (Exception e) {
			Logger.error(TAG, "An exception occurred when update app icon entry", e);
			MobclickAgent.reportError(context, e);
		}
	}
	
	/**
	 * All three write methods lock the same instance, and the lock is reentrant, so no other write
	 * through them can slip in between the hasIcon check and the write. Because hasIcon returns
	 * false on error, a failed check leads to an insert attempt.
	 */
	public synchronized void saveOrUpdateIcon(String pkgName, Bitmap iconBitmap) {
		try {
			if (!hasIcon(pkgName)) {
				saveIcon(pkgName, iconBitmap);
			} else {
				updateIcon(pkgName, iconBitmap);
			}
		}
		catch (Exception e) {
			Logger.error(TAG, "An exception occurred when trying to insert app icon entry", e);
			MobclickAgent.reportError(context, e);
		}
	}
	
	/**
	 * The primary key allows at most one matching row. The result is null when there is no row or
	 * when the blob cannot be decoded, and it is decoded at full size with no sampling.
	 */
	public Bitmap getIcon(String pkgName) {
		Cursor cursor = null;
		Bitmap val = null;
		try {
			String sql = String.format("select * from %s where %s=?", 
					TABLE_ICON, 
					COL_PKG_NAME);
			cursor = db.rawQuery(sql, new String[] { String.valueOf(pkgName) });
			if (CursorUtils.moveToFirst(cursor)) {
				do {
					byte[] bb = cursor.getBlob(cursor.getColumnIndex(COL_ICON));
					val = BitmapFactory.decodeByteArray(bb, 0, bb.length);
				} while(CursorUtils.moveToNext(cursor));
			}
		}
		catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			MobclickAgent.reportError(context, e);
		}
		finally {
			CursorUtils.close(cursor);
		}
		
		return val;
	}
	
	@SuppressWarnings("deprecation")
	public Map<String, Bitmap> getIcons(Set<String> _pkgNameSet) {
		Cursor cursor = null;
		Map<String, Bitmap> icons = new HashMap<String, Bitmap>();
		try {
			List<String> quoted = new ArrayList<String>();
			for (String name : _pkgNameSet) {
				// Quoted with sqlEscapeString and joined, so {a, b} becomes "in ('a','b')".
				quoted.add(DatabaseUtils.sqlEscapeString(String.valueOf(name)));
			}
			String sql = String.format("select * from %s where %s in (%s)", 
					TABLE_ICON, 
					COL_PKG_NAME, TextUtils.join(",", quoted));
			cursor = db.rawQuery(sql, null);
			if (CursorUtils.moveToFirst(cursor)) {
				// One Options object is reused for every row, so inJustDecodeBounds is set again
				// for each row. The annotation on the method covers the deprecated inPurgeable
				// field.
				BitmapFactory.Options opt = new BitmapFactory.Options(); 
				opt.inPreferredConfig = Bitmap.Config.RGB_565;   
				opt.inPurgeable = true;
				do {
					String pkgName = "";
					// A per-row try means one bad blob only drops that package from the map; the
					// loop goes on with the remaining rows.
					try {
						pkgName = cursor.getString(cursor.getColumnIndex(COL_PKG_NAME));
						byte[] bb = cursor.getBlob(cursor.getColumnIndex(COL_ICON));  
						// This first pass reads only the image size into opt, without allocating
						// pixels, so that the sample size can be computed.
						opt.inJustDecodeBounds = true;  
						BitmapFactory.decodeByteArray(bb, 0, bb.length, opt);  
						opt.inSampleSize = BitmapUtils.calculateInSampleSize(opt, 96, 96); 
						// inJustDecodeBounds must go back to false here, or the second decode
						// would again return no bitmap.
						opt.inJustDecodeBounds = false;
						Bitmap bitmap = BitmapFactory.decodeByteArray(bb, 0, bb.length, opt);
						icons.put(pkgName, bitmap);
					} catch(Exception e) {
						Logger.error(TAG, "Failed to read icon for app: " + pkgName, e);
						MobclickAgent.reportError(context, e);
					}
				} while(CursorUtils.moveToNext(cursor));
			}
		}
		catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			MobclickAgent.reportError(context, e);
		}
		finally {
			CursorUtils.close(cursor);
		}
		
		return icons;
	}
	
	/**
	 * Selects only the key column, so the blob is never loaded; a query error is reported as
	 * false.
	 */
	public boolean hasIcon(String pkgName) {
		Cursor cursor = null;
		boolean has = true;
		try {
			String sql = String.format("select %s from %s where %s=?", 
					COL_PKG_NAME, TABLE_ICON, 
					COL_PKG_NAME);
			cursor = db.rawQuery(sql, new String[] { String.valueOf(pkgName) });
			has = CursorUtils.moveToFirst(cursor);
		}
		catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to check exists", e);
			MobclickAgent.reportError(context, e);
			has = false;
		}
		finally {
			CursorUtils.close(cursor);
		}
		return has;
	}
	
}
