/*
 * Handles notices that a member left a group or was kicked from it. accept admits normal,
 * non-receipt packets of either kind. processPacket builds a notice from the packet's notify
 * child, drops it if its packet id is already stored, stores it in the group's message table,
 * sends a receipt, and passes it to MessageFilter's offline filter. The filter's onSuccess
 * callback calls sendMessage, which either only forwards offline notices to the client or first
 * updates member and group rows, the owner role and the default group nickname.
 */
package com.pingan.paimkit.connect.processor.message;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessageFilter;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupMemeberDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;

import java.util.List;

/**
 * 退群及被踢出群通知消息处理类
 */
public class LeaveRoomMessageProcessor extends MessagePacketProcessor {
    @Override
    public boolean accept(PAPacket packet) {
        // Every condition must hold; the last clause admits either a leave notice or a kick
        // notice.
        return super.accept(packet) && isNormalMessage(packet) && !isReciptMessage(packet) && (isLeaveRoomMessage(packet) || isKickRoomMessage(packet));
    }

    /**
     * 判断是否已经存在
     */
    public boolean isExistMsg(String othersName, String packetid) {
        // Delegates to a new BaseProcessing, which looks the packet id up under the other side's
        // name; here that name is the group username.
        BaseProcessing baseProcessing = new BaseProcessing();
        boolean exit = baseProcessing.isExistMsg(othersName, packetid);
        return exit;
    }

    @Override
    protected boolean processPacket(PAPacket packet) {
        PALog.i("LeaveRoomMessageProcessor", "lika" + packet.toString());

        // Keeps only the part of the from attribute before the first slash, so "room@host/res"
        // becomes "room@host".
        String groupJid = cutStringBySlash(packet.getAttribute("from"));
        PALog.i("LeaveRoomMessageProcessor", "groupJid" + groupJid);
        String leaveUserJid = packet.getValue("notify", "leavejid");
        // ownerJid is reduced to a username here, so sendMessage later matches it against member
        // rows as a username.
        String ownerJid = JidManipulator.Factory.create().getUsername(packet.getValue("notify", "ownerJid"));
        String content = packet.getValue("notify", "content");

        BaseProcessing baseProcessing = new BaseProcessing();
        // Leave and kick notices are both built with the "KICK_ROOM" command; sendMessage tells
        // them apart again by re-reading the packet.
        ChatMessageNotice msg = baseProcessing.getNoticeDroidMsg(groupJid, content, packet.getPacketID(), "KICK_ROOM");
        String msgTime = packet.getValue("notify", "createCST".toLowerCase());
        // "createCST".toLowerCase() reads the "createcst" value, and Long.valueOf throws
        // NumberFormatException if it is missing or not numeric, before anything is stored.
        msg.setMsgCreateCST(Long.valueOf(msgTime));
        boolean isOfflineNotify = isOfflineNotify(packet);
        msg.setoffLineMessage(isOfflineNotify);
        String groupUserName = JidManipulator.Factory.create().getUsername(groupJid);
        final String leaveUserName = JidManipulator.Factory.create().getUsername(leaveUserJid);
        // A duplicate returns true before the insert, the receipt and the filter call, so a
        // redelivered packet causes no second row and no second client notice.
        boolean exit = isExistMsg(groupUserName, msg.getMsgPacketId());
        if (exit) {// 消息重复
            return true;
        }

        ChatMessgeDao messageDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), groupUserName);
        messageDao.insertMessage(msg);

        // 发送消息收到回执
        sendRecipt(packet);
        // Final copies let the anonymous listener below capture these values.
        final PAPacket mPaPacket = packet;
        final String groupUserNames = groupUserName;
        final String ownerJids = ownerJid;
        // onSuccess may receive a different message object together with the flags that decide
        // sendMessage's branch; onUpdate only sends an "update_ui" event tagged with the logged-in
        // user's jid.
        MessageFilter.getInstance().filterOffLineMessage(msg, new MessageFilter.NotifyListener() {
            @Override
            public void onSuccess(BaseChatMessage msg, boolean isExcuteService, boolean isUpdate) {
                PALog.e("notify", "------------发送客户端------------" + msg.getShowContent());
                sendMessage(groupUserNames, leaveUserName, mPaPacket, ownerJids, msg, isExcuteService, isUpdate);
            }

            @Override
            public void onUpdate() {
                String paName = PMDataManager.getInstance().getJid();
                EventMessage message = new EventMessage(1, paName, "update_ui");
                PAConnectManager.getInstace().sendClient(message, 1);
            }
        });
        PALog.i("LeaveRoomMessageProcessor+最后返回结果", super.processPacket(packet) + "");
        return super.processPacket(packet);
    }

    /**
     * Returns the text before the first "/", so "a/b/c" gives "a"; null, empty or slash-free input
     * is returned unchanged.
     */
    private String cutStringBySlash(String login) {
        if (!TextUtils.isEmpty(login) && login.contains("/")) {
            int indexof = login.indexOf("/");
            String loginUser = login.substring(0, indexof);
            return loginUser;
        } else {
            return login;
        }
    }

    /**
     * An offline notice with isExcuteService false is only forwarded to the client. In every other
     * case the database is updated first, and the notice is forwarded only when both the group
     * name and the leaving user's name are non-empty.
     */
    public void sendMessage(String groupUserName, String leaveUserName, PAPacket packet, String ownerJid, BaseChatMessage msg, boolean isExcuteService, boolean isUpdate) {
        String logTag = "是否处理业务...";
        PALog.e(TAG, logTag + "msg:" + msg.getShowContent() + "," + (!msg.isoffLineMessage() || isExcuteService));
        if (msg.isoffLineMessage() && !isExcuteService) {
            PALog.i(TAG, "向客户端发送通知消息");
            IMController.sendChatMessage(msg, isUpdate);
        } else {
            GroupMemeberDao groupMemeberDao = new GroupMemeberDao(PMDataManager.defaultDbHelper());
            if (!TextUtils.isEmpty(groupUserName) && !TextUtils.isEmpty(leaveUserName)) {

                if (isLeaveRoomMessage(packet)) {
                    // 更新数据库
                    if (groupMemeberDao.updateGroupMemberLocal(groupUserName, leaveUserName, -1)) {
                        if (!TextUtils.isEmpty(ownerJid)) {
                            groupMemeberDao.updateGroupMemberColumn("member_role", "owner", groupUserName, ownerJid);
                        }
                        updateGroupNickName(groupUserName);
                    }
                } else if (isKickRoomMessage(packet)) {
                    // 更新数据库
                    if (CommonUtils.checkIsLoginUser(leaveUserName)) {// 自己被踢出群
                        PALog.i("LeaveRoomMessageProcessor", "被踢出群:groupid:" + groupUserName + ",username:" + leaveUserName);
                        GroupDao groupDao = new GroupDao(PMDataManager.defaultDbHelper());
                        if (groupDao.updateGroupLocal(groupUserName, -1)) {
                            groupMemeberDao.updateGroupMemberLocal(groupUserName, leaveUserName, -1);
                            updateGroupNickName(groupUserName);
                        }
                    } else {
                        if (groupMemeberDao.updateGroupMemberLocal(groupUserName, leaveUserName, -1)) {
                            updateGroupNickName(groupUserName);
                        }
                    }
                }
                // 发送广播，通知UI更新群
                IMController.sendChatMessage(msg, isUpdate);
            }

        }
    }

    /**
     * Runs only when the group exists and getNamestatus is false. It then joins the names of the
     * first three listed members whose local value isn't -1, separated by commas, and writes that
     * to nick_name. For example, members a, b(-1), c, d and e give "a,c,d", and an empty list
     * writes "".
     */
    private void updateGroupNickName(String groupid) {
        GroupMemeberDao groupMemeberDao = new GroupMemeberDao(PMDataManager.defaultDbHelper());
        GroupDao groupDao = new GroupDao(PMDataManager.defaultDbHelper());
        GroupContact groupContact = groupDao.getGroup(groupid);
        if (groupContact != null && !groupContact.getNamestatus()) {// 若名称取默认规则
            List<GroupMemberContact> memberList = groupMemeberDao.getAllMembersFilterLeave(groupid);
            int i = 0, count = 0;
            String roomName = "";
            for (; i < memberList.size(); i++) {
                // The loop runs through the whole list; count alone stops names being added after
                // the third.
                if (count < 3 && memberList.get(i).getLoacl() != -1) {
                    if (count == 0) {
                        roomName = memberList.get(i).getUserName();
                    } else {
                        roomName += "," + memberList.get(i).getUserName();
                    }
                    count++;
                }
            }
            PALog.e("NotifyMessage", "groupId:" + groupid + ",更新群名称:" + roomName);
            groupDao.updateGroupByColumnName(groupid, "nick_name", roomName);
        }

    }
}
