/*
 * Describes the sync_version table, which holds one row per sync key with its client version and
 * server version. A static map from column name to DBProperty is handed to the DatabaseColumns
 * base through getTableMap.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.dao;

import android.net.Uri;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步Key的字段说明
 */
public class SyncVersionColumns extends DatabaseColumns {
	
	/**
	 * 表名称
	 */
	public static final String TABLE_NAME = "sync_version";
	/**
	 * KEY的值
	 */
	public static final String SYNC_KEY = "sync_key";
	/**
	 * 服务器接口回来的版本key
	 */
	public static final String SYNC_SERVER_VERSION = "sync_server_version";
	/**
	 *本地版本key
	 */
	public static final String SYNC_CLIENT_VERSION = "sync_client_version";
	
	/**
	 * 字段名与字段属性的对应
	 */
	private static final Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>(3);
	
	static {
		// Only the key column gets the extra true argument in its DBProperty.
		mColumnMap.put(SYNC_KEY, new DBProperty(SYNC_KEY, 1, true));
		mColumnMap.put(SYNC_CLIENT_VERSION, new DBProperty(SYNC_CLIENT_VERSION, 1));
		mColumnMap.put(SYNC_SERVER_VERSION, new DBProperty(SYNC_SERVER_VERSION, 1));
	}
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public Uri getTableContent() {
		// No content URI is defined for this table, so callers receive null.
		return null;
	}

	@Override
	protected Map<String, DBProperty> getTableMap() {
		return mColumnMap;
	}

	@Override
	public String[] getFiedName() {
		// The names come from a HashMap key set, so their order is not fixed.
		return mColumnMap.keySet().toArray(new String[0]);
	}

}
