/*
 * Calls the closure once per row from the cursor's current position onward, then closes the cursor
 * even if the closure throws; a null cursor does nothing.
 */
package com.galsatec.comm.tools.db;

import android.database.Cursor;

/**
 * 遍历 Cursor 并在结束后关闭
 */
public class CursorTemplate {

    public static void each(Cursor cursor, Closure<Cursor> closure) {
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                closure.execute(cursor);
            }
        } finally {
            cursor.close();
        }
    }
}
