/*
 * Version-3 packet: the constructor sets version 3, and getStatusType maps its eight known types
 * to status codes; unlike version 1, setType leaves the version alone.
 */
package com.pingan.core.im.protocol.v1;

/**
 * 说明：新版IM协议处理类
 * 
 */
public class IMProtocolImpl_V3 extends BaseIMProtocolImpl{

	public static final class Type {
		public static final byte LOGIN_SESSION = 0x00;
		public static final byte LOGIN_SESSION_FAIL = (byte)0xff;
		public static final byte CLOSE = 0x01;
		public static final byte PING = 0x02;
		public static final byte MESSAGE = 0x03;
		public static final byte NOTIFY = 0x04;
		public static final byte IQ_NOTIFY = 0x05;
		public static final byte RECIPT = 0x06;
	}
	
	public IMProtocolImpl_V3() {
		setVersion((byte) 3);
	}
	
	/**
	 * 获取对应版本的状态码
	 * 
	 * @return
	 */
	@Override
	public int getStatusType(){
		/** 协议类型 */
		switch (getType()) {
		// (byte)0xff widens to -1, so a parsed type of -1 gives -1 here.
		case IMProtocolImpl_V3.Type.LOGIN_SESSION_FAIL:
			return -1;
		case IMProtocolImpl_V3.Type.LOGIN_SESSION:
			return 0;
		case IMProtocolImpl_V3.Type.CLOSE:
			return 1;
		case IMProtocolImpl_V3.Type.PING:
			return 2;
		// MESSAGE, NOTIFY, IQ_NOTIFY and RECIPT all give 3; unknown types, such as 7, are returned
		// unchanged.
		case IMProtocolImpl_V3.Type.MESSAGE:
			return 3;
		case IMProtocolImpl_V3.Type.NOTIFY:
			return 3;
		case IMProtocolImpl_V3.Type.IQ_NOTIFY:
			return 3;
		case IMProtocolImpl_V3.Type.RECIPT:
			return 3;
		default:
			return (int)getType();
		}
	}
}
