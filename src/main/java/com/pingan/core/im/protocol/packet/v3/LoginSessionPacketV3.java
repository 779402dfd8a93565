/*
 * Builds the version-3 login packet: type 0, marked as outgoing so that it decodes as LogInReq,
 * with the session formatted as the session, a hyphen and its rotatingHash with 31.
 */
package com.pingan.core.im.protocol.packet.v3;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.parser.protobuf.common.LogInReq;
import com.pingan.core.im.utils.Utils;

/**
 * 处理登录需要发送的请求 IMPacket.
 * 
 * 
 */
public class LoginSessionPacketV3 extends IMProtocolPacketV3 {

	public LoginSessionPacketV3(String id, String loginsession) {
		super();
		// login session
		setIMProtocolType((short) 0);
		setIsSend(true);
	    LogInReq logInReq = new LogInReq.Builder()
		.msg_id(id)
		.login_session(loginsession+"-"+Utils.rotatingHash(loginsession, 31))
		.version_back(true)
		.build();
	    PALog.v(TAG,"loginReq:"+logInReq);
		byte[] data = LogInReq.ADAPTER.encode(logInReq);
		setData(data);
	}
}
