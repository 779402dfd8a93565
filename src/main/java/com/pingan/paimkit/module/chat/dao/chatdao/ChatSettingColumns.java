/*
 * Describes the chat_setting table, one row per conversation keyed by user_name, holding pin time,
 * background path, nickname display flag, draft and input style. It converts between those rows
 * and ChatSetting beans. The static column map feeds the table definition and the field-name list,
 * while getBeanFromCursor and getContentValues apply the same encodings in both directions.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.chat.bean.ChatSetting;

import java.util.HashMap;
import java.util.Map;

public class ChatSettingColumns extends DatabaseColumns{
	public static final String TABLE_NAME = "chat_setting";	//表名
	public static final String USERNAME = "user_name";//聊天用户名
	public static final String TOPTIME = "toptime";//置顶时间
	public static final String BACKGROUNDPATH = "backgroundPath";//背景图地址
	public static final String SHOWNICKNAME = "showNickname";	//会话窗口是否显示群昵称
	public static final String DRAFT = "draft";	//消息输入框的草稿
	public static final String INPUTSTYLE = "inputStyle";//输入状态

	public static final Uri CONTENT_URI = Uri.parse("content://com.pingan.core.im.db/" + TABLE_NAME);

	/**
	 * Maps each column name to its DBProperty; user_name is the only entry given the extra true
	 * argument. HashMap order is unspecified, so getFiedName returns names in no fixed order.
	 */
	private static final Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>();
	static {
		mColumnMap.put(USERNAME, new DBProperty(USERNAME,3,true));
		mColumnMap.put(TOPTIME, new DBProperty(TOPTIME,1));
		mColumnMap.put(BACKGROUNDPATH, new DBProperty(BACKGROUNDPATH,3));
		mColumnMap.put(SHOWNICKNAME, new DBProperty(SHOWNICKNAME,3));
		mColumnMap.put(DRAFT, new DBProperty(DRAFT,3));
		mColumnMap.put(INPUTSTYLE, new DBProperty(INPUTSTYLE,1));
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
	/**
	 * 获取列名数组
	 *@return
	 */
	@Override
	public String[] getFiedName(){
		return mColumnMap.keySet().toArray(new String[]{});
	}

	public ChatSetting getBeanFromCursor(Cursor cursor){
		ChatSetting chatSetting = new ChatSetting();
		chatSetting.setUsername(getString(cursor,USERNAME));
		// Any positive toptime means pinned; 0 or a negative value means not pinned.
		if(getLong(cursor, TOPTIME) > 0)
			chatSetting.setStick(true);
		else
			chatSetting.setStick(false);
		
		chatSetting.setBackgroundPath(getString(cursor,BACKGROUNDPATH));
		// Only a stored "0" hides nicknames; null or any other value shows them.
		chatSetting.setShowNickname(!"0".equals(getString(cursor, "showNickname")));
		chatSetting.setDraft(getString(cursor, DRAFT));
		chatSetting.setInputStyle(getInt(cursor, INPUTSTYLE));
		return chatSetting;
	}
	/**
	 * ContentValues
	 * @param chatSetting
	 * @return
	 */
	public ContentValues getContentValues(ChatSetting chatSetting){
		ContentValues values = new ContentValues();
		values.put(USERNAME, chatSetting.getUsername());
		// Pinning stores the current time in milliseconds rather than a flag, so each save of a
		// pinned setting refreshes that time. Unpinning stores 0, which reads back as not pinned.
		if(chatSetting.isStick())
			values.put(TOPTIME, System.currentTimeMillis());
		else
			values.put(TOPTIME, 0);
		values.put(BACKGROUNDPATH, chatSetting.getBackgroundPath());
		values.put(SHOWNICKNAME, chatSetting.getShowNickname() ? "1":"0");
		values.put(DRAFT, chatSetting.getDraft());
		values.put(INPUTSTYLE, chatSetting.getInputStyle());
		return values;
	}
}
