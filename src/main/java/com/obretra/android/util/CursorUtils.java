/*
 * Null cursors are answered with false instead of a NullPointerException, but the column getters
 * do not check for null.
 */
package com.obretra.android.util;

import android.database.Cursor;

/**
 * Null-safe cursor helpers: a null cursor has no rows and closing it does nothing.
 */
public class CursorUtils {

    public static boolean moveToFirst(Cursor c) {
        return c != null && c.moveToFirst();
    }

    public static boolean moveToNext(Cursor c) {
        return c != null && c.moveToNext();
    }

    /**
     * This also moves the cursor to its first row, so a moveToNext loop run afterwards starts at
     * the second row.
     */
    public static boolean hasRows(Cursor c) {
        return moveToFirst(c);
    }

    public static boolean hasData(Cursor c) {
        return moveToFirst(c);
    }

    public static boolean moveToFirstSafely(Cursor c) {
        return moveToFirst(c);
    }

    public static boolean moveToNextSafely(Cursor c) {
        return moveToNext(c);
    }

    /**
     * getColumnIndex gives -1 for an unknown column name, and that index reaches the cursor
     * unchecked.
     */
    public static String getString(Cursor c, String column) {
        return c.getString(c.getColumnIndex(column));
    }

    public static int getInt(Cursor c, String column) {
        return c.getInt(c.getColumnIndex(column));
    }

    public static long getLong(Cursor c, String column) {
        return c.getLong(c.getColumnIndex(column));
    }

    /**
     * The isClosed check lets a cursor be closed twice without a second call to close.
     */
    public static void close(Cursor c) {
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    public static void closeQuietly(Cursor c) {
        close(c);
    }
}
