package com.pingan.core.im.protocol.packet;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.protocol.IMProtocol;

/**
 * Common contract for v2 and v3 packets. getData holds the raw body before encoding.
 * formatIMProtocol and parseIMProtocolData convert between that body and IMProtocol.
 */
public interface IBaseIMProtocolPacket {
	byte getIMProtocolVersion();

	/**
	 * 子类默认尽量使用高版本，如果需要设定特别的版本，使用本接口, 支持动态修改协议版本。
	 * 
	 * @param newIMProtocolVersion
	 */
	void setIMProtocolVersion(byte newIMProtocolVersion);

	/**
	 * 子类可以设定相关的协议类型，本接口支持动态设定协议类型
	 * 
	 * @param newIMProtocolType
	 */
	void setIMProtocolType(short newIMProtocolType);

	short getIMProtocolType();

	// 提供原始数据操作。
	byte[] getData();

	// 提供原始数据操作。
	void setData(byte[] packetData);

	/**
	 * 获取包对应的字符串类型数据, 子类需要重写该方法.
	 * @return
	 */
	String getPacketData();

	/**
	 * 可以动态设置data数据，如果不对外暴漏IMProtocol类，则可暂时不实现本方法
	 * @param packetData
	 */
	void setPacketData(String packetData);
	
	/**
	 * 某些版本可能不需要支持xml，则不需要实现这个
	 * @return
	 */
	PAPacket getXmlPacketData();
	
	void setXmlPacketData(PAPacket packet);
	
	/**
	 * 转化包数据为协议对象，用户可以通过持久化 协议对象的数据，接收统一协议数据后，转化为矿包对象。
	 * 
	 * @return
	 * @throws Exception
	 */
	 IMProtocol formatIMProtocol() throws Exception;

	/**
	 * 解析协议对象为包对象.
	 * 
	 * @param mIMProtocol
	 * @throws Exception
	 */
	void parseIMProtocolData(IMProtocol mIMProtocol) throws Exception;
}
