/*
 * Reads and writes rows of the groups table through the BaseDao query, update, insert and delete
 * helpers, filtering on the group ID column with bound arguments. The GroupColumns instance
 * created in initColumn supplies the table name, field list and URI, and it converts rows to and
 * from GroupContact beans. Every method that touches mColumns therefore needs initColumn to have
 * run first. Most writes report success as a result greater than zero. The single-value readers
 * return a fallback such as "0", "", 0, null or true when no row matches.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.chat.bean.GroupContact;

import java.util.ArrayList;
import java.util.List;

public class GroupDao extends BaseDao {
	/**
	 * Null until initColumn assigns it. Every row conversion in this class uses it, and
	 * getGroupColumn exposes it.
	 */
	private GroupColumns mColumns;
	
	public GroupDao(DBHelper dbhelper, Context context, Handler dbHander) {
		super(dbhelper, context, dbHander);
	}
	public GroupDao(DBHelper dbhelper, SQLiteDatabase db) {
		super(dbhelper, db);
	}
	public GroupDao(DBHelper dbhelper){
		super(dbhelper, null, null);
	}
	
	/**
	 * Upsert keyed on GROUP_ID. When the update affects no row, the same values are inserted. True
	 * means whichever step ran last produced a positive result.
	 */
	public boolean updateGroup(ContentValues values){
		long result = update(values, GroupColumns.GROUP_ID);
		if (result == 0) {
			result = insert(values);
		}
		return result > 0;
	}
	
	/**
	 * All groups are written inside one transaction. A false from updateGroup is ignored and does
	 * not stop the loop. Only an exception, such as from a null list, skips
	 * setTransactionSuccessful, so endTransaction runs without it and false is returned.
	 */
	public boolean insertGroupList(List<GroupContact> clist){
		try {
			beginTransaction();
			for (GroupContact group : clist) {
				ContentValues values = mColumns.getContentValues(group);
				updateGroup(values);
			}
			setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction();
		}
		return false;
	}
	
	/**
	 * Returns the first row matching the group ID, or null when the cursor is null or empty.
	 */
	public GroupContact getGroup(String group){
		String where = GroupColumns.GROUP_ID + "=?";
	    String[] selectionArgs = new String[]{group};
	    Cursor cursor = this.queryWhere(where, selectionArgs);
		if (cursor == null) {
			return null;
		}
		GroupContact c = null;
		if (cursor.moveToFirst()) {
			c = mColumns.getBeanFromCursor(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
		return c;
	}
	
	public boolean deleteGroup(String group){
		String where = GroupColumns.GROUP_ID + "=?";
	    String[] selectionArgs = new String[]{group};
	    int result = this.delete(where, selectionArgs);
	    return result > 0;
	}
	
    /**
     * Defaults to notifying. A null cursor, no matching row, a null column value or an exception
     * all give true, and only a stored "0" gives false.
     */
    public boolean isNewMessageNotify(String groupId){
    	String where = GroupColumns.GROUP_ID + "= ?";
    	String[] selectionArgs = new String[]{groupId};
    	Cursor cursor = this.query(new String[]{GroupColumns.MSGSWITCH},where,selectionArgs);
        if (cursor == null) return true;
        try {
			String leap = "1";
			if (cursor.moveToNext()) {
				leap = cursor.getString(cursor.getColumnIndex(GroupColumns.MSGSWITCH));
			}
			return !("0".equals(leap));// 1：代表接收到新消息提示 0：代表 接收到新消息不提示
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		} finally {
			close(cursor);
		}
    }
	
	/**
	 * Updates only an existing row, so it returns false when the group is not stored. getLeap
	 * writes the same "1"/"0" strings that isNewMessageNotify reads.
	 */
	public boolean updateNewMessageNotify(String groupId,boolean isbool){
		ContentValues contentValues = new ContentValues();
		contentValues.put(GroupColumns.MSGSWITCH,getLeap(isbool));
		String where = GroupColumns.GROUP_ID + "= ?";
		String[] selectionArgs = new String[]{groupId};
		int index = this.update(contentValues, where, selectionArgs);
		return index > 0;
	}
	
	public boolean updateGroupLocal(String groupId, int local){
		ContentValues values = new ContentValues();
		values.put(GroupColumns.LOCAL, local);
		String where = GroupColumns.GROUP_ID + "=?";
		String[] selectionArgs = new String[]{groupId};
		int result = this.update(values, where, selectionArgs);
		// Logged at error level on every call, whatever the outcome.
		PALog.e("daot","修改群local:" + local + ",groupId:" + groupId );
		return result > 0;
	}
	
	public List<GroupContact> getGroupsList(){
		List<GroupContact> lists = new ArrayList<GroupContact>();
		// Matches the rows that getBeanFromCursor reports as both local and in the address book,
		// since it treats anything but -1 as local and address_book "0" as true. The argument
		// array is empty because the values are inline.
		String selection =  GroupColumns.LOCAL + "<>-1 and address_book=0";
		String[] selectionArgs = new String[]{};
		Cursor cursor = queryWhere(selection, selectionArgs);
		if(cursor == null){
			return lists;
		}
		while(cursor.moveToNext()){
			GroupContact g = mColumns.getBeanFromCursor(cursor);
			lists.add(g);
		}
		if(cursor != null){
			cursor.close();
		}
		return lists;
	}
	
	public  List<GroupContact> getGroupsListByKeyword(String ketword) {
		// Stricter than getGroupsList, because LOCAL must equal 1 exactly. The keyword is wrapped
		// in % for a substring match, so % or _ inside it act as wildcards, and a null keyword
		// becomes the text "null".
		String where = GroupColumns.LOCAL + " = ?" + " AND " + GroupColumns.NICK_NAME + " LIKE ?";
		String[] whereArgs = new String[] { "1", "%" + ketword + "%" };
		Cursor cursor = queryWhere(where, whereArgs);
		// Returns null here, while getGroupsList returns an empty list for a null cursor, so
		// callers of the two must handle different results.
		if (cursor == null) {
			return null;
		}
		List<GroupContact> lists = new ArrayList<GroupContact>();
		while (cursor.moveToNext()) {
			GroupContact g = mColumns.getBeanFromCursor(cursor);
			lists.add(g);
		}

		if (cursor != null) {
			cursor.close();
		}
		return lists;
	}
	
	public List<GroupContact> getGroupsListByKeywordAddress(String ketword){
		// Same as the keyword search, with the extra condition that ADDRESSBOOK equals "0", the
		// stored form of an address-book group.
		String where = GroupColumns.LOCAL +" = ?"+" AND "+GroupColumns.ADDRESSBOOK+ " = ?" + " AND "+GroupColumns.NICK_NAME+" LIKE ?";
		String[] whereArgs = new String[]{"1","0","%"+ketword+"%"};
		Cursor cursor = queryWhere(where, whereArgs);
		if(cursor == null){
			return null;
		}
		List<GroupContact> lists = new ArrayList<GroupContact>();
		while(cursor.moveToNext()){
			GroupContact g = mColumns.getBeanFromCursor(cursor);
			lists.add(g);
		}

		if(cursor != null){
			cursor.close();
		}
		return lists;
    }
	
	/**
	 * True as soon as one row with the group ID exists.
	 */
	public boolean isExistGroup(String groupId) {
		String selection = GroupColumns.GROUP_ID + "=?";
		String[] selectionArgs = new String[] { groupId };
		Cursor cursor = queryWhere(selection, selectionArgs);
		if (cursor == null) {
			return false;
		}
		if (cursor.moveToNext()) {
			cursor.close();
			return true;
		} 
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return false;
	}
	
	/**
	 * Writes columnValue as a string into any column the caller names, for the matching group
	 * only. Returns false when no row matched.
	 */
	public boolean updateGroupByColumnName(String groupId, String columnName, String columnValue) {
		ContentValues values = new ContentValues();
		values.put(columnName, columnValue);
		String where = GroupColumns.GROUP_ID + "=?";
		String[] selectionArgs = new String[] { groupId };
		int result = this.update(values, where, selectionArgs);
		return result > 0;
	}

	public boolean updataGroupGversion(String groupId, String sversion) {
		return updateGroupByColumnName(groupId, GroupColumns.GVERSION, sversion);
	}

	public String getGroupHeadImg(String groupId) {
		String where = GroupColumns.GROUP_ID + "=?";
		String[] selectionArgs = new String[]{groupId};
		Cursor cursor = queryWhere(where, selectionArgs);
		String ret = "";
		// Returns "" both when no row matches and when the stored path is null or empty.
		if(cursor.moveToNext()){
			ret = cursor.getString(cursor.getColumnIndex(GroupColumns.IMAGE_PATH));
		}
		if(TextUtils.isEmpty(ret)){
			ret = "";
		}
		if(cursor != null){
			cursor.close();
		}
		return ret;
	}
	
	public String getGroupName(String groupId){
		String where = GroupColumns.GROUP_ID + "=?";
		String[] selectionArgs = new String[]{groupId};
		Cursor cursor = queryWhere(where, selectionArgs);
		// Stays null when no row matches, unlike the version getters, which fall back to "0".
		String ret = null;
		if(cursor.moveToNext()){
			ret = cursor.getString(cursor.getColumnIndex(GroupColumns.NICK_NAME));
		}
		if(cursor != null){
			cursor.close();
		}
		return ret;
	}

	public String getGroupVersion(String groupId) {
		String where = GroupColumns.GROUP_ID + "=?";
		String[] selectionArgs = new String[] { groupId };
		Cursor cursor = queryWhere(where, selectionArgs);
		String ret = "";
		if (cursor.moveToNext()) {
			ret = cursor.getString(cursor.getColumnIndex(GroupColumns.VERSION));
		}
		// A missing row and an empty stored version both yield "0".
		if (TextUtils.isEmpty(ret)) {
			ret = "0";
		}
		if (cursor != null) {
			cursor.close();
		}
		return ret;
	}

	public String getGroupGVersion(String groupId) {
		String where = GroupColumns.GROUP_ID + "=?";
		String[] selectionArgs = new String[] { groupId };
		Cursor cursor = queryWhere(where, selectionArgs);
		String ret = "";
		if (cursor.moveToNext()) {
			ret = cursor.getString(cursor.getColumnIndex(GroupColumns.GVERSION));
		}
		// Uses the same "0" fallback for the GVERSION column.
		if (TextUtils.isEmpty(ret)) {
			ret = "0";
		}
		if (cursor != null) {
			cursor.close();
		}
		return ret;
	}

	public int getGroupLocal(String groupId) {
		String where = GroupColumns.GROUP_ID + "=?";
		String[] selectionArgs = new String[] { groupId };
		Cursor cursor = queryWhere(where, selectionArgs);
		// Returns 0 when no row matches. Rows written through getContentValues hold 1 or -1, so
		// callers can tell 0 apart from them.
		int ret = 0;
		if(cursor.moveToNext()){
			ret =  cursor.getInt(cursor.getColumnIndex(GroupColumns.LOCAL));
		}
		if (cursor != null) {
			cursor.close();
		}
		return ret;
	}
	
	private String getLeap(boolean isbool){
		if(isbool){
			return "1";
		}else {
			return "0";
		}
	}

	public GroupColumns getGroupColumn(){
		return mColumns;
	}
	
	/**
	 * Creates the GroupColumns that the three overrides below delegate to. They throw a
	 * NullPointerException if called before this has run.
	 */
	@Override
	protected void initColumn() {
		mColumns = new GroupColumns();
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
