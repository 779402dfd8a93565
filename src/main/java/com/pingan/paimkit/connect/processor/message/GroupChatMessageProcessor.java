/*
 * Stores incoming group chat messages in the group's conversation and forwards them to the client
 * through MessageFilter. accept narrows the base filter to group chat messages that are neither
 * receipts nor new-friend messages. processPacket parses the packet, drops packet IDs already
 * stored for the group, inserts the rest and sends a receipt. It then hands the message to
 * MessageFilter.filterOffLineMessage, whose callbacks either forward it through sendMessage or
 * push an update_ui event to the client.
 */
package com.pingan.paimkit.connect.processor.message;

import android.content.Context;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessageFilter;
import com.pingan.paimkit.connect.processor.MessagePacketAdapter;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;

public class GroupChatMessageProcessor extends MessagePacketProcessor {

    @Override
    public void setContext(Context ctx) {
        super.setContext(ctx);
    }

    @Override
    public boolean accept(PAPacket packet) {
        PALog.d("test", "过滤  ：" + (super.accept(packet) && isGroupChatMessage(packet) && !isReciptMessage(packet) && !isNewFriendMessage(packet)));
        return super.accept(packet) && isGroupChatMessage(packet) && !isReciptMessage(packet) && !isNewFriendMessage(packet);
    }

    public boolean isExistMsg(String msgFrom, String packetID) {
        BaseProcessing base = new BaseProcessing();
        return base.isExistMsg(msgFrom, packetID);
    }

    @Override
    protected boolean processPacket(PAPacket packet) {
        PALog.d("test", "mmmmm   " + packet.toXML());

        BaseChatMessage msg = MessagePacketAdapter.Create.getAdapter().parseMessage(packet);
        // The message's from JID names the group and its member ID names the sender; only the
        // group part keys storage, and the sender is only logged.
        String GroupId = JidManipulator.Factory.create().getUsername(msg.getMsgFrom());
        String msgFrom = JidManipulator.Factory.create().getUsername(msg.getMsgMemberId());

        PALog.i(TAG, "-->看看是谁？" + GroupId + "===" + msgFrom);
        // The packet is parsed a second time here, and this copy, not msg, is the one flagged,
        // checked, stored and filtered.
        BaseChatMessage baseChatMessage = MessagePacketAdapter.Create.getAdapter().parseMessage(packet);
        boolean isOffLineMsg = isOfflineNotify(packet);
        baseChatMessage.setoffLineMessage(isOffLineMsg);
        // Duplicates return before the insert, and unlike the one-to-one processor no receipt is
        // sent for them.
        if (isExistMsg(GroupId, baseChatMessage.getMsgPacketId())) {
            return true;
        }
        if (null != baseChatMessage) {
            ChatMessgeDao messageDao = new ChatMessgeDao(
                    PMDataManager.defaultDbHelper(), GroupId);
            messageDao.insertMessage(baseChatMessage);
            //处理群消息

            PAPacket recipt = createSendRecipt(packet);
            // The receipt follows the insert, so it is only sent once the message is stored.
            IMController.sendReciptToIM(recipt);
        }

        MessageFilter.getInstance().filterOffLineMessage(baseChatMessage, new MessageFilter.NotifyListener() {

            @Override
            public void onSuccess(BaseChatMessage baseChatMessage, boolean isExcuteService, boolean isUpdate) {
                PALog.e("notify", "------------发送客户端------------" + baseChatMessage.getShowContent() + ",isExcuteService:" + isExcuteService + ",isUpdate:" + isUpdate);
                PALog.e("commandMessage", "群聊普通离线消息:" + baseChatMessage + ", --------packet:" + packet);
                sendMessage(baseChatMessage, packet, isExcuteService, isUpdate);
            }


            @Override
            public void onUpdate() {
                // The update_ui event carries type 1 and the local JID and is sent to the client
                // with code 1.
                String userId = PMDataManager.getInstance().getJid();
                EventMessage message_after = new EventMessage(
                        1,
                        userId, "update_ui");
                //发送通知消息
                PAConnectManager.getInstace().sendClient(message_after, 1);
            }
        });
        return true;
    }

    /**
     * Called from the filter's onSuccess; it forwards the message to the client through
     * IMController with the filter's isUpdate flag.
     */
    public void sendMessage(BaseChatMessage baseChatMessage, PAPacket packet, boolean isExcuteService, boolean isUpdate) {
        if (baseChatMessage.isoffLineMessage() && !isExcuteService) { //是离线消息
            IMController.sendChatMessage(baseChatMessage, isUpdate);
        } else {
            IMController.sendChatMessage(baseChatMessage, isUpdate);
        }
    }
}
