/*
 * Both values live in one row with id 1. Getters read a single column of it, and setters create
 * the row if it is absent and then update only their own column, so writing one field leaves the
 * other intact.
 */
package com.pingan.core.im.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.core.im.client.app.db.IMAppDB;

/**
 * 当前会话：一行，保存当前用户与连接状态
 */
public class IMClientConversationDao extends IMAppDB {

    private static final String TABLE = "t_conversation";

    public IMClientConversationDao(Context context) {
        super(context, TABLE, new String[] { "id", "username", "state" },
                new String[] { "INTEGER PRIMARY KEY", "TEXT", "INTEGER" });
    }

    public String getCurrentUser() {
        return read("username");
    }

    public void updateCurrentUser(String username) {
        write("username", username);
    }

    public int getConnectState() {
        String state = read("state");
        // No row or no stored state gives 0; the value is read as text and then parsed.
        return state == null ? 0 : Integer.parseInt(state);
    }

    public void updateConnectState(int state) {
        write("state", String.valueOf(state));
    }

    private String read(String column) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] { column }, "id=1", null, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void write(String column, String value) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("id", 1);
        // The ignored conflict inserts row 1 only the first time; without that row, the update
        // below would match nothing.
        db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_IGNORE);
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.update(TABLE, values, "id=1", null);
        // Listeners are notified after every write.
        notifyDBChange();
    }
}
