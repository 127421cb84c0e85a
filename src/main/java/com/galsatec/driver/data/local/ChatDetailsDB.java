/*
 * Reads and writes chat messages through a ContentResolver on ChatTable.CONTENT_URI, converting
 * rows with ChatTable.toContentValues and fromCursor. Queries filter by token_id, and roles and
 * response status are stored as enum ordinals, so the declaration order of TokenOwnerRole and
 * ResPosiStatue is part of the stored data. Messages are marked read by clearing never_read, and
 * live location replies are retired by setting resposi_statue to INVALIDE.
 */
package com.galsatec.driver.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.galsatec.driver.bean.ChatMessage;
import com.galsatec.driver.bean.ResPosiStatue;
import com.galsatec.driver.bean.TokenOwnerRole;
import com.galsatec.driver.data.local.db.ChatTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatDetailsDB {
    ContentResolver mContentResolver;

    public ChatDetailsDB(ContentResolver contentResolver) {
        this.mContentResolver = contentResolver;
    }

    public List<ChatMessage> findAll() {
        return null;
    }

    public ChatMessage findById(String id) {
        return null;
    }

    public ChatMessage findByRowId(Long rowId) {
        return null;
    }

    public int delete(ChatMessage... ts) {
        return 0;
    }

    /**
     * Inserts one row per message with no batching or transaction, and returns the number of
     * insert calls made rather than a count confirmed by the provider.
     */
    public int save(ChatMessage... chatMessages) {
        int i = 0;
        for (ChatMessage chatMessage : chatMessages) {
            mContentResolver.insert(ChatTable.CONTENT_URI, ChatTable.toContentValues(chatMessage));
            i++;
        }
        return i;
    }

    public int save(List<ChatMessage> chatMessages) {
        int i = 0;
        for (ChatMessage chatMessage : chatMessages) {
            mContentResolver.insert(ChatTable.CONTENT_URI, ChatTable.toContentValues(chatMessage));
            i++;
        }
        return i;
    }

    /**
     * find all chat messages of a token from DB, newest first.
     *
     * @param tokenId order' token id
     * @return List List
     */
    public List<ChatMessage> findAll(String tokenId) {
        // Sorted by creation_date descending, so index 0 is the newest message; a token with no
        // messages gives an empty list.
        Cursor cursor =
            mContentResolver.query(ChatTable.CONTENT_URI, null, "token_id=?",
                new String[] { tokenId }, "creation_date DESC");
        List<ChatMessage> chatMessageList = new ArrayList<>();
        while (cursor.moveToNext()) {
            chatMessageList.add(ChatTable.fromCursor(cursor));
        }
        if (cursor != null) {
            cursor.close();
        }
        return chatMessageList;
    }

    /**
     * 设置之前的chat结束
     *
     * @param tokenId token ID
     */
    private void setExpiredChat(String tokenId) {
        ContentValues values = new ContentValues();
        // Clears the unread flag as well as invalidating the row, so expired chats no longer count
        // toward isExistsNerverRead.
        values.put("never_read", 0);
        values.put("resposi_statue", ResPosiStatue.INVALIDE.ordinal());

        // Only ALIVE rows created more than 24 hours ago change. The cutoff is the current time
        // minus 24*3600*1000 = 86,400,000 ms, so a message created at 10:00 yesterday has expired
        // by 10:01 today.
        mContentResolver.update(ChatTable.CONTENT_URI, values,
            "token_id=? AND resposi_statue=? AND creation_date<?", new String[] { tokenId,
                ResPosiStatue.ALIVE.ordinal() + "", (new Date().getTime() - 24 * 3600 * 1000) + "" });
    }

    /**
     * Whether unread messages from the given role exist.
     *
     * @param tokenId order'
     * @return boolean
     */
    public boolean isExistsNerverRead(String tokenId, TokenOwnerRole tokenOwnerRole) {
        // Looks only for unread rows sent by the given role; the ASC sort does not affect the
        // result, because only getCount is used.
        Cursor cursor = mContentResolver.query(ChatTable.CONTENT_URI, null,
            "token_id =? AND source= ? AND never_read=1", new String[] { tokenId, tokenOwnerRole.ordinal() + "" },
            "creation_date ASC");
        boolean is = cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return is;
    }

    /**
     * Mark all messages from the given role as read.
     *
     * @param tokenId token ID
     */
    public void setAllReaded(String tokenId, TokenOwnerRole tokenOwnerRole) {
        ContentValues values = new ContentValues();
        values.put("never_read", 0);

        mContentResolver.update(ChatTable.CONTENT_URI, values,
            "token_id=? AND source=? AND never_read=1",
            new String[] { tokenId, tokenOwnerRole.ordinal() + "" });
    }

    /**
     * findChatMessages.
     *
     * @param tokenId order's
     * @param role tokenRole
     * @return List<ChatMessage>
     */
    public List<ChatMessage> findChatMessages(String tokenId, TokenOwnerRole role) {
        // The role ordinal fills both the source and destination placeholders, so the result holds
        // the whole conversation in both directions with that role, oldest first.
        String[] where = {
            tokenId, role.ordinal() + "", role.ordinal() + ""
        };

        Cursor cursor = mContentResolver.query(ChatTable.CONTENT_URI, null,
            "token_id =? AND  ( source= ? OR destination=?)", where, "creation_date ASC");

        List<ChatMessage> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            messages.add(ChatTable.fromCursor(cursor));
        }

        if (cursor != null) {
            cursor.close();
        }
        return messages;
    }

    /**
     * 设置为不支持定位.
     */
    public void setDisableLocation(String tokenId, int tokenIndex) {
        ContentValues values = new ContentValues();
        values.put("resposi_statue", ResPosiStatue.INVALIDE.ordinal());

        TokenOwnerRole tokenOwnerRole = null;
        // Only token index 0 (Consignee) and 1 (Shipper) are recognized; any other index returns
        // without updating anything.
        if (tokenIndex == 0) {
            tokenOwnerRole = TokenOwnerRole.Consignee;
        } else if (tokenIndex == 1) {
            tokenOwnerRole = TokenOwnerRole.Shipper;
        }

        if (tokenOwnerRole == null) {
            return;
        }

        // Only ALIVE rows from that role become INVALIDE; never_read is left unchanged, unlike the
        // expiry path.
        mContentResolver.update(ChatTable.CONTENT_URI, values,
            "token_id=? AND source=? AND resposi_statue=? ", new String[] { tokenId,
                tokenOwnerRole.ordinal() + "", ResPosiStatue.ALIVE.ordinal() + "" });
    }
}
