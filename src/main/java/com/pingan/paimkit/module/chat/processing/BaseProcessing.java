/*
 * Thin layer over the chat DAOs. Every call looks up the default DbHelper from PMDataManager and
 * builds a new DAO, so nothing is held here between calls. Message methods pass the id unchanged
 * to a ChatMessgeDao bound to that id. Setting methods first reduce the id with JidManipulator's
 * getUsername and then query ChatSettingDao by the result. getNoticeDroidMsg only builds a notice
 * object and stores nothing.
 */
package com.pingan.paimkit.module.chat.processing;

import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.chat.bean.ChatSetting;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.dao.ChatDao;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatSettingDao;

import java.util.List;

/**
 * 聊天的存储：消息表（每个聊天对象一张）与聊天设置，都在当前用户的库中。
 * id 可以是 jid 或用户名，一律按用户名存取
 */
public class BaseProcessing {

    /**
     * Looked up on every call and never cached in this class.
     */
    private DBHelper getDbHelper() {
        return PMDataManager.defaultDbHelper();
    }

    private ChatMessgeDao getMessageDao(String id) {
        return new ChatMessgeDao(getDbHelper(), id);
    }

    private ChatSettingDao getSettingDao() {
        return new ChatSettingDao(getDbHelper());
    }

    /**
     * Lets callers pass either a full jid or a bare name to the settings methods.
     */
    private String toUsername(String id) {
        return JidManipulator.Factory.create().getUsername(id);
    }

    public boolean insertMessage(String id, BaseChatMessage message) {
        return getMessageDao(id).insertMessage(message);
    }

    /**
     * Paging arguments go to the DAO unchanged; their meaning is set there.
     */
    public List<BaseChatMessage> getMessageList(String id, int pageSize, int lastIndex, boolean isDesc) {
        return getMessageDao(id).getMessageList(pageSize, lastIndex, isDesc);
    }

    public List<BaseChatMessage> getMessageListById(String id, int _id, boolean isDesc) {
        return getMessageDao(id).getMessageListById(_id, isDesc);
    }

    public boolean updateMessageStateRead(String id, List<String> packetIds) {
        return getMessageDao(id).updateMessageStateRead(packetIds);
    }

    public boolean updateMsgState(String id, String packetId, int state) {
        // Delegates to the DAO's read-state update for one packet of that chat.
        return getMessageDao(id).updateMessageReadState(packetId, state);
    }

    /**
     * 所有聊天中发送中的消息改为失败、上传中改为上传失败
     */
    public void updateAllMessageState() {
        // Applies to all chats at once, so it takes no id.
        getDbHelper().updateAllMessageState();
    }

    public boolean updateMsgUploadState(String id, String packetId, int state) {
        return getMessageDao(id).updateMessageUpload(packetId, state);
    }

    public boolean updateMessageAll(String id, BaseChatMessage message) {
        return getMessageDao(id).updateMessageAll(message);
    }

    public boolean isExistMsg(String id, String packetId) {
        return getMessageDao(id).isExistMsg(packetId);
    }

    public boolean deleteChatMessage(String id, String packetId) {
        return getMessageDao(id).deleteChatMessage(packetId);
    }

    public boolean deleteAllChatMessage(String id) {
        return getMessageDao(id).deleteAllChatMessage();
    }

    /**
     * 删除所有聊天记录与会话
     */
    public boolean deleteAllMessage() {
        // Uses ChatDao rather than a per-chat DAO, because it covers all chats.
        return new ChatDao(getDbHelper()).deleteAllMsg();
    }

    public int getLastMesssageId(String id) {
        return getMessageDao(id).getLastMesssageId();
    }

    public int getFirstUnreadMsgId(String id) {
        return getMessageDao(id).getFirstUnreadMsgId();
    }

    public String getLastPacketId(String id) {
        return getMessageDao(id).getLastPacketId();
    }

    public ChatSetting getChatSetting(String id) {
        return getSettingDao().queryChatSetting(toUsername(id));
    }

    public String getDraft(String id) {
        return getSettingDao().getChatDraft(toUsername(id));
    }

    public boolean setDraft(String id, String draft) {
        return getSettingDao().updateChatDraft(toUsername(id), draft);
    }

    public String getChatBackground(String id) {
        return getSettingDao().getChatBackground(toUsername(id));
    }

    public boolean setChatBackground(String id, String path) {
        return getSettingDao().updateChatBackround(toUsername(id), path);
    }

    public int getLastInputStyle(String id) {
        return getSettingDao().getChatInputStyle(toUsername(id));
    }

    public boolean setLastInputStyle(String id, int inputStyle) {
        return getSettingDao().updateChatInputStyle(toUsername(id), inputStyle);
    }

    /**
     * 置顶的聊天有置顶时间
     */
    public boolean getStick(String id) {
        // Only a positive priority time counts as pinned; unpinning stores 0.
        return getSettingDao().getChatPriorityTime(toUsername(id)) > 0;
    }

    public boolean setStick(String id, boolean isStick) {
        // Pinning records the current time, so a chat pinned later gets the larger value.
        return getSettingDao().updateChatPriorityTime(toUsername(id), isStick ? System.currentTimeMillis() : 0);
    }

    /**
     * 一条来自 from 的通知消息（收到的、未读），如加好友、入群、退群的提示
     *
     * @param command 通知的类型，如 "JOIN_ROOM"，可为 null
     */
    public ChatMessageNotice getNoticeDroidMsg(String from, String content, String packetId, String command) {
        ChatMessageNotice notice = new ChatMessageNotice(content);
        notice.setMsgPacketId(packetId);
        notice.setMsgFrom(from);
        // Addressed to the current user's jid, stamped with the current time, and marked as
        // received and unread.
        notice.setMsgTo(PMDataManager.getInstance().getJid());
        notice.setMsgProto(BaseChatMessage.MsgProto.PROTO_RECEIVE);
        notice.setMsgState(BaseChatMessage.MsgState.MSG_STATE_UNREAD);
        notice.setMsgCreateCST(System.currentTimeMillis());
        // command may be null; it is stored as given.
        notice.setmCommand(command);
        return notice;
    }
}
