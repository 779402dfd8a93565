/*
 * Accepts a packet only when it is a "status" element whose type attribute is exactly "network".
 * Any other status packet is rejected, and packets with a different element name fall back to the
 * inherited ID match.
 */
package com.pingan.core.im.packets.filter;

import com.pingan.core.im.client.app.packets.filter.PacketIDFilter;
import com.pingan.core.im.packets.model.PAPacket;

/**
 * 网络变化的Filter
 */
public class PacketNetworkFilter extends PacketIDFilter {

    /**
     * 网络变化Filter构造方法
     */
    public PacketNetworkFilter(String packetID) {
        super(packetID);
    }

    @Override
    public boolean accept(PAPacket packet) {
        // A null packet is rejected here, so super.accept is never reached with null.
        if (packet == null) {
            return false;
        }

        if ("status".equals(packet.getElementName())) {
            // 是否为Network
            String type = packet.getAttribute("type");
            if ("network".equals(type)) {
                return true;
            }
        } else {
            return super.accept(packet);
        }

        return false;
    }
}
