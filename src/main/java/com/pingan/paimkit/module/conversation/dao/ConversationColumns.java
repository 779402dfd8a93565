/*
 * Describes the conversation table for the DatabaseColumns base: its name, content URI and a
 * column map holding the single user_name column.
 */
package com.pingan.paimkit.module.conversation.dao;

import android.net.Uri;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话表：每个聊天对象一行
 */
public class ConversationColumns extends DatabaseColumns {

	public static final String TABLE_NAME = "conversation";
	public static final String USERNAME = "user_name";
	public static final Uri CONTENT_URI = Uri.parse("content://com.pingan.core.im.db/" + TABLE_NAME);

	/**
	 * Static and shared by every instance, filled once by the static block.
	 */
	private static final Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>();

	static {
		mColumnMap.put(USERNAME, new DBProperty(USERNAME, 3, true));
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
	protected Map<String, DBProperty> getTableMap() {
		return mColumnMap;
	}

	@Override
	public String[] getFiedName() {
		// The array follows the HashMap's key order, which is unspecified once more columns are
		// added.
		return mColumnMap.keySet().toArray(new String[]{});
	}
}
