/*
 * Exposes feedback_table from FeedBackDbHelper to other components through the ContentProvider
 * interface, for two URI shapes: the whole table, and a single row addressed by numeric _id. Each
 * operation matches the URI first and rejects any other URI with UnsupportedOperationException. A
 * row URI becomes an "_id=" condition combined with the caller's selection; the statement then
 * runs and content observers are notified. Queries register the returned cursor on the request URI
 * so those notifications reach it.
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

public class FeedBackContentProvider extends ContentProvider {
    private static final int MATCH_FEEDBACK_TABLE = 1;
    private static final int MATCH_FEEDBACK_ITEM = 2;
    /**
     * Built once in the static block. match returns MATCH_FEEDBACK_TABLE, MATCH_FEEDBACK_ITEM or
     * NO_MATCH, and NO_MATCH falls into every default branch.
     */
    private static UriMatcher URI_MATCHER = null;
    /**
     * Only these three columns can be requested through query, and SQLiteQueryBuilder rejects
     * other plain column names. A null projection returns exactly these three, without _id.
     */
    private static HashMap<String, String> PROJECTION_MAP;
    private FeedBackDbHelper dbHelper;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(
                "com.obretra.android.db.FeedBackContentProvider",
                "feedback_table",
                MATCH_FEEDBACK_TABLE);
        // The "#" wildcard matches digits only, so in a row URI path segment 1 is always the
        // numeric id after "feedback_table".
        URI_MATCHER.addURI(
                "com.obretra.android.db.FeedBackContentProvider",
                "feedback_table/#",
                MATCH_FEEDBACK_ITEM);

        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put("content", "content");
        PROJECTION_MAP.put("time", "time");
        PROJECTION_MAP.put("type", "type");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case MATCH_FEEDBACK_TABLE:
                count = db.delete("feedback_table", selection, selectionArgs);
                break;
            // Row delete: the id comes from the path and the caller's selection, if any, is ANDed
            // in parentheses, e.g. feedback_table/7 with "type=?" becomes "_id=7 AND (type=?)".
            case MATCH_FEEDBACK_ITEM:
                count = db.delete("feedback_table",
                        "_id=" + uri.getPathSegments().get(1) + (
                                !TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                        selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("NOT SUPPORT OPERATION " + uri);
        }
        // Observers of the request URI are notified even when nothing was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Returns a directory type for the table URI and an item type for a row URI, matching the
        // two shapes the matcher knows.
        switch (URI_MATCHER.match(uri)) {
            case MATCH_FEEDBACK_TABLE:
                return "vnd.android.cursor.dir/vnd.FeedBackContentProvider.feedback_table";
            case MATCH_FEEDBACK_ITEM:
                return "vnd.android.cursor.item/vnd.FeedBackContentProvider.feedback_table";
            default:
                throw new UnsupportedOperationException("NOT SUPPORT OPERATION " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = 0;
        Uri feedbackUri = null;
        switch (URI_MATCHER.match(uri)) {
            case MATCH_FEEDBACK_TABLE:
                // Passing "_id" as the null-column hack lets an empty ContentValues still insert a
                // row. insert returns -1 on failure, so only a positive id yields a URI and a
                // notification.
                rowId = db.insert("feedback_table", "_id", initialValues);
                if (rowId > 0) {
                    // The returned URI is built from the contract's CONTENT_URI rather than the
                    // request URI, and observers are notified on that row URI.
                    feedbackUri = ContentUris.withAppendedId(FeedBackContract.FeedBackColumns.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(feedbackUri, null);
                }
                break;
            // Returns null and notifies no one.
            case MATCH_FEEDBACK_ITEM:
                // inserting at a single item URI is not supported
                break;
            default:
                throw new UnsupportedOperationException("NOT SUPPORT OPERATION " + uri);
        }
        return feedbackUri;
    }

    @Override
    public boolean onCreate() {
        // Only constructs the helper; returning true tells the framework the provider loaded.
        dbHelper = new FeedBackDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (URI_MATCHER.match(uri)) {
            case MATCH_FEEDBACK_TABLE:
                qb.setTables("feedback_table");
                qb.setProjectionMap(PROJECTION_MAP);
                break;
            case MATCH_FEEDBACK_ITEM:
                qb.setTables("feedback_table");
                qb.setProjectionMap(PROJECTION_MAP);
                // appendWhere puts the row id into the builder's own WHERE, which
                // SQLiteQueryBuilder joins with the caller's selection using AND.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            default:
                throw new UnsupportedOperationException("NOT SUPPORT OPERATION " + uri);
        }
        String orderBy;
        // When no sort order is given, rows come back ascending by the time column.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "time ASC";
        } else {
            orderBy = sortOrder;
        }
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
        // Registers the cursor on the request URI so it is told when insert, update or delete
        // notify a change there.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case MATCH_FEEDBACK_TABLE:
                count = db.update("feedback_table", values, selection, selectionArgs);
                break;
            case MATCH_FEEDBACK_ITEM:
                // Row update uses the same condition as row delete: "_id=N", plus " AND
                // (selection)" when a selection is given.
                count = db.update("feedback_table", values, "_id="
                        + uri.getPathSegments().get(1) + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("NOT SUPPORT OPERATION " + uri);
        }
        // Notifies observers even when no row was changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
