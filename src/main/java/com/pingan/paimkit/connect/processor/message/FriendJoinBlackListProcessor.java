/*
 * Turns an error message reporting that the peer has blacklisted the user into a local notice in
 * that conversation. accept requires an error message that is not a receipt and that matches the
 * join-blacklist check. processPacket builds a notice from a localized string with a freshly
 * generated packet ID and stores it under the username part of the from JID. It then forwards the
 * notice to the client, sends a receipt for the error packet and returns the base class's result.
 */
package com.pingan.paimkit.connect.processor.message;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.R;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;

public class FriendJoinBlackListProcessor extends MessagePacketProcessor {

    @Override
    public boolean accept(PAPacket packet) {
        return super.accept(packet) && isErrorMessage(packet)
                && !isReciptMessage(packet) && isErrorJoinBlackList(packet);
    }

    public boolean isExistMsg(String username, String packetID) {
        BaseProcessing base = new BaseProcessing();
        return base.isExistMsg(username, packetID);
    }

    @Override
    protected boolean processPacket(PAPacket packet) {
        String userFrom = packet.getAttribute("from");
        BaseProcessing base = new BaseProcessing();
        ChatMessageNotice notice = base.getNoticeDroidMsg(userFrom,
                PMDataManager.getInstance().getContext().getString(R.string.chat_send_error_in_black_list),
                PAPacket.nextID(), null);
        String msgfrom = JidManipulator.Factory.create().getUsername(userFrom);
        ChatMessgeDao mMessageDao = new ChatMessgeDao(
                PMDataManager.defaultDbHelper(), msgfrom);
        mMessageDao.insertMessage(notice);
        IMController.sendChatMessage(notice);
        // The receipt acknowledges the incoming error packet, not the generated notice.
        sendRecipt(packet);
        return super.processPacket(packet);
    }
}
