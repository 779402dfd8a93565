/*
 * DAO for the conversation table; its table name, field names and URI all come from a
 * ConversationColumns created in initColumn.
 */
package com.pingan.paimkit.module.conversation.dao;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;

/**
 * 会话表的 DAO
 */
public class ConversationDao extends BaseDao {

	private ConversationColumns conversationColumns;

	public ConversationDao(DBHelper dbHelper) {
		super(dbHelper);
	}

	public ConversationDao(DBHelper dbHelper, SQLiteDatabase db) {
		super(dbHelper, db);
	}

	public int deleteConversationByUsername(String username) {
		// Deletes rows matching a bound username parameter and returns delete's int result.
		return delete(ConversationColumns.USERNAME + " = ?", new String[]{username});
	}

	public int deleteAllConversation() {
		return delete(getTableName());
	}

	@Override
	protected void initColumn() {
		// The three delegating methods below read this field, which stays null until initColumn
		// has run.
		conversationColumns = new ConversationColumns();
	}

	@Override
	protected String getTableName() {
		return conversationColumns.getTableName();
	}

	@Override
	protected String[] getFieldNames() {
		return conversationColumns.getFiedName();
	}

	@Override
	public Uri getTableContent() {
		return conversationColumns.getTableContent();
	}
}
