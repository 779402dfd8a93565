/*
 * Describes the live_room table and converts between its rows and LiveRoomInfo beans. A static map
 * from column name to DBProperty gives each column's type and default, and the column list handed
 * to queries is that map's key set. getBeanFromCursor reads every column into a bean, decoding the
 * anchor from its stored string, and getContentValues does the reverse for saving, encoding the
 * anchor back into text. LiveRoomDao uses both directions around its query, update and insert
 * calls.
 */
package com.pingan.paimkit.module.liveroom.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchor;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LiveRoomInfoColums extends DatabaseColumns{

    public static final String TABLE_NAME = "live_room";

    public static final String ROOM_ID = "room_id";

    public static final String ROOM_NAME = "room_name";

    public static final String ROOM_IMAGE = "room_image";

    public static final String ROOM_TOPIC = "room_topic";

    public static final String ROOM_DESCRIPTION = "room_description";

    public static final String ROOM_ANNOUNCEMENT = "room_announcement";

    public static final String ROOM_ONLINE = "room_online";

    public static final String ROOM_SUBSCRIBER = "room_subscriber";

    public static final String ROOM_STATUS = "room_status";

    public static final String ROOM_MARK = "room_mark";

    public static final String ROOM_TOP_TIME = "room_top_time";

    /**
     * The constant's name differs from its column: the last-operation time is stored in
     * room_subscribe_time.
     */
    public static final String ROOM_LAST_OPT_TIME = "room_subscribe_time";

    public static final String ROOM_UPDATE_TIME = "room_update_time";

    public static final String ANCHOR_INFO = "anchor_info";

    /**
     * Built from a fixed authority plus the table name and returned by getTableContent.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.pingan.core.im.db/" + TABLE_NAME);

    /**
     * Shared by all instances and filled only by the static block below; its keys are the column
     * names, so getFiedName derives the query projection from it.
     */
    private static final Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>();

    // column types: 3 = text, 1 = integer
    static {
        // room_id and room_name use longer constructor forms; the remaining columns pass their
        // default as the last argument, with counters and times defaulting to "0" and most text
        // fields to null.
        mColumnMap.put(ROOM_ID, new DBProperty(ROOM_ID, 3, true, false, true));
        mColumnMap.put(ROOM_NAME, new DBProperty(ROOM_NAME, 3, false, false, false, true, null));
        mColumnMap.put(ROOM_IMAGE, new DBProperty(ROOM_IMAGE, 3, null));
        mColumnMap.put(ROOM_TOPIC, new DBProperty(ROOM_TOPIC, 3, null));
        mColumnMap.put(ROOM_DESCRIPTION, new DBProperty(ROOM_DESCRIPTION, 3, null));
        mColumnMap.put(ROOM_ANNOUNCEMENT, new DBProperty(ROOM_ANNOUNCEMENT, 3, null));
        mColumnMap.put(ROOM_ONLINE, new DBProperty(ROOM_ONLINE, 1, "0"));
        mColumnMap.put(ROOM_SUBSCRIBER, new DBProperty(ROOM_SUBSCRIBER, 1, "0"));
        mColumnMap.put(ROOM_STATUS, new DBProperty(ROOM_STATUS, 1, "0"));
        // The mark is text but defaults to "0"; LiveRoomDao.getAllRoomInfo hides rows whose mark
        // is "D".
        mColumnMap.put(ROOM_MARK, new DBProperty(ROOM_MARK, 3, "0"));
        mColumnMap.put(ROOM_TOP_TIME, new DBProperty(ROOM_TOP_TIME, 1, "0"));
        mColumnMap.put(ROOM_LAST_OPT_TIME, new DBProperty(ROOM_LAST_OPT_TIME, 1, "0"));
        mColumnMap.put(ROOM_UPDATE_TIME, new DBProperty(ROOM_UPDATE_TIME, 1, "0"));
        // The anchor is kept as a single text value produced by LiveRoomAnchor.encode.
        mColumnMap.put(ANCHOR_INFO, new DBProperty(ANCHOR_INFO, 3, "0"));
    }

    /**
     * Builds a fresh bean from the cursor's current row; the caller moves the cursor and closes
     * it.
     */
    public LiveRoomInfo getBeanFromCursor(Cursor cursor) {
        LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
        liveRoomInfo.setRoomID(getString(cursor, ROOM_ID));
        liveRoomInfo.setRoomName(getString(cursor, ROOM_NAME));
        liveRoomInfo.setRoomImage(getString(cursor, ROOM_IMAGE));
        liveRoomInfo.setRoomTopic(getString(cursor, ROOM_TOPIC));
        liveRoomInfo.setRoomDescription(getString(cursor, ROOM_DESCRIPTION));
        liveRoomInfo.setRoomAnnouncement(getString(cursor, ROOM_ANNOUNCEMENT));
        liveRoomInfo.setRoomStatus(getInt(cursor, ROOM_STATUS));
        liveRoomInfo.setRoomOnline(getInt(cursor, ROOM_ONLINE));
        liveRoomInfo.setRoomSubscriber(getInt(cursor, ROOM_SUBSCRIBER));
        liveRoomInfo.setRoomMark(getString(cursor, ROOM_MARK));
        liveRoomInfo.setRoomToptime(getLong(cursor, ROOM_TOP_TIME));
        liveRoomInfo.setRoomLastOpttime(getLong(cursor, ROOM_LAST_OPT_TIME));
        liveRoomInfo.setUpdateTime(getLong(cursor, ROOM_UPDATE_TIME));
        LiveRoomAnchor anchor = new LiveRoomAnchor();
        // decode is called on a new empty anchor and its return value replaces it, so the bean
        // holds whatever decode returns.
        anchor = anchor.decode(getString(cursor, ANCHOR_INFO));
        liveRoomInfo.setAnchor(anchor);
        return liveRoomInfo;
    }

    /**
     * Builds the values for an update or insert; ROOM_ID is always included, which
     * LiveRoomDao.updateRoomInfo needs to match the row.
     */
    public ContentValues getContentValues(LiveRoomInfo liveRoomInfo) {
        ContentValues values = new ContentValues();
        values.put(ROOM_ID, liveRoomInfo.getRoomID());
        values.put(ROOM_NAME, liveRoomInfo.getRoomName());
        values.put(ROOM_IMAGE, liveRoomInfo.getRoomImage());
        values.put(ROOM_TOPIC, liveRoomInfo.getRoomTopic());
        values.put(ROOM_DESCRIPTION, liveRoomInfo.getRoomDescription());
        values.put(ROOM_ANNOUNCEMENT, liveRoomInfo.getRoomAnnouncement());
        values.put(ROOM_ONLINE, liveRoomInfo.getRoomOnline());
        values.put(ROOM_SUBSCRIBER, liveRoomInfo.getRoomSubscriber());
        // Top time and last-operation time are written only when the bean has them (not -1), so
        // saving a bean from the server keeps the values set by updateLiveroomPriorityTime or
        // updateLiveroomLastOptTime.
        if (liveRoomInfo.getRoomToptime() != -1) {
            values.put(ROOM_TOP_TIME, liveRoomInfo.getRoomToptime());
        }
        // The update time has no -1 check, so every save overwrites it with the bean's value.
        values.put(ROOM_UPDATE_TIME, liveRoomInfo.getUpdateTime());
        if (liveRoomInfo.getRoomLastOpttime() != -1) {
            values.put(ROOM_LAST_OPT_TIME,liveRoomInfo.getRoomLastOpttime());
        }
        if (!TextUtils.isEmpty(liveRoomInfo.getRoomStatus() + "")) {
            values.put(ROOM_STATUS, liveRoomInfo.getRoomStatus());
        }
        if (TextUtils.isEmpty(liveRoomInfo.getRoomLastOpttime() + "")) {
            values.put(ROOM_LAST_OPT_TIME, liveRoomInfo.getRoomLastOpttime());
        }
        values.put(ROOM_MARK, liveRoomInfo.getRoomMark());
        // getAnchor() must return a non-null anchor here, since encode is called on it directly.
        values.put(ANCHOR_INFO, liveRoomInfo.getAnchor().encode());
        return values;
    }

    @Override
    protected Map<String, DBProperty> getTableMap() {
        return mColumnMap;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public Uri getTableContent() {
        return CONTENT_URI;
    }

    @Override
    public String[] getFiedName() {
        // HashMap key order is not defined, so callers must find columns by name rather than by
        // position.
        Set<String> columKeys = mColumnMap.keySet();
        return columKeys.toArray(new String[0]);
    }
}
