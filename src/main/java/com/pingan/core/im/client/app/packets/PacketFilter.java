/*
 * Predicate over packets: true means the packet passes.
 */
package com.pingan.core.im.client.app.packets;

import com.pingan.core.im.packets.model.PAPacket;

/**
 * 报文过滤器
 */
public interface PacketFilter {
    boolean accept(PAPacket packet);
}
