/*
 * Maps chat messages to and from the SQLite table "chat" and serves query, insert, update and
 * delete calls for its content URIs. URIs are routed by string prefix. The collection URI
 * addresses the whole table, and the same prefix followed by a slash and a row id addresses one
 * row, which the methods turn into an _id condition ahead of the caller's selection. Inserts,
 * deletes and updates that change rows notify the ContentResolver so observers of the URIs can
 * reload. toContentValues and fromCursor convert between ChatMessage and rows, storing enums by
 * ordinal, and parseJson and parseJsons build message objects from JSON.
 */
package com.galsatec.driver.data.local.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.core.database.DatabaseUtilsCompat;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.galsatec.driver.bean.ChatMessage;
import com.galsatec.driver.bean.ChatMessages;
import com.galsatec.driver.bean.ResPosiStatue;
import com.galsatec.driver.bean.TokenOwnerRole;
import com.galsatec.driver.data.network.DateTypeAdapter;
import com.galsatec.driver.location.LogUtil;

import java.util.Date;

public class ChatTable implements BaseColumns {
    public static final String TAG = "ChatTable";
    public static final String NAME = "chat";

    // Uri
    private static final String AUTHORITY = "com.galsatec.driver";
    /**
     * Collection URI; any URI whose string starts with it passes match.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + AUTHORITY + "/" + NAME);
    /**
     * Same as CONTENT_URI plus a trailing slash, so a row URI such as .../chat/5 is built with
     * ContentUris.withAppendedId and recognised by matchOne.
     */
    public static final Uri CONTENT_ID_URI_BASE =
            Uri.parse("content://" + AUTHORITY + "/" + NAME + "/");
    /**
     * MIME types for the collection and single-row URIs, following the vnd.android.cursor dir/item
     * convention.
     */
    public static final String CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + NAME;
    public static final String CONTENT_ITEM_TYPE =
            "vnd.android.cursor.item/vnd." + AUTHORITY + "." + NAME;

    // DB Columns

    /** token id */
    public static final String TOKEN_ID_COL = "token_id";

    /** message create time */
    public static final String CREATION_DATE_COL = "creation_date";

    /** message source {@link TokenOwnerRole} */
    public static final String SOURCE_COL = "source";

    /** message destination {@link TokenOwnerRole} */
    public static final String DESTINATION_COL = "destination";

    /** message content */
    public static final String MESSAGE_COL = "message";

    /** 1 while the message has not been read */
    public static final String NEVER_READ_COL = "never_read";

    /** response status {@link ResPosiStatue} */
    public static final String RESPOSI_STATUE_COL = "resposi_statue";
    // Sort Order

    /** By default sort on created date */
    public static final String DEFAULT_SORT_ORDER = CREATION_DATE_COL + " ASC";
    /**
     * Newest-first alternative to DEFAULT_SORT_ORDER, for callers that pass it as sortOrder.
     */
    public static final String DESC_SORT_ORDER = CREATION_DATE_COL + " DESC";

    /**
     * Only static helpers; never instantiated.
     */
    private ChatTable() {
    }

    /**
     * _ID is the integer primary key, so SQLite assigns it on insert. A row inserted without
     * resposi_statue or never_read reads back as an unread message with the first ResPosiStatue
     * ordinal (0).
     */
    public static void create(SQLiteDatabase db) {
        final StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(NAME).append(" ( ");
        sb.append(_ID).append(" INTEGER PRIMARY KEY,");
        sb.append(TOKEN_ID_COL).append(" TEXT").append(" NOT NULL,");
        sb.append(CREATION_DATE_COL).append(" LONG").append(" NOT NULL,");
        sb.append(SOURCE_COL).append(" INT").append(" NOT NULL,");
        sb.append(DESTINATION_COL).append(" INT").append(" NOT NULL,");
        sb.append(MESSAGE_COL).append(" TEXT").append(" NOT NULL,");
        sb.append(RESPOSI_STATUE_COL).append(" INT").append(" DEFAULT 0,");
        sb.append(NEVER_READ_COL).append(" INT").append(" DEFAULT 1");

        sb.append(" );");

        db.execSQL(sb.toString());
    }

    /**
     * Any database older than version 43 loses all stored chat rows, because the table is dropped
     * and recreated with the current schema; newVersion is not consulted. Example: an upgrade from
     * 42 recreates the table, and from 43 onward nothing changes.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 43) {
            db.execSQL("DROP TABLE IF EXISTS " + NAME + ";");
            create(db);
        }
    }

    /**
     * Prefix test on the full URI string; it is also true for every URI that matchOne accepts,
     * since CONTENT_ID_URI_BASE extends CONTENT_URI.
     */
    private static boolean match(Uri uri) {
        return uri.toString().startsWith(CONTENT_URI.toString());
    }

    /**
     * True only when a slash follows the table name, i.e. for a single-row URI.
     */
    private static boolean matchOne(Uri uri) {
        return uri.toString().startsWith(CONTENT_ID_URI_BASE.toString());
    }

    /**
     * Rejects URIs outside the table, then for a row URI restricts the result to that _id before
     * applying the caller's selection and order.
     */
    public static Cursor query(SQLiteDatabase db, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(NAME);

        if (!match(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (matchOne(uri)) {
            // appendWhere text comes before the caller's selection in the final WHERE clause, so
            // its placeholder is bound first.
            qb.appendWhere(_ID + "=?");
            // The row id from the last path segment therefore goes at the front of the argument
            // array: for .../chat/7 with args {"x"} the array becomes {"7", "x"}.
            selectionArgs = selectionArgs == null ? new String[]{uri.getLastPathSegment()}
                    : DatabaseUtilsCompat.appendSelectionArgs(new String[]{uri.getLastPathSegment()}, selectionArgs);
        }
        String orderBy;
        // A null or empty sortOrder falls back to oldest-first by creation_date.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = DEFAULT_SORT_ORDER;
        } else {
            orderBy = sortOrder;
        }
        Cursor c = qb.query(db, projection, selection, selectionArgs, null,
                null, orderBy);

        return c;
    }

    /**
     * Adds the values as a new row whatever id the URI carries, and returns the row URI built from
     * the new rowid. Failure is reported as SQLException, not as a null return.
     */
    public static Uri insert(SQLiteDatabase db, Context context, Uri uri,
            ContentValues initialValues) {
        LogUtil.v(TAG, "insert " + uri.toString());
        if (!match(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(NAME);

        // Insert the new row and notify

        long rowId = db.insert(NAME, null, initialValues);
        if (rowId <= 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }

        // Notifies the new row's URI, e.g. .../chat/12 for rowid 12.
        Uri rowUri = ContentUris.withAppendedId(CONTENT_ID_URI_BASE, rowId);
        context.getContentResolver().notifyChange(rowUri, null);
        return rowUri;
    }

    /**
     * For a row URI the parsed id is ANDed with the caller's selection; for the collection URI the
     * selection is used as given.
     */
    public static int update(SQLiteDatabase db, Context context, Uri uri,
                             ContentValues values, String selection, String[] selectionArgs) {

        LogUtil.v(TAG, "update " + uri.toString());
        int count;
        if (matchOne(uri)) {
            // parseId reads the last path segment as a long; a non-numeric segment throws
            // NumberFormatException.
            long chatId = ContentUris.parseId(uri);
            String finalSelection = DatabaseUtilsCompat.concatenateWhere(_ID + " = " + chatId,
                    selection);
            // Drops any _ID in values so the update cannot move the row to another primary key;
            // this changes the caller's ContentValues object.
            values.remove(_ID);
            count = db.update(NAME, values, finalSelection, selectionArgs);
        } else if (match(uri)) {
            count = db.update(NAME, values, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are told only when a row actually changed, and only on the URI that was passed
        // in.
        if (count > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }

        return count;
    }

    /**
     * Row URIs combine the parsed _id with the caller's selection, while the collection URI
     * deletes by the selection alone.
     */
    public static int delete(SQLiteDatabase db, Context context, Uri uri,
            String selection, String[] selectionArgs) {
        LogUtil.v(TAG, "delete " + uri);
        int count;
        if (matchOne(uri)) {
            long chatId = ContentUris.parseId(uri);
            String finalSelection = DatabaseUtilsCompat.concatenateWhere(_ID + " = " + chatId,
                    selection);
            count = db.delete(NAME, finalSelection, selectionArgs);
        } else if (match(uri)) {
            count = db.delete(NAME, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Unlike update, this notifies the collection URI even when nothing was deleted.
        context.getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    /**
     * createdAt, source, receive and resposStatue must be non-null, since each is dereferenced.
     * Enums are stored by ordinal, so fromCursor depends on the enum order staying the same.
     */
    public static ContentValues toContentValues(ChatMessage chat) {
        ContentValues values = new ContentValues();
        values.put(TOKEN_ID_COL, chat.orderId);
        values.put(CREATION_DATE_COL, chat.createdAt.getTime());
        values.put(SOURCE_COL, chat.source.ordinal());
        values.put(DESTINATION_COL, chat.receive.ordinal());
        values.put(MESSAGE_COL, chat.message);
        // Stores 1 only for an unread message from someone other than the driver. A message the
        // driver sent is always saved as read (0), whatever neverRead says.
        values.put(NEVER_READ_COL, chat.neverRead && chat.source!= TokenOwnerRole.Driver?1:0);
        values.put(RESPOSI_STATUE_COL, chat.resposStatue.ordinal());
        return values;
    }

    /**
     * Fills only the fields whose columns are in the cursor's projection and leaves the rest at
     * ChatMessage defaults. The stored source, destination and status integers must be valid
     * ordinals, because they index values() directly.
     */
    public static ChatMessage fromCursor(Cursor cursor) {
        ChatMessage chat = new ChatMessage();
        int id_index = cursor.getColumnIndex(_ID);
        if (id_index >= 0) {
            chat._rowId = cursor.getLong(id_index);
        }
        int tokenId_index = cursor.getColumnIndex(TOKEN_ID_COL);
        if (tokenId_index >= 0) {
            chat.orderId = cursor.getString(tokenId_index);
        }
        int creationDate_index = cursor.getColumnIndex(CREATION_DATE_COL);
        if (creationDate_index >= 0) {
            chat.createdAt = new Date(cursor.getLong(creationDate_index));
        }
        int source_index = cursor.getColumnIndex(SOURCE_COL);
        if (source_index >= 0) {
            chat.source = TokenOwnerRole.values()[cursor.getInt(source_index)];
        }

        int receive_index = cursor.getColumnIndex(DESTINATION_COL);
        if (receive_index >= 0) {
            chat.receive = TokenOwnerRole.values()[cursor.getInt(receive_index)];
        }
        int message_index = cursor.getColumnIndex(MESSAGE_COL);
        if (message_index >= 0) {
            chat.message = cursor.getString(message_index);
        }
          int neverRead_index = cursor
                        .getColumnIndex(NEVER_READ_COL);
                // Only the value 1 counts as unread; 0 or any other number reads as false.
                if (neverRead_index >= 0) {
                    chat.neverRead =  cursor
                            .getInt(neverRead_index)==1?true:false;
        }

        int resposi_index = cursor.getColumnIndex(RESPOSI_STATUE_COL);
        if (resposi_index >= 0) {
            chat.resposStatue = ResPosiStatue
                    .values()[cursor.getInt(resposi_index)];
        }
        return chat;
    }

    /**
     * Builds a new Gson on each call with a Date adapter given a millisecond pattern and a
     * whole-second pattern; malformed JSON surfaces as JsonSyntaxException.
     */
    public static ChatMessage parseJson(String jsonString) throws JsonSyntaxException {
        DateTypeAdapter dateTypeAdapter = new DateTypeAdapter("yyyy-MM-dd'T'HH:mm:ss" +
                ".SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ");
        return new GsonBuilder().registerTypeAdapter(Date.class, dateTypeAdapter).create()
                .fromJson(
                jsonString,
                ChatMessage.class);
    }

    /**
     * Same setup as parseJson, but the top-level JSON is mapped to ChatMessages.
     */
    public static ChatMessages parseJsons(String jsonString) throws JsonSyntaxException {
        DateTypeAdapter dateTypeAdapter = new DateTypeAdapter("yyyy-MM-dd'T'HH:mm:ss" +
                ".SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ");
        return new GsonBuilder().registerTypeAdapter(Date.class, dateTypeAdapter).create()
                .fromJson(
                jsonString,
                ChatMessages.class);
    }

}
