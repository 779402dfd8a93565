/*
 * Reads and writes per-conversation settings in the chat_setting table through ChatSettingColumns,
 * which initColumn creates. Each getter queries one column by user_name and falls back to a
 * default when no row matches, the cursor is null or the read fails. Each setter is an upsert: it
 * updates the row for that user_name and, when no row changed, inserts a new row. That new row
 * holds only the changed column and the user name, leaving the other columns unset.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;

import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.chat.bean.ChatSetting;

public class ChatSettingDao extends BaseDao {
	
	/**
	 * Built in initColumn; the table name, the field list and the bean conversion all read it.
	 */
	private ChatSettingColumns chatSettingColumns;
	
	public ChatSettingDao(DBHelper ddb, SQLiteDatabase _db) {
		super(ddb, _db);
	}
	public ChatSettingDao(DBHelper ddb) {
		super(ddb);
	}
	public ChatSettingDao(DBHelper ddb, Context context, Handler handler) {
		super(ddb, null, context, handler, null);
	}
	/**
	 * 查询聊天设置中的信息
	 * @param username
	 */
	public ChatSetting queryChatSetting(String username){
		ChatSetting chatSetting = null;
		// Returns null when no row exists for username; only the first matching row is converted.
		Cursor cursor = queryWhere(ChatSettingColumns.USERNAME + " = ? ", new String[]{username});
		if (cursor.moveToNext()) {
			chatSetting = chatSettingColumns.getBeanFromCursor(cursor);
		}
		close(cursor);
		return chatSetting;
	}
	/**
	 * 读取聊天中是否显示群成员的昵称
	 * @param username
	 * @return
	 */
	public boolean isShowMemberNickName(String username) {
		Cursor cursor = query(new String[]{ChatSettingColumns.SHOWNICKNAME}, ChatSettingColumns.USERNAME + " = ?", new String[]{username});
		if (cursor == null) {
			return true;
		}
		try {
			// Defaults to "1", so a missing row, a null column or a read error all mean show
			// nicknames. Only a stored "0" hides them, matching getBeanFromCursor.
			String leap = "1";
			if (cursor.moveToNext()) {
				leap = cursor.getString(cursor.getColumnIndex(ChatSettingColumns.SHOWNICKNAME));
			}
			if ("0".equals(leap))
				return false;
			else
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return true;
	}
	
	/**
	 * 修改聊天中是否显示群成员的昵称
	 * @param username
	 * @return
	 */
	public boolean updateShowMemberNickName(String username, boolean isShow) {
		ContentValues values = new ContentValues();
		// Stored as the same "1"/"0" strings that ChatSettingColumns writes and reads.
		values.put(ChatSettingColumns.SHOWNICKNAME, getLeap(isShow));
		int index = update( values,ChatSettingColumns.USERNAME + " = ?", new String[]{username});
		// No row changed for this user, so one is inserted holding only the nickname flag and the
		// user name; success then means a positive insert result.
		if(index == 0){
			values.put(ChatSettingColumns.USERNAME, username);
			long result = insert(values);
			return result>0;
		}
		return index > 0;
	}

	/**
	 * 读取指定对话的聊天背景
	 * @param username
	 * @return
	 */
	public String getChatBackground(String username) {
		Cursor cursor = query(new String[]{ChatSettingColumns.BACKGROUNDPATH}, ChatSettingColumns.USERNAME + " = ?", new String[]{username});
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToNext()) {
				return cursor.getString(cursor.getColumnIndex(ChatSettingColumns.BACKGROUNDPATH));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return null;
	}
	/**
	 * 修改指定对话的聊天背景
	 * @param username
	 * @param backgroundPath
	 * @return
	 */
	public boolean updateChatBackround(String username, String backgroundPath) {
		ContentValues values = new ContentValues();
		values.put(ChatSettingColumns.BACKGROUNDPATH, backgroundPath);
		int index = update(values, ChatSettingColumns.USERNAME + " = ?", new String[]{username});
		// Same upsert as updateShowMemberNickName; a null backgroundPath is stored as null.
		if(index == 0){
			values.put(ChatSettingColumns.USERNAME, username);
			long result = insert(values);
			return result>0;
		}
		return index > 0;
	}
	
	/**
	 * 读取指定对话的聊天信息草稿
	 * @param username
	 * @return
	 */
	public String getChatDraft(String username) {
		// Returns null when no row matches, the cursor is null or reading fails, the same result
		// as a row with no draft.
		Cursor cursor = query(new String[]{ChatSettingColumns.DRAFT}, ChatSettingColumns.USERNAME + " = ?", new String[]{username});
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToNext()) {
				return cursor.getString(cursor.getColumnIndex(ChatSettingColumns.DRAFT));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return null;
	}
	
	/**
	 * 修改指定对话的聊天信息草稿
	 * @param username
	 * @param draft
	 * @return
	 */
	public boolean updateChatDraft(String username, String draft) {
		ContentValues values = new ContentValues();
		values.put(ChatSettingColumns.DRAFT, draft);
		int index = update(values, ChatSettingColumns.USERNAME + " = ?", new String[]{username});
		if(index == 0){
			values.put(ChatSettingColumns.USERNAME, username);
			long result = insert(values);
			return result>0;
		}
		return index > 0;
	}
	
	/**
	 * 输入聊天类型
	 * @param remoteAccount
	 * @return
	 */
	public int getChatInputStyle(String remoteAccount) {
		// Returns 0 when there is no row or the read fails, so callers cannot tell that case from
		// a stored 0.
		Cursor cursor = query(new String[]{ChatSettingColumns.INPUTSTYLE}, ChatSettingColumns.USERNAME + " = ?", new String[]{remoteAccount});
	if (cursor == null) {
		return 0;
	}
		try {
			if (cursor.moveToNext()) {
				return cursor.getInt(cursor.getColumnIndex(ChatSettingColumns.INPUTSTYLE));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return 0;
	}
	
	/**
	 * 更新聊天输入类型
	 * @param remoteAccount
	 * @return
	 */
	public boolean updateChatInputStyle(String remoteAccount,int inputStyle) {
		ContentValues values = new ContentValues();
		values.put(ChatSettingColumns.INPUTSTYLE, inputStyle);
		int index = update( values,ChatSettingColumns.USERNAME + " = ?", new String[]{remoteAccount});
		if(index == 0){
			values.put(ChatSettingColumns.USERNAME, remoteAccount);
			long result = insert(values);
			return result>0;
		}
		return index > 0;
}
	/**
	 * 读取指定对话的优先级
	 * @param username
	 * @return
	 */
	public long getChatPriorityTime(String username) {
		// Returns the raw toptime, or 0 when there is no row; getBeanFromCursor treats any value
		// above 0 as pinned.
		Cursor cursor = query(new String[]{ChatSettingColumns.TOPTIME}, ChatSettingColumns.USERNAME + " = ?", new String[]{username});
		if (cursor == null) {
			return 0;
		}
		try {
			if (cursor.moveToNext()) {
				return cursor.getLong(cursor.getColumnIndex(ChatSettingColumns.TOPTIME));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return 0;
	}
	
	/**
	 * 更新指定对话的优先级
	 * @param username
	 * @param priorityTime
	 * @return
	 */
	public boolean updateChatPriorityTime(String username, long priorityTime) {
		ContentValues values = new ContentValues();
		// Writes priorityTime as given, so 0 or a negative value reads back as unpinned and any
		// positive value as pinned.
		values.put(ChatSettingColumns.TOPTIME, priorityTime);
		int index = update( values, ChatSettingColumns.USERNAME + " = ?", new String[]{username});
		if(index == 0){
			values.put(ChatSettingColumns.USERNAME, username);
			long result = insert(values);
			return result>0;
		}
		return index > 0;
	}
	/**
	 * 删除指定用户名的聊天设置
	 * @param username
	 * @return
	 */
	public boolean deleteChatSettingByUsername(String username){
		// Removes every row for this user name and returns true when at least one row was deleted.
		int index = delete("user_name=?", new String[]{username});
		return index > 0;
	}
	/**
	 * 更新指定用户名的聊天设置
	 * @param username
	 * @return
	 */
	public boolean updateChatSettingByColumnName(String username, ChatSetting chatSetting){
		// The full values include the bean's own user name, so an update matched by the username
		// argument rewrites user_name to the bean's value if the two differ. On insert, the
		// argument overwrites it. A pinned bean also gets a fresh toptime on each call.
		ContentValues values = chatSettingColumns.getContentValues(chatSetting);
		int index = update(values,ChatSettingColumns.USERNAME + "= ?", new String[]{username});
		if(index == 0){
			values.put(ChatSettingColumns.USERNAME, username);
			long result = insert(values);
			return result>0;
		}
		return index > 0;
	}
	
	private String getLeap(boolean isbool) {
		return isbool ? "1" : "0";
	}

	@Override
	protected void initColumn() {
		// The helper takes no parameter because its table name is the constant chat_setting.
		chatSettingColumns = new ChatSettingColumns();
	}

	@Override
	protected String getTableName() {
		return chatSettingColumns.getTableName();
	}

	@Override
	protected String[] getFieldNames() {
		return chatSettingColumns.getFiedName();
	}

	@Override
	public Uri getTableContent() {
		return chatSettingColumns.getTableContent();
	}
	
}
