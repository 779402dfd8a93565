/*
 * Callback contract for receiving a packet, with no acceptance test.
 */
package com.pingan.core.im.client.app.packets;

import com.pingan.core.im.packets.model.PAPacket;

public interface PacketListener {

	public void processPacket(PAPacket packet);
}
