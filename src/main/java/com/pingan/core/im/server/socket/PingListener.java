package com.pingan.core.im.server.socket;

/**
 * 心跳管理
 */
public interface PingListener {

	/**
	 * 心跳检测处理<br/>
	 * true ：服务器正常心跳<br/>
	 * false：服务已掉线<br/>
	 * @return true, if on ping
	 */
	public boolean onPing();
}
