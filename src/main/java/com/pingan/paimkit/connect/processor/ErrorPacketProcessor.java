/*
 * Handles incoming packets whose type attribute is "error". It reads the type and code attributes
 * of the packet's error child, parses the code as an integer, and passes the packet to each bound
 * listener, casting every one to ErrorPacketProcessorListener.
 */
package com.pingan.paimkit.connect.processor;

import com.pingan.core.im.client.app.packets.packets.BasePacketProcessor;
import com.pingan.core.im.client.app.packets.packets.PacketProcessorListener;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.paimkit.connect.processor.error.ErrorPacketProcessorListener;

public class ErrorPacketProcessor extends BasePacketProcessor{

	@Override
	public boolean accept(PAPacket packet) {
		if(packet == null){
			return false;
		}
		if("error".equals(packet.getAttribute("type"))){
			return true;
		}
		return false;
	}

	@Override
	protected boolean onPacketProcessorListener(PAPacket packet) {
		boolean flag = false;
		String type = packet.getChild("error").getAttribute("type");
		String code = packet.getChild("error").getAttribute("code");
		int errorCode = 0;
		try {
			errorCode = Integer.parseInt(code);
		} catch (Exception e) {
			// A missing or non-numeric code ends handling here and reports the packet as handled,
			// without notifying any listener.
			return true;
		}
		for(PacketProcessorListener tmp : packetlisteners){
			ErrorPacketProcessorListener listener = (ErrorPacketProcessorListener)tmp;
			if(listener != null){
				// Only processPacket decides the return value, while onErrorPacket is called on
				// every non-null listener whatever that result was.
				if(listener.processPacket(packet, 0, null)){
					flag = true;
				}
				listener.onErrorPacket(type, errorCode, packet);
			}
		}
		return flag;
	}

}
