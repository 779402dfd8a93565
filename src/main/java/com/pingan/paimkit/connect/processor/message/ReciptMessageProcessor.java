/*
 * Handles per-peer read receipts: accept admits any packet the base accepts that is a receipt,
 * with no normal-message check, and processPacket returns the base listener's result.
 */
package com.pingan.paimkit.connect.processor.message;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;

/**
 * 点对点消息已读回执处理类
 */
public class ReciptMessageProcessor extends MessagePacketProcessor {

    @Override
    public boolean accept(PAPacket packet) {
        return super.accept(packet) && isReciptMessage(packet);
    }

    @Override
    protected boolean processPacket(PAPacket packet) {
        String packetId = packet.getValue("body", "msgID");
        String fromJid = packet.getValue("body", "touser");
        String fromUserName = jidManipulator.getUsername(fromJid);
        return onPacketProcessorListener(packet);
    }
}
