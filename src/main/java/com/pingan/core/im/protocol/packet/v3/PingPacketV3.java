/*
 * Passes null data and type 2 straight to the parent constructor.
 */
package com.pingan.core.im.protocol.packet.v3;

/**
 * 心跳包，类型 2，没有数据
 */
public class PingPacketV3 extends IMProtocolPacketV3 {
	public PingPacketV3() {
		super(null, (short) 2);
	}
}
