/*
 * Hook given an outgoing packet before sending; it returns nothing.
 */
package com.pingan.core.im.client.app.packets;

import com.pingan.core.im.packets.model.PAPacket;

/**
 * 报文发送前的拦截器
 */
public interface PacketInterceptor {
    void interceptPacket(PAPacket packet);
}
