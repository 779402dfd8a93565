/*
 * Turns live-room notify packets into ChatMessageNotice objects. Each one carries a command name,
 * a live id and content, and is forwarded to the client without being stored. accept writes five
 * per-packet flags into instance fields, and processPacket reads them. processPacket therefore
 * depends on accept having just been called on this same instance with the same packet, because
 * each accept call overwrites the flags.
 */
package com.pingan.paimkit.connect.processor.message;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;

/**
 * 聊天室新消息处理类
 */
public class LiveNewMsgProcessor extends MessagePacketProcessor {
    private static final String TAG = LiveNewMsgProcessor.class.getSimpleName();

    private boolean isLiveAnchorNewMsg;
    private boolean isLiveInteractNewMsg;
    private boolean isLiveNewNotice;
    private boolean isLiveNewAnchor;
    private boolean isLiveDisabled;

    @Override
    public boolean accept(PAPacket packet) {
        // The flags are computed before super.accept, so they are refreshed even for packets that
        // end up rejected.
        isLiveAnchorNewMsg = isLiveAnchorNewMsg(packet);
        isLiveInteractNewMsg = isLiveInteractNewMsg(packet);
        isLiveNewNotice = isLiveNewNotice(packet);
        isLiveNewAnchor = isLiveNewAnchor(packet);
        isLiveDisabled = isLiveDisabled(packet);
        return super.accept(packet) && isNormalMessage(packet) && !isReciptMessage(packet) && (isLiveInteractNewMsg || isLiveAnchorNewMsg || isLiveNewNotice || isLiveDisabled || isLiveNewAnchor);
    }

    @Override
    protected boolean processPacket(PAPacket packet) {
        ChatMessageNotice msg = new ChatMessageNotice();
        XmlItem xmlItem = packet.getChild("notify");
        // The first true flag wins, in this order: anchor message, interact message, notice, new
        // anchor, disabled. A packet matching several kinds gets only the first command.
        if (isLiveAnchorNewMsg) {
            msg.setmCommand("ANCHOR_NEW_MSG");
            // The two new-message kinds carry the notify "maxversion" value as their content
            // instead of text.
            String maxTime = getCommandValue(xmlItem, "maxversion");
            msg.setMliveid(getCommandValue(xmlItem, "liveid"));
            msg.setMsgContent(maxTime);
        } else if (isLiveInteractNewMsg) {
            msg.setmCommand("INTERACT_NEW_MSG");
            String maxTime = getCommandValue(xmlItem, "maxversion");
            msg.setMliveid(getCommandValue(xmlItem, "liveid"));
            msg.setMsgContent(maxTime);
        } else if (isLiveNewNotice) {
            msg.setmCommand("LIVE_NEW_NOTICE");
            String content = getCommandValue(xmlItem, "content");
            msg.setMliveid(getCommandValue(xmlItem, "liveid"));
            msg.setMsgContent(content);
        }  else if (isLiveNewAnchor) {
            msg.setmCommand("LIVE_NEW_ANCHOR");
            String content = getCommandValue(xmlItem, "content");
            msg.setMliveid(getCommandValue(xmlItem, "liveid"));
            msg.setMsgContent(content);
        } else if (isLiveDisabled) {
            msg.setmCommand("LIVE_DISABLED");
            String content = getCommandValue(xmlItem, "content");
            msg.setMliveid(getCommandValue(xmlItem, "liveid"));
            msg.setMsgContent(content);
        }

        // The client is notified before the receipt is sent, and nothing is written to the
        // database.
        IMController.sendChatMessage(msg);
        // 发送消息收到回执
        sendRecipt(packet);
        return super.processPacket(packet);
    }
}
