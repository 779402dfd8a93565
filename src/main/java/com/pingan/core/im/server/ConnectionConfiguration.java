/*
 * Holds the IM client's connection settings (server host, port and name, keep-alive interval,
 * reply timeout, compression flag and the protocol packet factory) and forwards session and user
 * queries to the IMClientConfig singleton. getDefConnectionConfiguration builds one shared
 * instance with fixed defaults on its first call and returns that same object afterward, so any
 * setter used on it is seen by every later caller.
 */
package com.pingan.core.im.server;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.protocol.packet.IMProtocolPacketFactory;

public class ConnectionConfiguration {

	private static ConnectionConfiguration mConnectionConfiguration;
	public static ConnectionConfiguration getDefConnectionConfiguration(){
		if(mConnectionConfiguration != null){
			return mConnectionConfiguration;
		}
		mConnectionConfiguration = new ConnectionConfiguration();
		// 设置服务器
		mConnectionConfiguration.setHost("127.0.0.1");
		mConnectionConfiguration.setPort(10000);
		mConnectionConfiguration.setServiceName("im-server.example");

		// 设置心跳包发送频率
		mConnectionConfiguration.setKeepAliveInterval(10000);
		// 设置消息交互超时时间
		mConnectionConfiguration.setPacketReplyTimeout(20000);
		// 设置是否开启压缩模式 false/true
		mConnectionConfiguration.setUsingCompression(false);

		return mConnectionConfiguration;
	}   
	
	/** 服务器名称 */
	private String serviceName;
	/** 主机地址 */
	private String host;
	/** 主机端口号 */
	private int port;
	/** 心跳包发送频率 */
	private long keepAliveInterval;
	/** 消息交互超时时间 */
	private long packetReplyTimeout;
	/** 协议版本 */
	private IMProtocolPacketFactory protocolVersion = new IMProtocolPacketFactory(3);
	/** 是否开启流压缩 */
	private boolean usingCompression;
	
	public String getServiceName() {
		return serviceName;
	}
	
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getHost() {
		return host;
	}
	
	public void setHost(String host) {
		this.host = host;
	}
	
	public int getPort() {
		return port;
	}
	
	public void setPort(int port) {
		this.port = port;
	}
	
	public boolean isUsingCompression() {
		return usingCompression;
	}
	
	public void setUsingCompression(boolean usingCompression) {
		this.usingCompression = usingCompression;
	}
	
	public long getKeepAliveInterval() {
		return keepAliveInterval;
	}
	
	public void setKeepAliveInterval(long keepAliveInterval) {
		this.keepAliveInterval = keepAliveInterval;
	}
	
	public long getPacketReplyTimeout() {
		return packetReplyTimeout;
	}
	
	public void setPacketReplyTimeout(long packetReplyTimeout) {
		this.packetReplyTimeout = packetReplyTimeout;
	}
	
	public void setProtocolVersion(int version){
		// -1 is treated as version 1, and any other value goes to the factory unchanged; the
		// factory object itself is kept, so whoever holds the result of getProtocolVersion sees
		// the change.
		if(version == -1) version = 1;
		protocolVersion.setVersion(version);
	}
	
	public IMProtocolPacketFactory getProtocolVersion(){
		return protocolVersion;
	}
	
	public void updataActiveTime(){
		// Like the getters below, this reads the IMClientConfig singleton on each call and stores
		// nothing here.
		IMClientConfig.getInstance().getLoginSession().updataActiveTime();
	}
	
	public LoginSession getLoginSession(){
		return IMClientConfig.getInstance().getLoginSession();
	}
	
	public String getEncryptkey(){
		return IMClientConfig.getInstance().getEncryptkey();
	}

	public String getUsername(){
		return IMClientConfig.getInstance().getUsername();
	}

	public long getUsernameToLong(){
		// Long.parseLong throws NumberFormatException when the username is null or is not a
		// decimal number, such as "abc".
		return Long.parseLong(IMClientConfig.getInstance().getUsername());
	}

	@Override
	public String toString() {
		// Lists every setting except the protocol version, one per line, separated by CRLF.
		return 
		"服务器名称：" + serviceName + ""	+ 	
		"\r\n主机地址：" + host+", "	+
		"\r\n主机端口号：port=" + port+", "	+ 	
		"\r\n是否使用压缩：" + usingCompression + ""	+
		"\r\n心跳包发送频率：" + keepAliveInterval + ""	+
		"\r\n消息交互超时时间：" + packetReplyTimeout;
	}
	
}
