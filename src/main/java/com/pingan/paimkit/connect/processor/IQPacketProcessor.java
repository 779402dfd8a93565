/*
 * Base processor that accepts any non-null packet whose element name is "iq". Subclasses inherit
 * this filter and a TAG set to their own simple class name.
 */
package com.pingan.paimkit.connect.processor;

import com.pingan.core.im.client.app.packets.packets.BasePacketProcessor;
import com.pingan.core.im.packets.model.PAPacket;

public class IQPacketProcessor extends BasePacketProcessor {

	protected String TAG = getClass().getSimpleName();

	@Override
	public boolean accept(PAPacket packet) {
		if (packet == null) {
			return false;
		}
		if("iq".equals(packet.getElementName())){
			return true;
		}
		return false;
	}

}
