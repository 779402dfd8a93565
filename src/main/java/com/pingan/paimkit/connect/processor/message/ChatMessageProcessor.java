/*
 * Stores incoming one-to-one chat messages, forwards them to the client and answers each with a
 * delivery receipt. accept narrows the base message filter to chat messages that are neither
 * receipts nor new-friend messages. processPacket builds the receipt first and parses the packet
 * through MessagePacketAdapter, then takes one of several exits. Echoes of the local user's own
 * messages and packet IDs already stored get only the receipt. Any other message is inserted into
 * the sender's conversation table and forwarded through IMController, either at once or after a
 * contact lookup.
 */
package com.pingan.paimkit.connect.processor.message;

import android.content.Context;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.ImData;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessagePacketAdapter;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;
import com.pingan.paimkit.module.contact.bean.ContactProcessResult;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.dao.FriendsDao;
import com.pingan.paimkit.module.contact.listener.FriendProcessListener;
import com.pingan.paimkit.module.contact.manager.PMContactManager;

import java.util.List;

public class ChatMessageProcessor extends MessagePacketProcessor {

    @Override
    public void setContext(Context ctx) {
        super.setContext(ctx);
    }

    @Override
    public boolean accept(PAPacket packet) {
        // The same predicate chain is evaluated once for the log and again for the return, so each
        // check runs twice per packet.
        PALog.d("test", "过滤  ：" + (super.accept(packet) && isChatMessage(packet) && !isReciptMessage(packet) && !isNewFriendMessage(packet)));
        return super.accept(packet) && isChatMessage(packet) && !isReciptMessage(packet) && !isNewFriendMessage(packet);
    }

    public boolean isExistMsg(String msgFrom, String packetID) {
        BaseProcessing base = new BaseProcessing();
        return base.isExistMsg(msgFrom, packetID);
    }

    @Override
    protected boolean processPacket(PAPacket packet) {
        String userJid = packet.getAttribute("from");
        PALog.d("test", "mmmmm   " + packet.toXML());
        // The receipt is built before any early exit, so every path below can send it with the
        // incoming packet's ID.
        PAPacket recipt = createSendRecipt(packet);
        boolean isOffLineMsg = isOfflineNotify(packet);
        BaseChatMessage baseChatMessage = MessagePacketAdapter.Create.getAdapter().parseMessage(packet);
        baseChatMessage.setoffLineMessage(isOffLineMsg);
        // A message whose sender equals the logged-in JID is acknowledged but neither stored nor
        // forwarded.
        if (PMDataManager.getInstance().getJid().equals(baseChatMessage.getMsgFrom())) {
            IMController.sendReciptToIM(recipt);
            return true;
        }
        // The conversation key is the username part of the packet's from JID; both the duplicate
        // check and the DAO use it.
        String msgFrom = JidManipulator.Factory.create().getUsername(userJid);
        // A packet ID already stored for this sender is dropped before insert, so redelivery is
        // not stored twice. The receipt is still sent on this path.
        if (isExistMsg(msgFrom, baseChatMessage.getMsgPacketId())) {
            IMController.sendReciptToIM(recipt);
            return true;
        }
        ChatMessgeDao messageDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), msgFrom);
        messageDao.insertMessage(baseChatMessage);
        final BaseChatMessage msg = baseChatMessage;                //消息内容
        String cslServer
                = PMDataManager.getInstance().getPublicSpaceName();//公共空间服务器

        String serverName
                = JidManipulator.Factory.create().getServerName(msg.getMsgFrom());//消息来源服务器地址

        // Messages from the public-space server skip the contact lookup and reach the client at
        // once.
        if (cslServer.equals(serverName)) {
            IMController.sendChatMessage(msg);
            IMController.sendReciptToIM(recipt);
            return true;
        }
        // Otherwise the contact record for the message's to-username is looked up locally. When it
        // is absent, PMContactManager fetches it, stores it in the friends table if one is found,
        // and forwards the message from the callback whether or not a contact came back.
        FriendsContact contact = PMContactManager.getInstance().getUserInfoFromDB(msg.getToUsername());
        if (null == contact) {

            PMContactManager.getInstance().getUserInfo(msg.getToUsername(), new FriendProcessListener() {

                @Override
                public void onQueryFinish(FriendsContact mFriendsContact) {
                    if (null != mFriendsContact) {
                        FriendsDao friendDao = new FriendsDao(PMDataManager.defaultDbHelper(), null, null);
                        friendDao.insertFriendContact(mFriendsContact);
                    }
                    PALog.e("commandMessage", "单聊普通离线消息，请求完成:msg," + msg + ", ----msgid----:" + msg.getMsgPacketId());
                    IMController.sendChatMessage(msg);
                }


                @Override
                public void onFinishFriend(int userId, ContactProcessResult result) {

                }

                @Override
                public void onQueryByMixFinish(List<FriendsContact> resultList) {

                }
            });
        } else {
            PALog.e("commandMessage", "单聊聊普通离线消息,本地有该人信息,msg:" + msg + ", --------msg.getMsgPacketId():" + msg.getMsgPacketId());
            IMController.sendChatMessage(msg);
        }


        // Both lookup branches reach this point, so the receipt is sent after the lookup has been
        // started or the local forward is done.
        IMController.sendReciptToIM(recipt);
        return true;
    }

    @Override
    public PAPacket createSendRecipt(PAPacket p) {
        ImData imData = PMDataManager.getInstance();
        PAPacket packet = new PAPacket("message");
        packet.setPacketID(p.getPacketID());
        packet.addAttribute("from", p.getAttribute("to"));
        packet.addAttribute("to", imData.getServerName());
        packet.addAttribute("type", p.getAttribute("type"));
        XmlItem body = new XmlItem("body");
        body.addAttribute("xmlns", "paic:msg:state");
        body.addChild(new XmlItem("state", "1"));
        body.addChild(new XmlItem("touser", CommonUtils.getUsernameByJid(p.getAttribute("to"))));
        body.addChild(new XmlItem("msgID", p.getPacketID()));
        packet.addChild(body);
        return packet;
    }
}
