/*
 * Creates the live-room table from its own create statement in an in-memory SQLite database and
 * checks its null rules. A row holding only the room id is accepted with room_name left null,
 * while a row without a room id is refused with a constraint error.
 */
package com.pingan.paimkit.core.dbkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.paimkit.module.liveroom.dao.LiveRoomInfoColums;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableRulesTest {

    @Test
    public void aColumnThatAllowsNullTakesNoValueWhileTheKeyMustHaveOne() {
        // A null path gives an in-memory database, so every run starts with an empty table.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(new LiveRoomInfoColums().getTableCreateor());

        ContentValues onlyKey = new ContentValues();
        onlyKey.put(LiveRoomInfoColums.ROOM_ID, "live1");
        db.insertOrThrow(LiveRoomInfoColums.TABLE_NAME, null, onlyKey);
        // Only room_id was given, so room_name holds NULL, and exactly one row matches.
        assertEquals(1, db.query(LiveRoomInfoColums.TABLE_NAME, null, "room_name IS NULL", null, null, null, null).getCount());

        ContentValues noKey = new ContentValues();
        noKey.put(LiveRoomInfoColums.ROOM_NAME, "nameless");
        boolean refused = false;
        try {
            // With no room_id value the insert breaks a constraint, and insertOrThrow raises it
            // instead of returning -1.
            db.insertOrThrow(LiveRoomInfoColums.TABLE_NAME, null, noKey);
        } catch (SQLiteConstraintException e) {
            refused = true;
        }
        assertTrue(refused);
    }
}
