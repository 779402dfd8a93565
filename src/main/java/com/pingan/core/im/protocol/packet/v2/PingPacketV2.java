/*
 * Calls the no-argument parent constructor, then sets protocol type 2.
 */
package com.pingan.core.im.protocol.packet.v2;

/**
 * 心跳包，类型 2，没有数据
 */
public class PingPacketV2 extends IMProtocolPacketV2 {
	public PingPacketV2() {
		super();
		setIMProtocolType((short) 2);
	}
}
