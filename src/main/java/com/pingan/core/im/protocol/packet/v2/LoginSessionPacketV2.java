/*
 * Builds the version-1 login packet of type 0 as an opening stream element whose ls attribute is
 * the session, a hyphen, and the session's rotatingHash with 31.
 */
package com.pingan.core.im.protocol.packet.v2;

import com.pingan.core.im.utils.Utils;

/**
 * 处理登录需要发送的请求 IMPacket.
 * 
 * 
 */
public class LoginSessionPacketV2 extends IMProtocolPacketV2 {

	public LoginSessionPacketV2(String id, String loginsession) {
		super();
		// login session
		setIMProtocolType((short) 0);
		StringBuilder stream = new StringBuilder();
		stream.append("<stream:stream");
		stream.append(" id=\"").append(id).append("\"");
		stream.append(" xmlns:stream=\"ls\"");
		stream.append(" ls=\""+loginsession+"-"+Utils.rotatingHash(loginsession, 31)+"\">");
		String s = stream.toString();
		setPacketData(s);
	}
}
