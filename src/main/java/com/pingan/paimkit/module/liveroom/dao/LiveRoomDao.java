/*
 * Reads and writes live-room rows through the BaseDao helpers, using LiveRoomInfoColums for the
 * table name, the column list, the URI and the conversion between rows and LiveRoomInfo beans.
 * Most writers follow one pattern: they update the row whose room_id matches and, when that
 * touches no row, insert the values instead, so callers need not know whether the room is already
 * stored. Batch saves wrap that pattern in one transaction.
 */
package com.pingan.paimkit.module.liveroom.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomDao extends BaseDao{

    private static final String TAG = LiveRoomDao.class.getSimpleName();
    /**
     * Column helper created in initColumn; every table, field and conversion call below goes
     * through it, so it must be set before any query or write.
     */
    private LiveRoomInfoColums mColumns;

    public LiveRoomDao(DBHelper helper, Context context, Handler handler) {
        super(helper, context, handler);
    }

    public LiveRoomDao(DBHelper helper) {
        super(helper);
    }

    @Override
    protected void initColumn() {
        mColumns = new LiveRoomInfoColums();
    }

    @Override
    protected String getTableName() {
        return mColumns.getTableName();
    }

    @Override
    protected String[] getFieldNames() {
        return mColumns.getFiedName();
    }

    @Override
    public Uri getTableContent() {
        return mColumns.getTableContent();
    }

    /**
     * 获取所有直播间信息
     */
    public List<LiveRoomInfo> getAllRoomInfo() {
        // An empty list, not null, is returned when the query yields no cursor or no rows.
        List<LiveRoomInfo> liveRoomInfos = new ArrayList<LiveRoomInfo>();
        Cursor cursor = query(mColumns.getFiedName());
        if (cursor == null) {
            return liveRoomInfos;
        }

        try {
            while (cursor.moveToNext()) {
                LiveRoomInfo roomInfo = mColumns.getBeanFromCursor(cursor);
                // Rows whose room mark is "D" are left out; the column map defaults the mark to
                // "0", so rows are listed unless their mark was set to "D".
                if (!roomInfo.getRoomMark().equals("D")) {
                    liveRoomInfos.add(roomInfo);
                }
            }
        } catch (Exception e) {
            PALog.e(TAG, "读数据库异常！");
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return liveRoomInfos;
    }

    /**
     * 根据ID获取直播间信息
     */
    public LiveRoomInfo getRoomInfoByID(String roomId) {
        LiveRoomInfo roomInfo = null;
        // Only the first matching row is read; null comes back when no row has this room_id.
        Cursor cursor = queryWhere(mColumns.ROOM_ID + "=?", new String[] {
            roomId
        });
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToNext()) {
            roomInfo = mColumns.getBeanFromCursor(cursor);
        }
        if (cursor != null)
            cursor.close();
        return roomInfo;
    }

    /**
     * 更新或插入直播间信息到数据库
     */
    public boolean updateRoomInfo(ContentValues values) {
        // room_id is passed as the key column, so the values must contain ROOM_ID. For example,
        // values for room "r1" with no stored row update 0 rows and fall through to insert; the
        // result is true when either step reports more than zero.
        long count = update(values, new String[] {
            mColumns.ROOM_ID
        });
        if (count == 0) {
            count = insert(values);
        }
        return count > 0;
    }

    /**
     * 批量插入直播间信息到数据库
     */
    public boolean insertRoomList(List<LiveRoomInfo> roomInfos) {
        try {
            // All rooms are written in one transaction; an exception skips
            // setTransactionSuccessful and returns false, while endTransaction still runs in
            // finally.
            beginTransaction();
            for (LiveRoomInfo contact : roomInfos) {
                ContentValues values = mColumns.getContentValues(contact);
                updateRoomInfo(values);
            }
            setTransactionSuccessful();
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
            return false;
        } finally {
            endTransaction();
        }
        return true;
    }

    /**
     * 更新直播间优先级/置顶时间
     */
    public boolean updateLiveroomPriorityTime(String roomId, long opptime) {
        ContentValues values = new ContentValues();
        values.put(mColumns.ROOM_TOP_TIME, opptime);
        int count = update(values, mColumns.ROOM_ID + " = ?", new String[] {
            roomId
        });
        // When no row exists yet, a row holding only room_id and the top time is inserted, and the
        // other columns take whatever defaults the table defines.
        if (count == 0) {
            values.put(mColumns.ROOM_ID, roomId);
            long idx = insert(values);
            return idx > 0;
        }
        return count > 0;
    }

    /**
     * 更新直播间最后用户操作的时间,关注/取消关注
     */
    public boolean updateLiveroomLastOptTime(String roomId, long opptime) {
        ContentValues values = new ContentValues();
        values.put(mColumns.ROOM_LAST_OPT_TIME, opptime);
        int count = update(values, mColumns.ROOM_ID + " = ?", new String[] {
                roomId
        });
        // Same update-then-insert as the top time, so following a room that was never stored
        // creates a bare row with just its id and this time.
        if (count == 0) {
            values.put(mColumns.ROOM_ID, roomId);
            long idx = insert(values);
            return idx > 0;
        }
        return count > 0;
    }

    /**
     * 更新会话在线人数和关注人数
     */
    public boolean upadateNumbers(String roomId, int onLine, int subscribe) {
        ContentValues values = new ContentValues();
        values.put(mColumns.ROOM_ONLINE, onLine);
        // ROOM_ID is put into the values so updateRoomInfo can match on it and insert the room if
        // it is missing.
        values.put(mColumns.ROOM_ID, roomId);
        values.put(mColumns.ROOM_SUBSCRIBER, subscribe);
        boolean totalcount = updateRoomInfo(values);
        return totalcount;
    }
}
