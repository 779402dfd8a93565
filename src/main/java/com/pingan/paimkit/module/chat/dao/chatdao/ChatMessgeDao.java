/*
 * Stores and reads chat messages in one SQLite table whose schema, name and row mapping come from
 * ChatMessageColumns, which initColumn builds; every other method depends on that field being set
 * first. Writes are keyed by msgPacketId. insertMessage tries an update and inserts only when no
 * row matched, and the state setters update single columns by packet id. Reads turn cursor rows
 * back into BaseChatMessage beans and order by the row _id. Paging and latest-message lookups skip
 * rows whose display is -1. Each query closes its cursor through the base class close helper.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageText;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatMessgeDao extends BaseDao {
	
	/**
	 * Column helper that converts between message beans, ContentValues and cursor rows and
	 * supplies the table name; it stays null until initColumn runs.
	 */
	private ChatMessageColumns chatMessageColumns;
	
	public ChatMessgeDao(DBHelper ddb, SQLiteDatabase _db, String curAccount) {
		super(ddb, _db,null,null,curAccount);
	}
	
	public ChatMessgeDao(DBHelper ddb, String curAccount) {
		  super(ddb, null,null, null, curAccount);
	  }
	
	/**
	 * 插入/更新一条消息
	 * @param baseChatMessage 消息内容
	 * @return 是否插入/更新成功
	 */
	public boolean insertMessage(BaseChatMessage baseChatMessage){
		// The same values serve both the update and the fallback insert, so a message whose packet
		// id already has a row overwrites that row rather than adding a second one.
		ContentValues values = chatMessageColumns.contentValues(baseChatMessage);
		long index = update(values, "msgPacketId = ?", new String[]{baseChatMessage.getMsgPacketId()});
		// 没有更新到消息再插入数据
		if(index == 0){
			index = insert(values);
			// Only a fresh insert writes the new row id back into the bean; an updated message
			// keeps whatever _id it already held.
			baseChatMessage.set_Id((int) index);
		}
		// index holds either the update count or the insert result (the new row's _id, which the
		// message now carries), and any positive value counts as success.
		return index > 0;
	}
	
	/**
	 * 判断是否该条消息记录已经插入过数据库，在重连成功后获取离线消息时判断用
	 * @param packetId 消息id
	 * @return 该消息已经插入数据库返回true， 反之为false
	 */
	public boolean isExistMsg(String packetId){
		Cursor cursor = null;
		try{
			// Only the packet id column is fetched because only the presence of a row matters; an
			// exception is reported as not found.
			cursor = query(new String[]{"msgPacketId"}, "msgPacketId = ?", new String[]{packetId});
			if(cursor != null && cursor.moveToFirst()){
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			close(cursor);
		}
		return false;
	}
	
	/**
	 * 获取消息列表
	 * @param pageSize 需要返回的消息条数
	 * @param lastIndex 开始返回的消息Id，默认从0开始
	 * @param isDesc 消息列表是否需要正序
	 * @return 消息列表
	 */
	public List<BaseChatMessage> getMessageList(int pageSize, final int lastIndex, boolean isDesc){
		// isD true means rows arrive newest first and are prepended, so whichever branch runs the
		// list ends up ordered oldest to newest by _id.
		boolean isD = true;
		LinkedList<BaseChatMessage> msgs = new LinkedList<BaseChatMessage>();
		String sql = "SELECT * FROM " + getTableName() + " WHERE display <> ? and ";
		// lastIndex 0 loads the newest page: with ids 1..50 and pageSize 20 the query yields
		// 50..31, and prepending gives 31..50.
		if(lastIndex == 0)
			sql += "_id > ? ORDER BY _id DESC LIMIT 0,?";
		else{
			// isDesc true pages forward past lastIndex in ascending order and appends. Otherwise
			// it pages backward: lastIndex 31 with pageSize 20 yields 30..11, which prepending
			// turns into 11..30.
			if(isDesc){
				sql += "_id > ? ORDER BY _id  LIMIT 0,?";
				isD = false;
			}else
				sql += "_id < ? ORDER BY _id DESC LIMIT 0,?";
		}
		// Bind order follows the placeholders: the hidden display marker -1, then the _id bound,
		// then the page size for LIMIT.
		Cursor cursor = rawQuery(sql, new String[]{ String.valueOf(-1),String.valueOf(lastIndex),String.valueOf(pageSize)});
		if (cursor == null)
			return msgs;
		BaseChatMessage baseChatMessage = null;
		while(cursor != null && cursor.moveToNext()){
			baseChatMessage = chatMessageColumns.getBeanFromCusor(cursor);
			if(isD)
				msgs.addFirst(baseChatMessage);
			else
				msgs.add(baseChatMessage);
		}
		close(cursor);
		return msgs;
	}
	
	/**
	 * 根据消息Id获取消息项列表
	 * @param _id 消息Id，从大到小返回
	 */
	public List<BaseChatMessage> getMessageListById(int _id, boolean isDesc){
		// Returns every visible row from _id upward with no limit. Rows come newest first, so
		// isDesc true prepends them into ascending order and false keeps them descending.
		String sql = "SELECT * FROM " + getTableName() + " WHERE display <> ? AND _id >= ? ORDER BY _id DESC ";
		Cursor cursor = rawQuery(sql, new String[]{ String.valueOf(-1),String.valueOf(_id)});
		// Unlike getMessageList, a null cursor yields null rather than an empty list.
		if (cursor == null)
			return null;
		LinkedList<BaseChatMessage> msgs = new LinkedList<BaseChatMessage>();
		BaseChatMessage baseChatMessage = null;
		while(cursor != null && cursor.moveToNext()){
			baseChatMessage = chatMessageColumns.getBeanFromCusor(cursor);
			if(isDesc)
				msgs.addFirst(baseChatMessage);
			else
				msgs.add(baseChatMessage);
		}
		close(cursor);
		return msgs;
	}
	
	/**
	 * 将消息状态修改成已读
	 * @param messageIdList 消息Id列表
	 * @return 是否修改成功
	 */
	public boolean updateMessageStateRead(List<String> messageIdList) {
		ContentValues values = new ContentValues();
		// Each packet id gets its own update that sets msgState to 2. The result is true whatever
		// the row counts are, including for an empty list.
		for (String messageId : messageIdList) {
			values.clear();
			values.put("msgState", 2);
			update(values, "msgPacketId = ?", new String[] {messageId});
		}
		return true;
	}
	
	/**
	 * 将聊天记录列表的消息状态修改成已读
	 * @return 是否修改成功
	 */
	public boolean updateAllMessageState(){
		return false;
	}
	
	/**
	 * 获取消息总条数
	 * @return 消息总条数
	 */
	public int getMessageCount(){
		// Counts every row, including rows with display -1 that the list queries hide.
		String sql = "SELECT COUNT(*)  FROM " + getTableName();
		Cursor cursor = rawQuery(sql, null);
		if(cursor != null && cursor.moveToNext()){
			int count = cursor.getInt(0);
			close(cursor);
			return count;
		}
		close(cursor);
		return 0;
	}
	
	/**
	 * 更新某条消息的状态
	 * @param packetId 消息序列号
	 * @return 是否更新成功
	 */
	public boolean updateMessageReadState(String packetId, int readState){
		ContentValues values = new ContentValues();
		values.put("msgState", readState);
		int index = update( values, "msgPacketId =? ", new String[]{packetId});
		return index > 0;
	}
	
	/**
	 * 更新某条消息的上传状态
	 * @param packetId 消息序列号
	 * @return 是否更新成功
	 */
	public boolean updateMessageUpload(String packetId,int uploadValue){
		ContentValues values = new ContentValues();
		values.put("isUpLoad", uploadValue);
		int index = update(values,"msgPacketId =? ", new String[]{packetId});
		return index > 0;
	}
	
	/**
	 * 更新某条消息的所有内容
	 * @param baseChatMessage 消息内容
	 * @return 是否更新成功
	 */
	public boolean updateMessageAll(BaseChatMessage baseChatMessage){
		ContentValues values = chatMessageColumns.contentValues(baseChatMessage);
		int index = update(values, "msgPacketId = ?", new String[]{baseChatMessage.getMsgPacketId()});
		return index > 0;
	}
	
	/**
	 * 查找全部聊天列表中的某条聊天记录
	 * @param message 需要在全部聊天记录中搜索的消息内容
	 * @return 搜索的列表
	 */
	public List<BaseChatMessage> searchMsg(String message){
		// Only rows with msgContentType 0 are searched, and each match is cast to ChatMessageText,
		// so this relies on the column helper building that type for such rows.
		String SELECTION = "msgContentType = ? AND msgContent LIKE ? ";
		// The term is wrapped in % for a substring LIKE match. SQLite LIKE ignores ASCII case and
		// treats % and _ inside the term as wildcards, so the contains check below narrows results
		// to exact, case-sensitive matches.
		Cursor cursor = queryWhere(SELECTION, new String[]{String.valueOf(0), "%" + message + "%"});
		if (cursor == null){
			close(cursor);
			return null;
		}
		List<BaseChatMessage> list = new ArrayList<BaseChatMessage>();
		BaseChatMessage baseChatMessage = null;
		while(cursor.moveToNext()){
			baseChatMessage = chatMessageColumns.getBeanFromCusor(cursor);
			ChatMessageText chatMessageText = (ChatMessageText) baseChatMessage;
			if(chatMessageText.getMsgContent().toString().contains(message))
				list.add(baseChatMessage);
		}
		close(cursor);
		return list;
	}
	
	/**
	 * 未实现，固定返回-1
	 * @return 消息的下标
	 */
	public int getMessageIndex(String packetId, boolean isDesc){
		return -1;
	}
	
	/**
	 * 删除指定消息
	 */
	public boolean deleteChatMessage(String packetId){
		int index = delete("msgPacketId = ?", new String[]{packetId});
		return index > 0;
	}
	
	/**
	 * 删除所有聊天记录
	 */
	public boolean deleteAllChatMessage(){
		return clearTable() > 0;
	}

	/**
	 * 根据PacketId获取记录
	 */
	public BaseChatMessage getChatMessageById(String lastPacketId) {
		// Empty or null ids return null without querying, whereas getChatMessageByPacketId below
		// rejects only null.
		if(TextUtils.isEmpty(lastPacketId))
			return null;
		BaseChatMessage baseChatMessage = null;
		Cursor cursor = queryWhere("msgPacketId = ?", new String[]{lastPacketId});
		if(cursor != null && cursor.moveToNext())
			baseChatMessage = chatMessageColumns.getBeanFromCusor(cursor);
		close(cursor);
		return baseChatMessage;
	}
	
	/**
	 * 通过PacketId获取一条消息
	 */
	public BaseChatMessage getChatMessageByPacketId(String packetId){
		if(packetId == null)
			return null;
		BaseChatMessage baseChatMessage = null;
		Cursor cursor = queryWhere("msgPacketId = ?", new String[]{String.valueOf(packetId)});
		if(cursor != null && cursor.moveToNext())
			baseChatMessage = chatMessageColumns.getBeanFromCusor(cursor);
		close(cursor);
		return baseChatMessage;
	}

	/**
	 * 获取对话中最后一条消息的Id
	 * @return 消息Id
	 */
	public int getLastMesssageId() {
		int id = -1;
		// MAX over an empty table gives one row holding NULL, which getString returns as null and
		// which is read as 0. The result is -1 only when no row comes back at all.
		Cursor cursor = rawQuery("SELECT MAX(_id) FROM " + getTableName(), null);
		if(cursor != null && cursor.moveToNext()){
			String count = cursor.getString(0);
			close(cursor);
			return Integer.parseInt(TextUtils.isEmpty(count) ? "0" : count);
		}
		close(cursor);
		return id;
	}
	
	/**
	 * 获取对话中第一条未读消息的Id
	 * @return 消息Id
	 */
	public int getFirstUnreadMsgId(){
		int id = -1;
		// Parsed the same way as getLastMesssageId: the result is the smallest _id with msgState
		// 3, or 0 when no row has that state.
		Cursor cursor = rawQuery("SELECT MIN(_id) FROM " + getTableName() + " WHERE msgState = " + String.valueOf(3),null);
		if(cursor != null && cursor.moveToNext()){
			String count = cursor.getString(0);
			close(cursor);
			return Integer.parseInt(TextUtils.isEmpty(count) ? "0" : count);
		}
		close(cursor);
		return id;
	}

	public String getLastPacketId() {
		Cursor cursor = null;
		String packetId = "";
		try {
			// Fetches the newest visible row's packet id. On an empty table moveToFirst fails and
			// getString throws, and the catch leaves the empty-string default.
			String sql = "SELECT msgPacketId FROM " + getTableName() + " WHERE display <> -1 ORDER BY "
			+ "_id DESC LIMIT 0,1";
			cursor = rawQuery(sql, null);
			if (cursor == null) {
				return packetId;
			}
			cursor.moveToFirst();
			packetId = cursor.getString(cursor.getColumnIndex("msgPacketId"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}

		return packetId;
	}

	public int getLastAudioisRead() {
		Cursor cursor = null;
		// 3 is returned when there is no visible row with msgContentType 2 or the query fails;
		// otherwise the result is the isUpLoad value of the newest such row.
		int isRead = 3;
		try {
			String sql = "SELECT isUpLoad FROM " + getTableName() + " WHERE display <> -1 AND msgContentType  = 2 "+" ORDER BY "
				+ "_id DESC LIMIT 0,1";
			cursor = rawQuery(sql, null);
			if (cursor == null) {
				return isRead;
			}
			if(cursor.moveToFirst())
				isRead = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return isRead;
	}

	public boolean updateChatMessageState(String msgId) {
		return false;
	}

	@Override
	protected void initColumn(Object params) {
		// The base setup runs before the column helper is built from params, which must be a
		// String, and before its table is created. getTableName and the other overrides below read
		// chatMessageColumns and so need this to have run.
		super.initColumn(params);
		chatMessageColumns = new ChatMessageColumns((String)params);
		createTable(chatMessageColumns);
	}

	@Override
	protected String getTableName() {
		return chatMessageColumns.getTableName();
	}

	@Override
	protected String[] getFieldNames() {
		return chatMessageColumns.getFiedName();
	}

	@Override
	public Uri getTableContent() {
		return chatMessageColumns.getTableContent();
	}
	
}
