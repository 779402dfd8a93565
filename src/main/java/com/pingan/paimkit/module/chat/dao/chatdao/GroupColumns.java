/*
 * Describes the groups table for the database kit. It holds the column names, the DBProperty
 * definition for each column, the content URI, and the conversion between a table row and a
 * GroupContact. getBeanFromCursor decodes a row, and getContentValues encodes a bean. Several
 * flags are stored as strings or as 1/-1 and decoded with uneven rules, so the two methods must
 * change together. GroupDao keeps one instance for its row conversions, while the static column
 * map is shared by every instance.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.chat.bean.GroupContact;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GroupColumns extends DatabaseColumns {
	/**
	 * Group IDs live in the column named user_name, and GroupDao filters every single-group lookup
	 * on this column.
	 */
	public static final String GROUP_ID 			= "user_name";
	public static final String NICK_NAME 			= "nick_name";
	public static final String IMAGE_PATH 			= "image_path";
	public static final String GROUP_TYPE 			= "group_type";
	public static final String LOCAL 				= "local";
	public static final String MAX_NUMBER 			= "max_number";
	public static final String CURRENT_NUMBER 		= "current_number";
	public static final String NAMESTATUS 			= "name_status";
	public static final String MSGSWITCH 			= "msg_switch"; 	//0:新消息不提示 1:新消息提示(默认)
	public static final String ADDRESSBOOK 			= "address_book";
	public static final String VERSION 				= "version";
	/**
	 * GVERSION is neither read into the bean nor written by getContentValues. GroupDao sets and
	 * reads it directly by column name.
	 */
	public static final String GVERSION				= "gversion";

	public static final String TABLE_NAME 			= "groups_table";
	public static final Uri CONTENT_URI 			= Uri.parse("content://com.pingan.core.im.db/" + TABLE_NAME);
	/**
	 * Filled once in the static block below. Its twelve keys are the full list that getFiedName
	 * reports.
	 */
	private static final Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>();
	// column type codes: 1 for integer columns, 3 for text columns
	static {
		mColumnMap.put(GROUP_ID, 		new DBProperty(GROUP_ID, 		3, 	true, 	false,	 	true));
		mColumnMap.put(NICK_NAME, 		new DBProperty(NICK_NAME, 		3, 	false, 	false,		false,	true,		null));
		mColumnMap.put(IMAGE_PATH, 		new DBProperty(IMAGE_PATH, 		3, 	null));
		mColumnMap.put(GROUP_TYPE, 		new DBProperty(GROUP_TYPE, 		3, 	false, 	false, 		false,	true,		"0"));
		mColumnMap.put(LOCAL, 			new DBProperty(LOCAL, 			1, 	"1"));
		mColumnMap.put(MAX_NUMBER, 		new DBProperty(MAX_NUMBER, 		1, 	false, 	false, 		false,	true,		null));
		mColumnMap.put(CURRENT_NUMBER, 	new DBProperty(CURRENT_NUMBER,	1, 	null));
		mColumnMap.put(NAMESTATUS, 		new DBProperty(NAMESTATUS, 		3, 	"0"));
		mColumnMap.put(MSGSWITCH, 		new DBProperty(MSGSWITCH, 		3, 	"1"));
		mColumnMap.put(ADDRESSBOOK, 	new DBProperty(ADDRESSBOOK, 	3, 	"1"));
		mColumnMap.put(VERSION, 		new DBProperty(VERSION, 		3, 	"0"));
		mColumnMap.put(GVERSION, 		new DBProperty(GVERSION, 		3, 	"0"));
	}

	public GroupContact getBeanFromCursor(Cursor c) {
		GroupContact contact = new GroupContact();
		contact.setGroupId(getString(c, GROUP_ID));
		contact.setNickname(getString(c, NICK_NAME));
		contact.setImagePath(getString(c, IMAGE_PATH));
		String sgrouptype = getString(c, GROUP_TYPE);
		// The stored type goes through CommonUtils.getGroupType before it reaches the bean, while
		// getContentValues uses CommonUtils.getGroupServerType when writing, so the two helpers
		// must stay paired.
		String grouptype = CommonUtils.getGroupType(sgrouptype);
		contact.setGroupType(grouptype);
		// Only -1 means not local. getContentValues writes 1 or -1, but any other stored value,
		// such as 0, also reads back as true.
		contact.setLocal(getInt(c, LOCAL) != -1);
		contact.setMaxNumber(getInt(c, MAX_NUMBER));
		contact.setCurrentNumber(getInt(c, CURRENT_NUMBER));
		// A null or any string other than "0" reads as true, for this flag and for the message
		// switch below.
		contact.setNamestatus(!"0".equals(getString(c,NAMESTATUS)));
		contact.setMsgswitch(!"0".equals(getString(c,MSGSWITCH)));
		// Inverted encoding: "0" in the column means true on the bean, and a null column reads as
		// false. getContentValues writes "0" for true and "1" for false to match.
		contact.setAddressBook("0".equals(getString(c,ADDRESSBOOK)));
		contact.setVersion(getString(c, VERSION));
		return contact;
	}

	public ContentValues getContentValues(GroupContact conversation) {
		ContentValues c = new ContentValues();
		c.put(GROUP_ID, conversation.getGroupId());
		// An empty nickname, image path, group type or version is left out, so an update keeps the
		// stored value instead of blanking it. The flags and counts below are always written and
		// overwrite the row.
		if(!TextUtils.isEmpty(conversation.getNickname())) {
			c.put(NICK_NAME, conversation.getNickname());
		}
		if(!TextUtils.isEmpty(conversation.getImagePath())) {
			c.put(IMAGE_PATH, conversation.getImagePath());
		}
		if(!TextUtils.isEmpty(conversation.getGroupType())){
			c.put(GROUP_TYPE, CommonUtils.getGroupServerType(conversation.getGroupType()));
		}
		c.put(LOCAL, conversation.getLocal() ? 1 : -1);
		c.put(MAX_NUMBER, conversation.getMaxNumber());
		c.put(CURRENT_NUMBER, conversation.getCurrentNumber());
		c.put(NAMESTATUS, conversation.getNamestatus() ? "1" : "0");
		c.put(MSGSWITCH, conversation.getMsgswitch() ? "1" : "0");
		c.put(ADDRESSBOOK, conversation.getAddressBook() ? "0" : "1");
		if (!TextUtils.isEmpty(conversation.getVersion())) {
			c.put(VERSION, conversation.getVersion());
		}
		return c;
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
		// Returns the map keys in HashMap order, which is unspecified.
		Set<String> set = mColumnMap.keySet();
		return set.toArray(new String[0]);
	}
}
