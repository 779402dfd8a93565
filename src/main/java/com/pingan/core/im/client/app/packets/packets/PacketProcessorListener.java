/*
 * Single callback taking a packet, a request code and an extra object; true signals handled.
 */
package com.pingan.core.im.client.app.packets.packets;

import com.pingan.core.im.packets.model.PAPacket;

/**
 * 包处理器的监听，返回 true 表示已处理
 */
public interface PacketProcessorListener {
    boolean processPacket(PAPacket packet, int requestCode, Object obj);
}
