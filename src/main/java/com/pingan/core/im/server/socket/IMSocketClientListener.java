package com.pingan.core.im.server.socket;

import com.pingan.core.im.protocol.packet.IBaseIMProtocolPacket;

import java.io.IOException;

/**
 * SocketClient监听接口
 *
 */
public interface IMSocketClientListener {
	/**
	 * Socket消息类型
	 *
	 */
	public interface Type {
		// socket
		public static final int SOCKET_CREATE = 1;// 登录连接中
		public static final int SOCKET_CREATE_SUCCESSFUL = 2;// 登录连接成功
		public static final int SOCKET_CREATE_FAIL = 3;// 登录连接失败
		/**
		 * Codes are not contiguous by group: 9 belongs with the socket codes, while 4 to 8 follow
		 * under later groups.
		 */
		public static final int SOCKET_DISCONNECT_BY_SERVER = 9;// 连接关闭,服务器主动断开
		// LoginSession
		public static final int LOGINSESSION_LOGIN = 4;
		public static final int LOGINSESSION_SUCCESSFUL = 5;
		public static final int LOGINSESSION_FAIL = 6;
		// IMProtocol
		public static final int IMPROTOCOL_SEND_FAIL = 7;// socket消息发送到流, 写入失败
		public static final int IMPROTOCOL_SEND_SUCCESS = 8;// socket消息发送到流, 写入成功
		
		/**
		 * Uses 10, after the server-disconnect code 9.
		 */
		public static final int ONIMPROTOCOL_PARSE_ERROR = 10;//异常的解析过程
	}

	/**
	 * @see Type
	 */
	public interface State {

		/**
		 * DEF and FAIL_TIMEOUT share the value 1, so a listener can tell them apart only through
		 * the type passed alongside.
		 */
		public static final int DEF = 1;
		// Socket Error
		public static final int FAIL_TIMEOUT = 1;

		// LoginSession Error
		public static final int FAIL_LOGINSESSION_UNAVAILABLE = 5;
	}


	/**
	 * socket异常状态回调函数 根据type判断消息类型
	 * @param type the type
	 * @param state the state
	 */
	void onIMSocketClientState(int type, int state);

	/**
	 * 协议(消息/状态)回调接口
	 * 处理具体的每条消息,为本人处理对IM消息所做的回调
	 * @param protocolPacket the protocol packet
	 */
	void onIMProtocolReceive(IBaseIMProtocolPacket protocolPacket) throws IOException;
	
	/**
	 * 协议(消息)发送状态<br/>
	 * 消息类型和消息状态
	 * @see Type
	 * @see State
	 * @param protocolPacket the protocol packet
	 * @param state the state
	 */
	void onIMProtocolSendState(IBaseIMProtocolPacket protocolPacket,int state);


}
