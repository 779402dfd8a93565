/*
 * Handles group notifications announcing that a member joined. Each one is stored as a JOIN_ROOM
 * notice in the group's conversation, acknowledged, and passed through MessageFilter.
 * processPacket reads the group from the from JID and the joining user from the notify element,
 * builds the notice with the incoming packet ID and the notify timestamp, and drops IDs already
 * stored for the group. The filter's onSuccess calls sendMessage, which, unless the message is
 * offline and the filter skips service work, writes the membership through getMember before
 * forwarding. onUpdate pushes an update_ui event instead.
 */
package com.pingan.paimkit.connect.processor.message;

import android.content.ContentValues;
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
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupMemeberDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;

/**
 * 新成员加入群通知
 *
 */
public class JoinRoomMessageProcessor extends MessagePacketProcessor {

    private final static String TAG = JoinRoomMessageProcessor.class.getSimpleName();

    @Override
    public boolean accept(PAPacket packet) {
        return super.accept(packet) && isNormalMessage(packet) && !isReciptMessage(packet) && isJoinRoomMessage(packet);
    }

    public boolean isExistMsg(String GroupId, String packetID) {
        BaseProcessing base = new BaseProcessing();
        return base.isExistMsg(GroupId, packetID);
    }

    @Override
    protected boolean processPacket(PAPacket packet) {
        PALog.i(TAG, "--> 接收到新成员加入群的通知" + packet);
        String GroupId = JidManipulator.Factory.create().getUsername(packet.getAttribute("from"));
        String username = JidManipulator.Factory.create().getUsername(packet.getValue("notify", "jid"));

        String userFrom = packet.getAttribute("from");
        // The from attribute must contain '/'. For example, g1@conf/bob becomes g1@conf; without a
        // slash, indexOf gives -1 and substring throws.
        userFrom = userFrom.substring(0, userFrom.indexOf('/'));
        String content = packet.getValue("notify", "content");
        BaseProcessing base = new BaseProcessing();
        // Reusing the incoming packet ID lets the duplicate check below catch a redelivered
        // notification.
        ChatMessageNotice msg = base.getNoticeDroidMsg(userFrom,
                content, packet.getPacketID(), "JOIN_ROOM");
        // The key lowercases to createcst, and its value must be numeric text, since Long.valueOf
        // throws on null or non-digits.
        String time = packet.getValue("notify", "createCST".toLowerCase());
        msg.setMsgCreateCST(Long.valueOf(time));
        boolean isOffLineMsg = isOfflineNotify(packet);
        msg.setoffLineMessage(isOffLineMsg);
        // The duplicate check runs only after the notice is built, and a duplicate returns without
        // a receipt.
        if (isExistMsg(GroupId, msg.getMsgPacketId())) {
            return true;
        }
        PALog.i(TAG, "--> groupUserName：" + GroupId + " 加入用户的ID："
                + username + " 通知消息内容：" + content);
        ChatMessgeDao messageDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), GroupId);
        messageDao.insertMessage(msg);
        PALog.i(TAG, "向服务器发送回执...消息处理完毕");
        // The receipt is sent after the insert and before the filter callbacks run.
        sendRecipt(packet);
        final BaseChatMessage baseChatMessage = msg;
        MessageFilter.getInstance().filterOffLineMessage(baseChatMessage, new MessageFilter.NotifyListener() {

            @Override
            public void onSuccess(BaseChatMessage baseChatMessage, boolean isExcuteService, boolean isUpdate) {
                PALog.e("notify", "------------发送客户端------------" + baseChatMessage.getShowContent());
                sendMessage(username, GroupId, baseChatMessage, packet, isExcuteService, isUpdate);
            }


            @Override
            public void onUpdate() {
                String userId = PMDataManager.getInstance().getJid();
                EventMessage message_after = new EventMessage(1,
                        userId, "update_ui");
                //发送通知消息
                PAConnectManager.getInstace().sendClient(message_after, 1);
            }
        });
        return super.processPacket(packet);
    }

    public void sendMessage(String username, String GroupId,
                            BaseChatMessage baseChatMessage, PAPacket packet, boolean isExcuteService, boolean isUpdate) {
        PALog.e(TAG, "是否处理业务...msg:" + baseChatMessage.getShowContent() + "," + (baseChatMessage.isoffLineMessage() && !isExcuteService));
        // The membership tables are skipped only for an offline message when the filter reports no
        // service work; both branches forward the notice with isUpdate.
        if (baseChatMessage.isoffLineMessage() && !isExcuteService) {
            PALog.i(TAG, "向客户端发送通知消息");
            IMController.sendChatMessage(baseChatMessage, isUpdate);
        } else {
            ContentValues member = getMember(packet, username);
            GroupMemeberDao mGroupMemebeDao = new GroupMemeberDao(PMDataManager.defaultDbHelper());
            // When the joining user is the logged-in user, the group and the user's own membership
            // are both marked local with value 1.
            if (CommonUtils.checkIsLoginUser(username)) {
                GroupDao groupDao = new GroupDao(PMDataManager.defaultDbHelper());
                groupDao.updateGroupLocal(GroupId, 1);
                mGroupMemebeDao.updateGroupMemberLocal(GroupId, username, 1);
            }
            // A null member, which comes from an empty username, falls through to the failure log,
            // and the notice is still forwarded.
            if (member != null && mGroupMemebeDao.updateGroupMember(member, member.getAsString("group_id"),
                    member.getAsString("user_name"))) {
                PALog.i(TAG, "--> 群成员存入数据库成功！");
            } else {
                PALog.e(TAG, "--> 警告  群成员存入数据库失败！！");
            }
            PALog.i(TAG, "向客户端发送通知消息");
            IMController.sendChatMessage(baseChatMessage, isUpdate);
        }
    }

    /**
     * Builds the member row. member_nick is the text after '/' in the from JID, so g1@conf/Bob
     * gives Bob, and a JID without a slash gives the whole string because indexOf -1 plus 1 is 0.
     */
    private ContentValues getMember(PAPacket packet, String username) {
        PALog.i(TAG, "--> 解析群成员信息开始");
        String user_name = packet.getAttribute("from");
        user_name = user_name.substring(user_name.indexOf('/') + 1);
        String group_id = JidManipulator.Factory.create().getUsername(packet.getAttribute("from"));
        // The empty check comes after the JID parsing, so a from attribute that is null still
        // fails before null can be returned.
        if (TextUtils.isEmpty(username)) {
            return null;
        }

        ContentValues member = new ContentValues();
        member.put("user_name", username);
        member.put("member_nick", user_name);
        member.put("group_id", group_id);
        member.put("image_pathm", packet.getValue("notify", "albumurl"));
        member.put("member_role", "member");
        member.put("create_time", packet.getValue("notify", "createcst"));
        member.put("local", "1");
        PALog.i(TAG, "--> 解析群成员信息结束：" + member.toString());
        return member;
    }

}
