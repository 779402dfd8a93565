/*
 * Holds one id, checked for null at construction, and compares each packet's id against it.
 */
package com.pingan.core.im.client.app.packets.filter;

import com.pingan.core.im.client.app.packets.PacketFilter;
import com.pingan.core.im.packets.model.PAPacket;

/**
 * 按报文 id 过滤：只接受 id 相同的报文，如请求的应答
 */
public class PacketIDFilter implements PacketFilter {

    private final String packetID;

    public PacketIDFilter(String packetID) {
        if (packetID == null) {
            throw new IllegalArgumentException("Packet ID cannot be null.");
        }
        this.packetID = packetID;
    }

    @Override
    public boolean accept(PAPacket packet) {
        // A null packet, or a packet with a null id, is rejected, since equals on null is false.
        return packet != null && packetID.equals(packet.getPacketID());
    }
}
