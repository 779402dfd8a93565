/*
 * Callback for error packets that receives the packet ID, a numeric error code and the packet
 * itself.
 */
package com.pingan.paimkit.connect.processor.error;

import com.pingan.core.im.client.app.packets.packets.PacketProcessorListener;
import com.pingan.core.im.packets.model.PAPacket;

public interface ErrorPacketProcessorListener extends PacketProcessorListener{
	public void onErrorPacket(String packetId,int Code,PAPacket packet);
}
