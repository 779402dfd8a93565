package com.pingan.core.im.server.socket;

/**
 * 心跳监听<br/>
 * ping心跳不是必须接口,可以选择不实现!
 */
public interface IMSocketClientPingListener {

	/**
	 * Ping监听接口
	 * @see IMSocketClientPingListener
	 * @see Type
	 */
	public interface Type {
		/**
		 * Values for the type argument of onSocketClientPing.
		 */
		public static final int PING_SEND = 1;
		public static final int PING_SUCCESS = 2;
		public static final int PING_FAIL = 3;
	}

	/**
	 * Socket ping监听
	 * @param type the type
	 * @param ms the ms
	 * @param def the def
	 * @param max the max
	 */
	public void onSocketClientPing(int type, int ms, int def, int max);

}
