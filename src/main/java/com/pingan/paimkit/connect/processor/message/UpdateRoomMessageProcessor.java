/*
 * Handles notices that a group's name or avatar changed. accept admits normal, non-receipt packets
 * whose notify namespace is "paic:msg:note" and whose command is one of two values. processPacket
 * builds a notice with command "UPDATE_ROOM_NAME" or "UPDATE_ROOM_IMG" and drops it if its packet
 * id is already stored under the group. Otherwise it stores the notice, sends a receipt and passes
 * it to MessageFilter's offline filter. The filter's onSuccess calls sendMessage, which may write
 * the new name or image URL to the group row before forwarding the notice to the client.
 */
package com.pingan.paimkit.connect.processor.message;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessageFilter;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.dao.ChatDao;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;

/**
 * 群名称及群头像更改通知处理类
 */
public class UpdateRoomMessageProcessor extends MessagePacketProcessor {

    private static final String TAG = UpdateRoomMessageProcessor.class.getSimpleName();

    @Override
    public boolean accept(PAPacket packet) {
        // Every condition must hold; the last clause admits either a name change or an image
        // change.
        return super.accept(packet) && isNormalMessage(packet) && !isReciptMessage(packet) && (isUpdateRoomNameMessage(packet) || isUpdateRoomImageMessage(packet));
    }

    /**
     * 判断是否已经存在
     */
    public boolean isExistMsg(String othersName, String packetid) {
        BaseProcessing baseProcessing = new BaseProcessing();
        boolean exit = baseProcessing.isExistMsg(othersName, packetid);
        return exit;
    }

    @Override
    protected boolean processPacket(final PAPacket packet) {

        PALog.d("test","群信息改变消息：" +packet.toXML() );

        // The group's username is used for the duplicate check, the message table and the group
        // update.
        final String groupJid = JidManipulator.Factory.create().getUsername(packet.getAttribute("from"));
        final String newRoomName = packet.getValue("notify", "newroomname");
        final String newRoomImg = packet.getValue("notify", "newalbumurl");
        String msgFrom = packet.getAttribute("from");
        // The from attribute must contain '/': indexOf returns -1 otherwise, and substring(0, -1)
        // throws StringIndexOutOfBoundsException.
        msgFrom = msgFrom.substring(0, msgFrom.indexOf('/'));

        BaseProcessing baseProcessing = new BaseProcessing();
        // Every packet that isn't a name change is labelled an image change, which holds because
        // accept admits only these two kinds.
        final String command = isUpdateRoomNameMessage(packet) ? "UPDATE_ROOM_NAME" : "UPDATE_ROOM_IMG";
        ChatMessageNotice msg = baseProcessing.getNoticeDroidMsg(msgFrom, packet.getValue("notify", "content"), packet.getPacketID(), command);
        String msgTime = packet.getValue("notify", "createCST".toLowerCase());
        // Reads "createcst"; Long.valueOf throws on a missing or non-numeric value before the
        // insert.
        msg.setMsgCreateCST(Long.valueOf(msgTime));
        boolean isOfflineNotify = isOfflineNotify(packet);
        msg.setoffLineMessage(isOfflineNotify);
        boolean exit = isExistMsg(groupJid, msg.getMsgPacketId());
        // A duplicate returns true before the insert, the receipt and the filter call.
        if (exit) {// 消息重复
            return true;
        }
        ChatMessgeDao messageDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), groupJid);
        messageDao.insertMessage(msg);

        // 发送消息收到回执
        sendRecipt(packet);
        final PAPacket mPaPacket = packet;
        // onSuccess's flags choose sendMessage's branch; onUpdate only sends an "update_ui" event
        // for the logged-in user's jid.
        MessageFilter.getInstance().filterOffLineMessage(msg, new MessageFilter.NotifyListener() {
            @Override
            public void onSuccess(BaseChatMessage msg, boolean isExcuteService, boolean isUpdate) {
                PALog.e("notify", "------------发送客户端------------" + msg.getShowContent());
                sendMessage(groupJid, mPaPacket, newRoomName, newRoomImg, msg, command, isExcuteService, isUpdate);
            }

            @Override
            public void onUpdate() {
                String paName = PMDataManager.getInstance().getJid();
                EventMessage message = new EventMessage(1, paName, "update_ui");
                PAConnectManager.getInstace().sendClient(message, 1);
            }
        });
        return super.processPacket(packet);
    }

    public void sendMessage(String groupJid, PAPacket packet, String newRoomName, String newRoomImg, BaseChatMessage msg, String command, boolean isExcuteService, boolean isUpdate) {
        // The offline flag is read again from the packet, not from the filtered message.
        boolean isOfflineNotify = isOfflineNotify(packet);
        // An offline notice with isExcuteService false is only forwarded. Otherwise the group row
        // is updated first, and the notice is forwarded even when groupJid is empty.
        if (isOfflineNotify && !isExcuteService) {
            PALog.i(TAG, "向客户端发送通知消息");
            IMController.sendChatMessage(msg, isUpdate);
        } else {
            // 更新数据库中的群信息，再通知UI更新群
            if (!TextUtils.isEmpty(groupJid)) {
                ChatDao chatDao = new ChatDao(PMDataManager.defaultDbHelper());
                // The command picks which column changes; the new name or URL is passed unchanged,
                // even if the notify value was absent.
                if ("UPDATE_ROOM_NAME".equals(command)) {
                    chatDao.updateGroupName(groupJid, newRoomName);
                } else if ("UPDATE_ROOM_IMG".equals(command)) {
                    chatDao.updateGroupHeadImg(groupJid, newRoomImg);
                }
            }
            IMController.sendChatMessage(msg, isUpdate);
        }

    }

    /**
     * 判断是否是群名称更改通知消息
     */
    private boolean isUpdateRoomNameMessage(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        // The namespace must be "paic:msg:note" and the command "UPDATE_ROOMNAME"; the image check
        // below differs only in its command value.
        return notify != null && "paic:msg:note".equals(notify.getNamespace()) && "UPDATE_ROOMNAME".equals(notify.getValue("command"));
    }

    /**
     * 判断是否是群头像更改通知消息
     */
    private boolean isUpdateRoomImageMessage(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return notify != null && "paic:msg:note".equals(notify.getNamespace()) && "UPDATE_ROOM_PORTRAIT".equals(notify.getValue("command"));
    }

}
