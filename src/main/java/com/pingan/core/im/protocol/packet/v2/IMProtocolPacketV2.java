/*
 * Text payload packet that defaults to protocol version 1 and type 3; it stores the string as
 * UTF-8 bytes in mData and decodes them back on read.
 */
package com.pingan.core.im.protocol.packet.v2;

import com.pingan.core.im.protocol.packet.BaseIMProtocolPacket;

import java.io.UnsupportedEncodingException;

/**
 * packet body,c/s通用的packets,使用IMProtocolImpl的时候需要
 * 
 * 
 */
public class IMProtocolPacketV2 extends BaseIMProtocolPacket {

	public IMProtocolPacketV2() {
		this(null);
	}

	public IMProtocolPacketV2(String data) {
		setIMProtocolVersion((byte) 1);
		setIMProtocolType((short) 3);
		setPacketData(data);
	}

	/**
	 * 获取包对应的字符串类型数据.
	 * @return
	 */
	public String getPacketData(){
		String data = null;
		try {
			data = new String(mData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public void setPacketData(String packetData){
		// A null string becomes an empty payload, so the no-arg constructor yields zero bytes
		// instead of a null array.
		if(packetData == null){
			setData(new byte[0]);
			return;
		}
		try {
			setData(packetData.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
