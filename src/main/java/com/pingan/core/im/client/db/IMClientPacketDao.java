/*
 * Each packet is stored as XML text with its id and save time, and it is rebuilt on every read
 * through PAPacketParserUtils, so toXML output must parse back with it.
 */
package com.pingan.core.im.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.core.im.client.app.db.IMAppDB;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.PAPacketParserUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 待分发给应用一侧的报文（t_packet），分发并处理后删除
 */
public class IMClientPacketDao extends IMAppDB {

    private static final String TAG = IMClientPacketDao.class.getSimpleName();
    private static final String TABLE = "t_packet";

    public IMClientPacketDao(Context context) {
        super(context, TABLE, new String[] { "packet_id", "packet", "time" },
                new String[] { "TEXT PRIMARY KEY", "TEXT", "INTEGER" });
    }

    /**
     * 保存报文；同一 id 只存一条
     *
     * @param notifyNow true 时立即通知监听者（单条到达的报文），false 时由调用方存完一批后调用 notifyDBChange
     */
    public void savePacket(PAPacket packet, boolean notifyNow) {
        ContentValues values = new ContentValues();
        values.put("packet_id", packet.getPacketID());
        values.put("packet", packet.toXML());
        values.put("time", System.currentTimeMillis());
        // CONFLICT_IGNORE keeps the first copy: saving an id again changes neither the row nor its
        // time.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if (notifyNow) {
            notifyDBChange();
        }
    }

    /**
     * 按保存顺序返回除 excludeIds 之外的所有报文
     */
    public List<PAPacket> queryAll(String[] excludeIds) {
        List<String> exclude = Arrays.asList(excludeIds == null ? new String[0] : excludeIds);
        List<PAPacket> packets = new ArrayList<PAPacket>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "packet_id", "packet" }, null, null, null,
                null, "time, rowid");
        try {
            while (cursor.moveToNext()) {
                // Excluded ids are only skipped; their rows stay and come back in later queries.
                if (exclude.contains(cursor.getString(0))) {
                    continue;
                }
                try {
                    packets.add(PAPacketParserUtils.parserXmlToPAPacket(cursor.getString(1)));
                } catch (Exception e) {
                    PALog.e(TAG, "报文无法解析：" + cursor.getString(1));
                }
            }
        } finally {
            cursor.close();
        }
        return packets;
    }

    /**
     * Deletes without notifying listeners; an unknown id deletes nothing.
     */
    public void removePacket(String packetId) {
        getWritableDatabase().delete(TABLE, "packet_id=?", new String[] { packetId });
    }
}
