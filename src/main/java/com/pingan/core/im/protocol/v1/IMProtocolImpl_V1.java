/*
 * Version-1 packet: the constructor sets version 1, setType raises the version to 2 once the type
 * is MESSAGE, and getStatusType folds the types into status codes.
 */
package com.pingan.core.im.protocol.v1;

public class IMProtocolImpl_V1 extends BaseIMProtocolImpl{

	public static final class Type {
		public static final byte LOGIN_SESSION = 0x00;
		public static final byte LOGIN_SESSION_FAIL = (byte)0xff;
		public static final byte CLOSE = 0x01;
		public static final byte PING = 0x02;
		public static final byte MESSAGE = 0x03;
		public static final byte MESSAGE_RECIPT = 0x04;
	}
	
	public IMProtocolImpl_V1() {
		setVersion((byte) 1);
	}
	
	/**
	 * 设置这个协议所指定的类型
	 * <br>发送信息的版本号自动升级为2
	 * 
	 * @param type
	 */
	@Override
	public void setType(short type){
		super.setType(type);
		// The version stays 2 even if the type is later changed to another value.
		if(Type.MESSAGE == type){
			setVersion((byte)2);
		}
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
		// (byte)0xff widens to -1, so this case matches a type of -1, not 255.
		case IMProtocolImpl_V1.Type.LOGIN_SESSION_FAIL:
			return -1;
		case IMProtocolImpl_V1.Type.LOGIN_SESSION:
			return 0;
		case IMProtocolImpl_V1.Type.CLOSE:
			return 1;
		case IMProtocolImpl_V1.Type.PING:
			return 2;
		case IMProtocolImpl_V1.Type.MESSAGE:
			return 3;
		case IMProtocolImpl_V1.Type.MESSAGE_RECIPT:
			return 3;
		default:
			return (int)getType();
		}
	}

}
