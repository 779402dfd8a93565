/*
 * Reads and writes single config values through IMAppDB's database, with one row per key.
 */
package com.pingan.core.im.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.core.im.client.app.db.IMAppDB;

/**
 * 配置表：key/value
 */
public class IMClientConfigDao extends IMAppDB {

    private static final String TABLE = "t_config";

    public IMClientConfigDao(Context context) {
        super(context, TABLE, new String[] { "key", "value" }, new String[] { "TEXT PRIMARY KEY", "TEXT" });
    }

    public boolean updateConfig(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // CONFLICT_REPLACE lets a second write for the same key overwrite the first; -1 from the
        // insert means failure, yet listeners are told in both cases.
        boolean ok = getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
        notifyDBChange();
        return ok;
    }

    public String getConcfig(String key) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "value" }, "key=?", new String[] { key },
                null, null, null);
        try {
            // A missing key gives null, just as a stored null value does.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
