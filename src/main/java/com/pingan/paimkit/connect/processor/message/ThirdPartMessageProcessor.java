/*
 * Handles third-party push notices. accept admits third-party packets that are not receipts,
 * without the normal-message check the group processors use. processPacket reads the content,
 * ext-content, msgtime and command values from notify and unescapes both texts. It builds a
 * ChatMessageThirdPart, skips it if the packet id is already stored for the sender, then inserts
 * it into the sender's table, sends a receipt and forwards it to the client.
 */
package com.pingan.paimkit.connect.processor.message;

import android.text.TextUtils;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageThirdPart;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;

/**
 * 第三方消息推送
 */
public class ThirdPartMessageProcessor extends MessagePacketProcessor {
    private static final String TAG = ThirdPartMessageProcessor.class.getSimpleName();

    @Override
    public boolean accept(PAPacket packet) {
        return super.accept(packet) && isThirdPartMessage(packet) && !isReciptMessage(packet);
    }

    @Override
    protected boolean processPacket(PAPacket packet) {
        // The notify "content" value becomes the message content, and the notify "command" value,
        // held in type, becomes the message command.
        String command = packet.getValue("notify", "content");
        String extcontent = packet.getValue("notify","ext-content");
        // parseLong throws NumberFormatException on a missing or non-numeric msgtime, before
        // anything is stored or acknowledged.
        long msgCreateCST = Long.parseLong(packet.getValue("notify", "msgtime".toLowerCase()));
        String type = packet.getValue("notify", "command");
        String fromJid = packet.getAttribute("from");
        command = contentDecode(command);
        extcontent = contentDecode(extcontent);

        // The full from attribute, resource part included, is kept as msgFrom, while the table and
        // duplicate check use only its username.
        final BaseChatMessage msg = getThirdPartMsg(fromJid, command,extcontent, packet.getPacketID(), type, msgCreateCST);
        boolean offlineNotify = isOfflineNotify(packet);
        msg.setoffLineMessage(offlineNotify);

        final String otherSideName = JidManipulator.Factory.create().getUsername(fromJid);
        // A duplicate returns true without a receipt or client notice.
        if (isExistMsg(otherSideName, msg.getMsgPacketId())) {
            return true;
        }
        ChatMessgeDao chatMessgeDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), otherSideName);
        chatMessgeDao.insertMessage(msg);
        // 发送消息收到回执
        sendRecipt(packet);
        IMController.sendChatMessage(msg);
        return super.processPacket(packet);
    }

    private String contentDecode(String content) {
        if (!TextUtils.isEmpty(content)) {
            // "&amp;" is replaced last, so "&amp;lt;" decodes only to "&lt;". Empty or null
            // input gives null, not "".
            String result = content.replaceAll("&lt;", "<");
            result = result.replaceAll("&gt;", ">");
            result = result.replaceAll("&quot;", "\"");
            result = result.replaceAll("&apos;", "'");
            result = result.replaceAll("&amp;", "&");
            return result;
        } else {
            return null;
        }
    }

    /**
     * Fills fixed values (id -2, proto 1, state 2, content type 19, display 1) and sets the
     * logged-in user's jid as the recipient; the caller sets the offline flag afterwards.
     */
    public ChatMessageThirdPart getThirdPartMsg(String msgFrom, String command,String extcontent, String packetId, String type, long createCST) {
        ChatMessageThirdPart msg = new ChatMessageThirdPart();
        msg.set_Id(-2);
        msg.setMsgTo(PMDataManager.getInstance().getJid());
        msg.setMsgFrom(msgFrom);// 消息来源
        msg.setMsgProto(1);
        msg.setMsgState(2);
        msg.setmContentType(19);
        msg.setMsgContent(command);
        msg.setMsgPacketId(packetId);

        msg.setIsDisplay(1);
        msg.setMsgCreateCST(createCST);

        msg.setmCommand(type);//命令类型
        msg.setmExtContent(extcontent);//扩展内容
        return msg;
    }


    /**
     * 判断是否已经存在
     */
    public boolean isExistMsg(String othersName, String packetid) {
        // Looks the packet id up through a new BaseProcessing under the sender's username.
        BaseProcessing baseProcessing = new BaseProcessing();
        boolean exit = baseProcessing.isExistMsg(othersName, packetid);
        return exit;
    }


}
