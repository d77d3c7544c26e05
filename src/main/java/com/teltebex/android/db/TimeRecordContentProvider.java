/*
 * Exposes timerecord_table from TimeRecordDb to other components as a ContentProvider, addressed
 * either as the whole table or as one row by numeric _id. Every operation first resolves the URI
 * through the shared matcher, and any other URI throws UnsupportedOperationException. Row URIs are
 * turned into an "_id=" condition ANDed with the caller's selection. Writes notify content
 * observers, and query registers its cursor on the request URI so it hears those notifications.
 * Unlike the feedback provider, its projection map includes _id, and default ordering uses
 * create_time.
 */
package com.teltebex.android.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

public class TimeRecordContentProvider extends ContentProvider {
    private static final int MATCH_TIMERECORD_TABLE = 1;
    private static final int MATCH_TIMERECORD_ITEM = 2;
    /**
     * Built once in the static block. NO_MATCH, returned for unknown URIs, reaches the default
     * branch of each switch.
     */
    private static UriMatcher URI_MATCHER = null;
    /**
     * Ten columns, including _id, may be requested through query; a null projection selects all
     * ten, and other plain names are rejected by SQLiteQueryBuilder.
     */
    private static HashMap<String, String> PROJECTION_MAP;
    private TimeRecordDb dbHelper;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(
                "com.obretra.android.db.TimeRecordContentProvider",
                "timerecord_table",
                MATCH_TIMERECORD_TABLE);
        // The "#" wildcard accepts digits only, so path segment 1 of a row URI is always the
        // numeric id.
        URI_MATCHER.addURI(
                "com.obretra.android.db.TimeRecordContentProvider",
                "timerecord_table/#",
                MATCH_TIMERECORD_ITEM);

        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put("_id", "_id");
        PROJECTION_MAP.put("content", "content");
        PROJECTION_MAP.put("type", "type");
        PROJECTION_MAP.put("type_id", "type_id");
        PROJECTION_MAP.put("app_name", "app_name");
        PROJECTION_MAP.put("pkg_name", "pkg_name");
        PROJECTION_MAP.put("time", "time");
        PROJECTION_MAP.put("time_condition", "time_condition");
        PROJECTION_MAP.put("create_time", "create_time");
        PROJECTION_MAP.put("last_notify_time", "last_notify_time");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case MATCH_TIMERECORD_TABLE:
                count = db.delete("timerecord_table", selection, selectionArgs);
                break;
            case MATCH_TIMERECORD_ITEM:
                // The id from the path is spliced into the condition and any selection is ANDed in
                // parentheses: timerecord_table/3 with "pkg_name=?" becomes "_id=3 AND
                // (pkg_name=?)", and selectionArgs still bind the placeholders.
                count = db.delete("timerecord_table",
                        "_id=" + uri.getPathSegments().get(1) + (
                                !TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                        selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("NOT SUPPORT OPERATION " + uri);
        }
        // The request URI is notified whatever the delete count, including zero.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Directory type for the table URI and item type for a row URI, as the two matcher codes
        // require.
        switch (URI_MATCHER.match(uri)) {
            case MATCH_TIMERECORD_TABLE:
                return "vnd.android.cursor.dir/vnd.TimeRecordContentProvider.timerecord_table";
            case MATCH_TIMERECORD_ITEM:
                return "vnd.android.cursor.item/vnd.TimeRecordContentProvider.timerecord_table";
            default:
                throw new UnsupportedOperationException("NOT SUPPORT OPERATION " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = 0;
        Uri uri1 = null;
        switch (URI_MATCHER.match(uri)) {
            case MATCH_TIMERECORD_TABLE:
                // "_id" is the null-column hack, so empty ContentValues still inserts a row. A
                // failed insert returns -1, so no URI is built and nothing is notified.
                rowId = db.insert("timerecord_table", "_id", initialValues);
                if (rowId > 0) {
                    // The result URI comes from the contract's CONTENT_URI with the new id
                    // appended, and observers are notified on that row URI rather than on the
                    // request URI.
                    uri1 = ContentUris.withAppendedId(TimeRecordContract.TimeRecordColumns.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(uri1, null);
                }
                break;
            // A row URI yields null with no insert and no notification.
            case MATCH_TIMERECORD_ITEM:
                // inserting at a single item URI is not supported
                break;
            default:
                throw new UnsupportedOperationException("NOT SUPPORT OPERATION " + uri);
        }
        return uri1;
    }

    @Override
    public boolean onCreate() {
        // Only constructs the helper; returning true reports a successful load to the framework.
        dbHelper = new TimeRecordDb(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (URI_MATCHER.match(uri)) {
            case MATCH_TIMERECORD_TABLE:
                qb.setTables("timerecord_table");
                qb.setProjectionMap(PROJECTION_MAP);
                break;
            case MATCH_TIMERECORD_ITEM:
                qb.setTables("timerecord_table");
                qb.setProjectionMap(PROJECTION_MAP);
                // The row id goes into the builder's own WHERE, which SQLiteQueryBuilder combines
                // with the caller's selection using AND.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            default:
                throw new UnsupportedOperationException("NOT SUPPORT OPERATION " + uri);
        }
        String orderBy;
        // Without an explicit sort order, rows are returned ascending by create_time.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "create_time ASC";
        } else {
            orderBy = sortOrder;
        }
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
        // Registering the request URI lets later notifyChange calls from insert, update and delete
        // reach this cursor's observers.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case MATCH_TIMERECORD_TABLE:
                count = db.update("timerecord_table", values, selection, selectionArgs);
                break;
            case MATCH_TIMERECORD_ITEM:
                // Row update builds the same "_id=N AND (selection)" condition as row delete,
                // dropping the AND part when no selection is given.
                count = db.update("timerecord_table", values, "_id="
                        + uri.getPathSegments().get(1) + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("NOT SUPPORT OPERATION " + uri);
        }
        // Observers are notified even when the update matched no row.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
