/*
 * Loads and stores an IMSyncVersion's client and server versions in the sync_version table, one
 * row per key. getSyncVersion fills an existing IMSyncVersion from its row, and updateSyncVersion
 * writes all three columns back through replace. Both rely on the column helper created in
 * initColumn.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.plugins.syncdata.IMSyncVersion;

/**
 * 同步版本的数据库操作
 */
public class SyncVersionDao extends BaseDao {

    private SyncVersionColumns mColumns;
    
    public SyncVersionDao(DBHelper dbHelper) {
        super(dbHelper);
    }
    
    /**
     * 据KEY值 获取同步Key的数据
     * @param key
     */
    public void getSyncVersion(IMSyncVersion key) {
        if(key == null) {
        return;
        }
        
        Cursor cursor = null;
        try {
            // The key is converted to text and matched against sync_key.
            cursor = queryWhere(SyncVersionColumns.SYNC_KEY + " = ?", new String[]{String.valueOf(key.getKey())});
            if (cursor == null) {
               return;
            }
            
            // Only the first matching row is read. When there is no row, the IMSyncVersion keeps
            // its current values.
            if(cursor.moveToNext()) {
                long remoteKey = mColumns.getLong(cursor,SyncVersionColumns.SYNC_SERVER_VERSION);
                long localKey = mColumns.getLong(cursor, SyncVersionColumns.SYNC_CLIENT_VERSION);
                
                // initValue takes the server version first, then the client version.
                key.initValue(remoteKey, localKey);
            }
        } catch(Exception e) {
            PALog.e("SyncVersionDao", "getSyncVersion异常" + e.getMessage());
        } finally{
            if(cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * 更新同步Key值
     * @param key
     */
    public boolean updateSyncVersion(IMSyncVersion key) {
        if(key == null) {
            return false;
        }
        
        ContentValues values = new ContentValues();
        values.put(SyncVersionColumns.SYNC_KEY, key.getKey());
        values.put(SyncVersionColumns.SYNC_CLIENT_VERSION, key.getValue());
        values.put(SyncVersionColumns.SYNC_SERVER_VERSION, key.getServerValue());
        
        // A negative result from replace is reported as false; zero or above counts as stored.
        long result = replace(values);
        
        return result >= 0;
    }

    @Override
    protected void initColumn() {
        // mColumns is assigned only here, and every method below reads it.
        mColumns = new SyncVersionColumns();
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

}
