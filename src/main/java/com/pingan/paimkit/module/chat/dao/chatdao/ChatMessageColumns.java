/*
 * Column mapping for one contact's message table. It names the table after the contact, declares
 * each column with a DBProperty, and converts between cursor rows, BaseChatMessage beans and
 * ContentValues. When a row is read, the concrete message class is chosen from the stored content
 * type. The content column is written by the message's own encode and read back through its
 * decode.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;

import java.util.HashMap;
import java.util.Map;

public class ChatMessageColumns extends DatabaseColumns {
    /**
     * This is the bare username taken from the JID given to the constructor, and it forms the
     * suffix of the table name.
     */
    String username;

    public final static String TABLE_NAME = "msg_";
    public final static String MSG_ID = "_id";
    public final static String MSG_PACKETID = "msgPacketId";
    public final static String MSG_PROTO = "msgProto";
    public final static String MSG_FROM = "msgFrom";
    public final static String MSG_TO = "msgTo";
    public final static String MSG_MEMBERID = "msgMemberId";
    public final static String MSG_CONTENT = "msgContent";
    public final static String MSG_CONTENTTYPE = "msgContentType";
    public final static String MSG_CREATECST = "msgCreateCST";
    public final static String MSG_STATE = "msgState";
    public final static String MSG_UPLOAD = "isUpLoad";
    public final static String MSG_DISPLAY = "display";

    /**
     * One URI is shared by every contact's message table.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.pingan.core.im.db/message");

    /**
     * The map is static, so every instance shares one column definition and only the table name
     * differs per contact.
     */
    private static final Map<String, DBProperty> mColumnMap = new HashMap<>();

    static {
        // Only the id column carries the two extra true flags in its DBProperty.
        mColumnMap.put(MSG_ID,
                new DBProperty(MSG_ID, 1, true, true));
        mColumnMap.put(MSG_PACKETID,
                new DBProperty(MSG_PACKETID, 3));
        mColumnMap.put(MSG_PROTO,
                new DBProperty(MSG_PROTO, 1));
        mColumnMap.put(MSG_FROM,
                new DBProperty(MSG_FROM, 3));
        mColumnMap.put(MSG_TO,
                new DBProperty(MSG_TO, 3));
        mColumnMap.put(MSG_MEMBERID,
                new DBProperty(MSG_MEMBERID, 3));
        mColumnMap.put(MSG_CONTENT,
                new DBProperty(MSG_CONTENT, 3));
        mColumnMap.put(MSG_CONTENTTYPE,
                new DBProperty(MSG_CONTENTTYPE, 1));
        mColumnMap.put(MSG_CREATECST,
                new DBProperty(MSG_CREATECST, 1));
        mColumnMap.put(MSG_STATE,
                new DBProperty(MSG_STATE, 1));
        mColumnMap.put(MSG_UPLOAD,
                new DBProperty(MSG_UPLOAD, 1));
        mColumnMap.put(MSG_DISPLAY,
                new DBProperty(MSG_DISPLAY, 1));
    }

    public ChatMessageColumns(String username) {
        // JidManipulator reduces the JID to its username part, so a username part of user1 gives
        // the table msg_user1.
        this.username = JidManipulator.Factory.create().getUsername(username);
    }

    public BaseChatMessage getBeanFromCusor(Cursor cursor) {
        // The type must be read first, because it decides which BaseChatMessage subclass is built
        // before the other fields are set.
        int type = getInt(cursor, MSG_CONTENTTYPE);
        BaseChatMessage baseChatMsg = ChatMessageTransform.createBaseChatMessage(type);
        baseChatMsg.set_Id(getInt(cursor, MSG_ID));
        baseChatMsg.setMsgPacketId(getString(cursor, MSG_PACKETID));
        baseChatMsg.setMsgProto(getInt(cursor, MSG_PROTO));
        baseChatMsg.setMsgFrom(getString(cursor, MSG_FROM));
        baseChatMsg.setMsgTo(getString(cursor, MSG_TO));
        baseChatMsg.setMsgMemberId(getString(cursor, MSG_MEMBERID));
        // The raw content string is parsed by the message itself, so its format depends on the
        // subclass chosen above.
        baseChatMsg.decode(getString(cursor, MSG_CONTENT));
        baseChatMsg.setmContentType(getInt(cursor, MSG_CONTENTTYPE));
        baseChatMsg.setMsgCreateCST(getLong(cursor, MSG_CREATECST));
        baseChatMsg.setMsgState(getInt(cursor, MSG_STATE));
        baseChatMsg.setIsUpload(getInt(cursor, MSG_UPLOAD));
        baseChatMsg.setIsDisplay(getInt(cursor, MSG_DISPLAY));
        return baseChatMsg;
    }


    public ContentValues contentValues(BaseChatMessage baseChatMsg) {
        // This mirrors getBeanFromCusor except that _id is left out, so the id is never written
        // from the bean.
        ContentValues values = new ContentValues();
        values.put(MSG_PACKETID, baseChatMsg.getMsgPacketId());
        values.put(MSG_PROTO, baseChatMsg.getMsgProto());
        values.put(MSG_FROM, baseChatMsg.getMsgFrom());
        values.put(MSG_TO, baseChatMsg.getMsgTo());
        values.put(MSG_MEMBERID, baseChatMsg.getMsgMemberId());
        values.put(MSG_CONTENT, baseChatMsg.encode());
        values.put(MSG_CONTENTTYPE, baseChatMsg.getMsgContentType());
        values.put(MSG_CREATECST, baseChatMsg.getMsgCreateCST());
        values.put(MSG_STATE, baseChatMsg.getMsgState());
        values.put(MSG_UPLOAD, baseChatMsg.getIsUpload());
        values.put(MSG_DISPLAY, baseChatMsg.getIsDisplay());
        return values;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME + username;
    }

    @Override
    public Uri getTableContent() {
        return CONTENT_URI;
    }

    @Override
    protected Map<String, DBProperty> getTableMap() {
        return mColumnMap;
    }

    @Override
    public String[] getFiedName() {
        // The order follows the HashMap keys, which is not the order in which the constants are
        // declared above.
        return mColumnMap.keySet().toArray(new String[]{});
    }
}
