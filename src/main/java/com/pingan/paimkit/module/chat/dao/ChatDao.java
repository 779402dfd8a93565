/*
 * Group and message upkeep that must change several tables at once. Each working method opens a
 * transaction on this DAO and builds helper DAOs for groups, members, chat settings, messages or
 * conversations on the same db handle. It runs its writes and marks the transaction successful
 * only if no exception was thrown; endTransaction always runs in finally. Results from the helpers
 * are folded into booleans that go back to the caller. All of these methods except
 * updateGroupHeadImg are synchronized on the instance, so their transactions do not interleave on
 * one ChatDao.
 */
package com.pingan.paimkit.module.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.chat.bean.ChatSetting;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatSettingDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupMemeberDao;
import com.pingan.paimkit.module.conversation.dao.ConversationDao;

import java.util.List;

public class ChatDao extends BaseDao {
    /**
     * This is kept alongside the base class so the helper DAOs can be built with the same helper
     * and the shared db handle.
     */
    private DBHelper dbHelper;

    public ChatDao(DBHelper dbHelper, Context ctx, Handler uiHandler) {
        super(dbHelper, ctx, uiHandler);
        this.dbHelper = dbHelper;
    }

    public ChatDao(DBHelper dbHelper) {
        super(dbHelper);
        this.dbHelper = dbHelper;
    }

    /**
     * 加群成员
     */
    public synchronized boolean addMember(String groupId, List<ContentValues> memberList) {
        // Both flags start true, so when no exception occurs the result is false only if a helper
        // reports failure.
        boolean res_update = true;
        boolean res_groupMember = true;
        try {
            beginTransaction();
            GroupDao groupDao = new GroupDao(dbHelper, db);
            GroupMemeberDao memberDao = new GroupMemeberDao(dbHelper, db);
            GroupContact groupContact = groupDao.getGroup(groupId);
            // The new count is the stored count plus the list size. Because the int sum is
            // computed before the string append, a group at 5 that gains 3 members is written as
            // "8".
            res_update = groupDao.updateGroupByColumnName(groupId, "current_number",
                    groupContact.getCurrentNumber() + memberList.size() + "");
            for (int i = 0; i < memberList.size(); i++) {
                // The helper call comes before && so every member is still written after an
                // earlier one fails, while the flag stays false. Each member's user_name value
                // identifies its row.
                res_groupMember = memberDao.updateGroupMember(memberList.get(i), groupId,
                        memberList.get(i).getAsString("user_name")) && res_groupMember;
            }
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception forces a false result, and setTransactionSuccessful is skipped before
            // endTransaction runs.
            res_update = false;
        } finally {
            endTransaction();
        }
        return res_update && res_groupMember;
    }

    /**
     * 踢群成员
     */
    public synchronized boolean kickMember(String groupId, String MemberId) {
        boolean res_update = true;
        boolean res_deleteGroupMember = true;
        try {
            beginTransaction();
            GroupDao groupDao = new GroupDao(dbHelper, db);
            GroupMemeberDao memberDao = new GroupMemeberDao(dbHelper, db);
            GroupContact groupContact = groupDao.getGroup(groupId);
            // The count drops by exactly one per call, so 5 becomes "4". The member row is not
            // deleted here; it is passed to updateGroupMemberLocal with -1.
            res_update = groupDao.updateGroupByColumnName(groupId, "current_number",
                    groupContact.getCurrentNumber() - 1 + "");
            res_deleteGroupMember = memberDao.updateGroupMemberLocal(groupId, MemberId, -1);
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            res_update = false;
        } finally {
            endTransaction();
        }
        return res_update && res_deleteGroupMember;
    }

    /**
     * 创建群
     */
    public synchronized boolean createGroup(String username, GroupContact groupContact, List<GroupMemberContact> memberList, ChatSetting chatSetting) {
        boolean res_group = true;
        boolean res_man = true;
        boolean res_setting = true;
        try {
            beginTransaction();
            GroupDao groupDao = new GroupDao(dbHelper, db);
            GroupMemeberDao memberDao = new GroupMemeberDao(dbHelper, db);
            ChatSettingDao chatsettingDao = new ChatSettingDao(dbHelper, db);
            ContentValues cv_group = groupDao.getGroupColumn().getContentValues(groupContact);
            // The group row comes from the group column mapper applied to the bean. Each member
            // row is then written under that member's own group id and user name.
            res_group = groupDao.updateGroup(cv_group);
            for (int j = 0; j < memberList.size(); j++) {
                GroupMemberContact contact = memberList.get(j);
                ContentValues cv_man = memberDao.getGroupMemberColumn().getContentValues(contact);
                res_man = memberDao.updateGroupMember(cv_man, contact.getGroupId(), contact.getUserName()) && res_man;
            }
            // Chat settings for the new group are stored under the username argument, not under an
            // id taken from the group bean.
            res_setting = chatsettingDao.updateChatSettingByColumnName(username, chatSetting);
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction();
        }
        return res_group && res_setting && res_man;
    }

    /**
     * 退群
     */
    public synchronized boolean memberQuitGroup(String groupId) {
        try {
            beginTransaction();
            GroupDao groupDao = new GroupDao(dbHelper, db);
            GroupMemeberDao memberDao = new GroupMemeberDao(dbHelper, db);
            ConversationDao conversationDao = new ConversationDao(dbHelper, db);
            ChatSettingDao chatsettingDao = new ChatSettingDao(dbHelper, db);
            ChatMessgeDao messgeDao = new ChatMessgeDao(dbHelper, db, groupId);
            // The deletes run in this order inside one transaction: the group's message table, the
            // group row, the logged-in user's own member row, the chat setting, and the
            // conversation entry.
            messgeDao.deleteAllChatMessage();
            groupDao.deleteGroup(groupId);
            memberDao.deleteGroupMember(groupId, PMDataManager.getInstance().getUsername());
            chatsettingDao.deleteChatSettingByUsername(groupId);
            conversationDao.deleteConversationByUsername(groupId);
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here still runs the finally block, so the transaction is ended on every
            // path.
            return false;
        } finally {
            endTransaction();
        }
        return true;
    }

    /**
     * 更新群名称
     */
    public synchronized boolean updateGroupName(String groupId, String groupName) {
        boolean res_update = true;
        boolean res_status = true;
        try {
            beginTransaction();
            GroupDao groupDao = new GroupDao(dbHelper, db);
            res_update = groupDao.updateGroupByColumnName(groupId, "nick_name", groupName);
            // Both columns change within the same transaction as the nick name update.
            res_status = groupDao.updateGroupByColumnName(groupId, "name_status", "1");
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction();
        }
        return res_update && res_status;
    }

    /**
     * 更新群头像
     */
    public boolean updateGroupHeadImg(String groupId, String imgPath) {
        boolean res_update = true;
        try {
            beginTransaction();
            GroupDao groupDao = new GroupDao(dbHelper, db);
            // This is a single-column update, and unlike the other writers here the method is not
            // synchronized.
            res_update = groupDao.updateGroupByColumnName(groupId, "image_path", imgPath);
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction();
        }
        return res_update;
    }

    @Override
    protected String getTableName() {
        // ChatDao has no table of its own, so the BaseDao table hooks return null. All reads and
        // writes go through the helper DAOs or through table names passed in directly.
        return null;
    }

    @Override
    protected String[] getFieldNames() {
        return null;
    }

    @Override
    public Uri getTableContent() {
        return null;
    }

    /**
     * 删除所有聊天记录
     */
    public synchronized boolean deleteAllMsg() {
        // This lists the tables whose names match the LIKE pattern msg_%, which is how
        // ChatMessageColumns names per-contact message tables. The query runs before the
        // transaction begins.
        Cursor cursor = rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name LIKE ?", new String[]{"msg_%"});
        boolean res_message = false;
        try {
            beginTransaction();
            while (cursor.moveToNext()) {
                // Each matching table is passed by name to the base delete. All conversations are
                // then removed in the same transaction.
                delete(cursor.getString(0));
            }
            ConversationDao dao = new ConversationDao(dbHelper, db);
            dao.deleteAllConversation();
            setTransactionSuccessful();
            res_message = true;
        } catch (Exception e) {
            e.printStackTrace();
            res_message = false;
        } finally {
            endTransaction();
            // The cursor is closed only after the transaction ends, whether or not it succeeded.
            if (cursor != null) {
                cursor.close();
            }
        }
        return res_message;
    }

}
