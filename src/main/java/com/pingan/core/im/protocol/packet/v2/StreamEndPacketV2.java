/*
 * Hands the closing stream tag to the parent constructor, then sets type 1.
 */
package com.pingan.core.im.protocol.packet.v2;

/**
 * 关闭连接的包，类型 1
 */
public class StreamEndPacketV2 extends IMProtocolPacketV2 {
	public StreamEndPacketV2() {
		super("</stream:stream>");
		setIMProtocolType((short) 1);
	}
}
