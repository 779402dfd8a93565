/*
 * Stores group members in one table keyed by group_id and user_name, using BaseDao's update,
 * insert, delete and query helpers. Writes update first and insert when no row matched, and
 * insertGroupMemberList sends each member through updateGroupMember. Reads that build contacts
 * join the member row with friends_contact on user_name, so a friend's remark_name and image_path
 * come along, then hand the cursor to GroupMemeberColumns. Rows whose local is -1 are left out of
 * the member lists and the existence check.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员
 */
public class GroupMemeberDao extends BaseDao {

    /**
     * Set only in initColumn and read by every converter call and by the table-name, field and URI
     * overrides, so it must be assigned before any of them run.
     */
    private GroupMemeberColumns mColumns;

    public GroupMemeberDao(DBHelper dbHelper, Context context,
                           Handler handler) {
        super(dbHelper, context, handler);
    }

    public GroupMemeberDao(DBHelper dbHelper, SQLiteDatabase db) {
        super(dbHelper, db);
    }

    public GroupMemeberDao(DBHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * 更新群成员，不存在则插入
     */
    public boolean updateGroupMember(ContentValues contentValues, String gropId,
                                     String username) {

        // One transaction, so that a notice and a group fetch storing the same new member at once
        // cannot both insert it.
        beginTransaction();
        try {
            // Match on both keys; a zero count means this member has no row in this group yet,
            // which switches to an insert of the same values.
            long result = update(contentValues, "user_name=? and group_id=?",
                    new String[]{username, gropId});

            if (result == 0) {

                result = insert(contentValues);

            }
            setTransactionSuccessful();
            // Success is result > 0 in both branches, whether it holds an updated-row count or the
            // insert's return value.
            return result > 0;
        } finally {
            endTransaction();
        }
    }


    /**
     * Writes one column for one member. When no row matches, the key columns are added so the new
     * row can be found later by the same filter. For example, member_nick set to Bob for an
     * unstored member inserts a row holding only member_nick, user_name and group_id. Unlike
     * updateGroupMember, this runs without its own transaction.
     */
    public boolean updateGroupMemberColumn(String columnName, String columnValue,
                                           String groupId, String groupMemberId) {
        ContentValues values = new ContentValues();
        values.put(columnName, columnValue);
        int index = update(values, "group_id=? and user_name=?", new String[]{groupId, groupMemberId});
        if (index == 0) {
            values.put("user_name", groupMemberId);
            values.put("group_id", groupId);
            long result = insert(values);
            return result > 0;
        } else {
            return index > 0;
        }
    }

    /**
     * 删除
     */
    public boolean deleteGroupMember(String groupId, String username) {

        // Deletes the row whatever its local value; true only if at least one row went.
        int result = delete("group_id=? and user_name=?",
                new String[]{groupId, username});
        return result > 0;
    }

    /**
     * 获取群成员显示名，优先使用备注名
     *
     * @param groupId  群ID
     * @param memberId 群成员ID
     */
    public String getGroupMemberNickname(String groupId, String memberId) {
        String nickname = "";
        StringBuilder sql = new StringBuilder();
        // The inner select narrows to the one member first. The LEFT JOIN then keeps that row even
        // when the member is not in friends_contact, leaving remark_name null.
        sql.append("SELECT m.*,f.remark_name remark_name FROM ( SELECT * FROM ");
        sql.append(getTableName());
        sql.append(" WHERE ");
        sql.append("group_id");
        sql.append(" = ");
        sql.append("?");
        sql.append(" AND ");
        sql.append("user_name");
        sql.append(" = ");
        sql.append("?");
        sql.append(" ) m LEFT JOIN ");
        sql.append("friends_contact");
        sql.append(" f ON m.user_name = f.user_name");

        Cursor cursor = null;
        try {
            cursor = rawQuery(sql.toString(), new String[]{groupId, memberId});
            // Three outcomes: null with no cursor, the empty string when no row matches or the
            // query throws, otherwise a name.
            if (cursor == null) {
                return null;
            }

            if (cursor.moveToFirst()) {
                String remarkName = cursor
                        .getString(cursor.getColumnIndex("remark_name"));
                String nickName = cursor.getString(cursor
                        .getColumnIndex("member_nick"));

                // A non-empty remark wins: remark Ann with member_nick Annie gives Ann, while an
                // empty or null remark gives Annie.
                if (!TextUtils.isEmpty(remarkName))
                    nickname = remarkName;
                else
                    nickname = nickName;

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(cursor);
        }

        return nickname;
    }

    /**
     * 获取群成员昵称
     *
     * @param groupId  群ID
     * @param memberId 群成员ID
     */
    public String getOneMemeberNickName(String groupId, String memberId) {
        // An empty or null id returns null without querying.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(memberId)) {
            return null;
        }

        Cursor cursor = query(new String[]{"member_nick"},
                "group_id = ? AND user_name = ?",
                new String[]{groupId, memberId});

        if (cursor == null) {
            return null;
        }

        // Reads the first row only and closes the cursor before returning; no row falls through to
        // null. There is no friends_contact join, so a remark name is never used here.
        while (cursor.moveToNext()) {
            String groupNickName = cursor.getString(cursor
                    .getColumnIndex("member_nick"));
            close(cursor);
            return groupNickName;
        }

        close(cursor);

        return null;
    }

    /**
     * Uses the same join as getGroupMemberNickname plus the friend's image_path, and passes the
     * flag straight to getBeanFromCursor. Returns null with no cursor or no matching row, and
     * finds rows with local -1 too.
     */
    public GroupMemberContact getGroupMember(String groupId, String username, boolean isShowMarkName) {

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT m.*,f.remark_name remark_name,f.image_path image_path FROM ( SELECT * FROM ");
        sql.append(getTableName());
        sql.append(" WHERE ");
        sql.append("group_id");
        sql.append(" = ");
        sql.append("?");
        sql.append(" AND ");
        sql.append("user_name");
        sql.append(" = ");
        sql.append("?");
        sql.append(" ) m LEFT JOIN ");
        sql.append("friends_contact");
        sql.append(" f ON m.user_name = f.user_name");

        Cursor cursor = rawQuery(sql.toString(), new String[]{groupId, username});
        if (cursor == null) {
            return null;
        }
        GroupMemberContact groupMemberContact = null;

        if (cursor.moveToNext()) {
            groupMemberContact = mColumns.getBeanFromCursor(cursor, isShowMarkName);
        }

        close(cursor);

        return groupMemberContact;
    }

    public boolean insertGroupMemberList(List<GroupMemberContact> list) {

        try {
            // The outer transaction surrounds the per-member transactions opened by
            // updateGroupMember.
            beginTransaction();
            for (GroupMemberContact groupMemberContact : list) {
                ContentValues contentValues = mColumns
                        .getContentValues(groupMemberContact);
                // Its boolean is not checked: only an exception makes this method return false,
                // and an empty list returns true.
                updateGroupMember(contentValues,
                        groupMemberContact.getGroupId(),
                        groupMemberContact.getUserName());
            }
            setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            endTransaction();
        }

        return true;
    }

    /**
     * 更新群成员的local标识，0为有效
     *
     * @return boolean
     */
    public boolean updateGroupMemberLocal(String groupId, String username, int local) {

        ContentValues values = new ContentValues();

        values.put("local", local);

        // Only changes an existing row; a missing member returns false and nothing is inserted.
        // Setting -1 hides the member from the list queries and isExistGroupMember.
        int result = update(values, "group_id=? and user_name=?", new String[]{groupId, username});

        return result > 0;
    }

    /**
     * 更新群所有成员的local标识，0为有效
     *
     * @return boolean
     */
    public boolean updateGroupAllMemberLocal(String groupId, int local) {

        ContentValues values = new ContentValues();

        values.put("local", local);

        // Flags every row of the group in one statement; true if the group had any row.
        int result = update(values, "group_id=?", new String[]{groupId});

        return result > 0;
    }

    /**
     * 获取所有未离开的群成员
     */
    public List<GroupMemberContact> getAllMembersFilterLeave(String groupId) {
        return getAllMembersFilterLeave(groupId, true);
    }
    /**
     * A single joined query over the group's members whose local is not -1. Each row becomes a
     * contact with the given flag, and no cursor gives an empty list.
     */
    public List<GroupMemberContact> getAllMembersFilterLeave(String groupId, boolean isShowNickName) {
        List<GroupMemberContact> lists = new ArrayList<GroupMemberContact>();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT m.*,f.remark_name remark_name,f.image_path image_path FROM ( SELECT * FROM ");
        sql.append(getTableName());
        sql.append(" WHERE ");
        sql.append("group_id");
        sql.append(" = ");
        sql.append("?");
        sql.append(" AND ");
        sql.append("local");
        sql.append(" <> -1 ");
        sql.append(" ) m LEFT JOIN ");
        sql.append("friends_contact");
        sql.append(" f ON m.user_name = f.user_name");


        Cursor cursor = rawQuery(sql.toString(), new String[]{groupId});

        if (cursor == null) {
            return lists;
        }
        GroupMemberContact groupMemberContact = null;
        while (cursor.moveToNext()) {
            groupMemberContact = mColumns.getBeanFromCursor(cursor, isShowNickName);

            lists.add(groupMemberContact);
        }

        close(cursor);

        return lists;
    }

    /**
     * 获取所有群成员
     *
     * @return List<GroupMemberContact>
     */
    public List<GroupMemberContact> getAllMembers(String groupId) {
        List<GroupMemberContact> lists = new ArrayList<GroupMemberContact>();

        // Only user_name is read from each row. Every member then costs a separate joined query
        // through getGroupMember, so 20 members means 21 queries.
        Cursor cursor = queryWhere("group_id = ? AND local <> -1", new String[]{groupId});

        if (cursor == null) {
            return lists;
        }
        String memberId = "";
        GroupMemberContact groupMemberContact = null;
        while (cursor.moveToNext()) {
            memberId = cursor.getString(cursor
                    .getColumnIndex("user_name"));
            // A null from getGroupMember is added to the list as is.
            groupMemberContact = getGroupMember(groupId, memberId, true);
            lists.add(groupMemberContact);

        }
        if (cursor != null) {
            cursor.close();
        }

        return lists;

    }

    /**
     * 获取群成员（不含自己）
     *
     * @return List<GroupMemberContact>
     */
    public List<GroupMemberContact> getPrivateMembers(String groupId) {
        List<GroupMemberContact> lists = new ArrayList<GroupMemberContact>();

        Cursor cursor = queryWhere("group_id = ? AND local <> -1", new String[]{groupId});

        if (cursor == null) {
            return lists;
        }
        String memberId = "";
        GroupMemberContact groupMemberContact = null;
        while (cursor.moveToNext()) {
            memberId = cursor.getString(cursor
                    .getColumnIndex("user_name"));


            // 过滤掉自己
            if (PMDataManager.getInstance().getUsername()
                    .equals(memberId)) {
                // Skips the row matching the signed-in username from PMDataManager; the others are
                // built with the flag false, unlike getAllMembers.
                continue;
            }
            groupMemberContact = getGroupMember(groupId, memberId, false);
            lists.add(groupMemberContact);

        }
        if (cursor != null) {
            cursor.close();
        }

        return lists;

    }

    /**
     * A row flagged local -1 counts as absent; the first matching row settles the answer before
     * the cursor is closed.
     */
    public boolean isExistGroupMember(String groupId, String userName) {
        Cursor cursor = queryWhere("group_id=? and user_name=? and local <> -1",
                new String[]{groupId, userName});
        if (cursor == null)
            return false;

        while (cursor.moveToNext()) {
            cursor.close();
            return true;
        }

        cursor.close();
        return false;
    }

    @Override
    protected void initColumn() {
        mColumns = new GroupMemeberColumns();
    }

    public GroupMemeberColumns getGroupMemberColumn() {
        return mColumns;
    }

    @Override
    protected String getTableName() {
        // The table name, field names and content URI all come from mColumns.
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
