/*
 * Callback contract that pairs a packet acceptance test with packet handling.
 */
package com.pingan.core.im.client.app.packets;

import com.pingan.core.im.packets.model.PAPacket;

public interface PAPacketListener {

	public void processPacket(PAPacket packet);

	public boolean accept(PAPacket packet);
}
