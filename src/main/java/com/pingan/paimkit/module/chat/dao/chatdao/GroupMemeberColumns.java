/*
 * Describes the group members table: its column names, DBProperty definitions, content URI, and
 * the conversion between rows and GroupMemberContact beans. getContentValues writes eight member
 * fields without skipping empty values. getBeanFromCursor reads those fields back, plus
 * REMARK_NAME and IMAGE_PATH. Those two columns are neither in mColumnMap nor written here, and
 * they may replace the nick and image on the bean.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GroupMemeberColumns extends DatabaseColumns {
	/**
	 * _id has an entry in mColumnMap but is never set by getContentValues.
	 */
	public static final String ID 			    = "_id";
	public static final String USER_NAME 		= "user_name";
	public static final String MEMBERNICK 		= "member_nick";
	public static final String IMAGE_PATHM 		= "image_pathm";
	public static final String GROUP_ID 		= "group_id";
	public static final String MEMBERROLE 		= "member_role";
	public static final String MEMBER_STATUS 	= "member_status";
	public static final String CREATE_TIME 		= "create_time" ;
	public static final String LOCAL   			= "local";
	public static final String REMARK_NAME		= "remark_name";
	public static final String IMAGE_PATH 			= "image_path";
	public static final String TABLE_NAME 		= "groupmembers_table";
	public static final Uri CONTENT_URI = Uri.parse("content://com.pingan.core.im.db/" + TABLE_NAME);
	/**
	 * Holds nine entries, one for each column above except REMARK_NAME and IMAGE_PATH, so
	 * getFiedName does not list those two.
	 */
	private static final Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>();
	// column type codes: 1 for integer columns, 3 for text columns
	static {
		mColumnMap.put(ID, 			new DBProperty(ID, 			1, 	true, true, 	true));
		mColumnMap.put(USER_NAME, 	new DBProperty(USER_NAME, 	3, 	false, false, 	false, 	true, 	null));
		mColumnMap.put(MEMBERNICK, 	new DBProperty(MEMBERNICK, 	3));
		mColumnMap.put(IMAGE_PATHM, new DBProperty(IMAGE_PATHM, 3));
		mColumnMap.put(GROUP_ID, 	new DBProperty(GROUP_ID, 	3, 	false, false, 	false, 	true, 	null));
		mColumnMap.put(MEMBERROLE, 	new DBProperty(MEMBERROLE, 	3, 	false, false, 	false, 	true, 	"20"));
		mColumnMap.put(MEMBER_STATUS,new DBProperty(MEMBER_STATUS,3));
		mColumnMap.put(CREATE_TIME, new DBProperty(CREATE_TIME, 3));
		mColumnMap.put(LOCAL, 		new DBProperty(LOCAL, 		1, 	false, false, 	false, 	true, 	"1"));
	}
	public GroupMemberContact getBeanFromCursor(Cursor c, boolean isShowMarkName) {
		GroupMemberContact contact = new GroupMemberContact();
		contact.setUsername(getString(c, USER_NAME));
		contact.setMemberNick(getString(c, MEMBERNICK));
		// IMAGE_PATHM is only the first choice. A non-empty IMAGE_PATH, read at the end of this
		// method, replaces it.
		contact.setImagePath(getString(c,IMAGE_PATHM));
		contact.setGroupId(getString(c,GROUP_ID));
		contact.setLoacl(getInt(c, LOCAL));
		contact.setCreateTime(getString(c, CREATE_TIME));
		contact.setMemberRole(getString(c, MEMBERROLE));
		contact.setMemberStauts(getString(c, MEMBER_STATUS));
		
		// With isShowMarkName, a non-empty remark replaces the nick and memberRemark stays unset.
		// Without it, the nick is kept and the remark goes to memberRemark. Example: nick "A" and
		// remark "B" give nick "B" when true, and nick "A" with remark "B" when false.
		if (isShowMarkName) {
			String remark_name = getString(c, REMARK_NAME);
			if (!TextUtils.isEmpty(remark_name)) {
				contact.setMemberNick(remark_name);
			}
		}else {
			contact.setMemberRemark(getString(c, REMARK_NAME));
		}
		
		String image_path = getString(c, IMAGE_PATH);
		if(!TextUtils.isEmpty(image_path)) {
			contact.setImagePath(image_path);
		}
		return contact;
	}

	/**
	 * Every field is put even when null or empty, so an update with these values overwrites all
	 * eight columns. _id, REMARK_NAME and IMAGE_PATH are not written.
	 */
	public ContentValues getContentValues(GroupMemberContact conversation) {
		ContentValues c = new ContentValues();
		c.put(USER_NAME, conversation.getUserName());
		c.put(MEMBERNICK, conversation.getMemberNick());
		c.put(IMAGE_PATHM, conversation.getImagePath());
		c.put(GROUP_ID, conversation.getGroupId());
		c.put(LOCAL, conversation.getLoacl());
		c.put(CREATE_TIME, conversation.getCreateTime());
		c.put(MEMBERROLE, conversation.getMemberRole());
		c.put(MEMBER_STATUS, conversation.getMemberStauts());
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
