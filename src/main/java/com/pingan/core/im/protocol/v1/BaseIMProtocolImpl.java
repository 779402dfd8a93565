/*
 * Models one IM protocol packet as a version byte, a short type, an int length and a data array,
 * and converts it to and from bytes. parseProtocolHead fills type and length from a six-byte head
 * that excludes the version byte. getIMProtocolBytes recomputes length from the data, then writes
 * the version, type, shifted length and data, in that order. The length goes through
 * Utils.cycleShift with 5 when written and with -5 when read. Subclasses fix the version and map
 * types to status codes.
 */
package com.pingan.core.im.protocol.v1;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.protocol.IMProtocol;
import com.pingan.core.im.protocol.MessageWriterProtocol;
import com.pingan.core.im.utils.ByteUtility;
import com.pingan.core.im.utils.Utils;

import java.nio.ByteBuffer;

public abstract class BaseIMProtocolImpl implements IMProtocol {
	/** 协议号（对应于底层向上层运送何种类型的上层协议进行标识），固化 */
	private byte version;
	/** 协议所指定的类型 */
	private short type;
	/** 标识包体长度 */
	private int length = -1;
	/** 保存数据部分的字节数组 */
	private byte[] dataBytes;

	/**
	 * (非 Javadoc)
	 * 
	 * @return byte 返回协议号
	 * @see com.pingan.core.im.protocol.IMProtocol#getVersion()
	 */
	@Override
	public byte getVersion() {
		return version;
	}

	/**
	 * 设置当前协议版本号
	 * 
	 * @param version
	 */
	@Override
	public void setVersion(byte version) {
		this.version = version;
	}

	/**
	 * 设置这个协议所指定的类型
	 * 
	 * @param type
	 */
	@Override
	public void setType(short type) {
		this.type = type;
	}

	/**
	 * 获取协议所指定的类型
	 */
	@Override
	public short getType() {
		return type;
	}

	@Override
	public int getDataLength() {
		// Stays -1 until parseProtocolHead or getIMProtocolBytes sets it.
		return length;
	}

	@Override
	public int getHeadLength() {
		// Counts only the type (2 bytes) and the length (4 bytes); the version byte is read and
		// written outside this head.
		return 6;
	}

	@Override
	public boolean parseProtocolHead(byte[] data) {
		if (null == data || data.length != getHeadLength()) {
			return false;
		}
		// 解析协议包
		byte[] typeData = new byte[2];
		byte[] lengthData = new byte[4];
		typeData[0] = data[0];
		typeData[1] = data[1];
		lengthData[0] = data[2];
		lengthData[1] = data[3];
		lengthData[2] = data[4];
		lengthData[3] = data[5];

		PALog.i(MessageWriterProtocol.TAG, "CYCLE_SHIFT_NUMBER:5");
		type = ByteUtility.byte2Short(typeData);
		// 长度字段经过循环移位处理，此处还原
		length = Utils.cycleShift(ByteUtility.byte2Int(lengthData), -5);
		return true;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @param bytes 数据部分
	 * @see com.pingan.core.im.protocol.IMProtocol#setData(byte[])
	 */
	@Override
	public void setData(byte[] bytes) {
		dataBytes = bytes;
	}

	/**
	 * 获取数据部分
	 */
	@Override
	public byte[] getData() {
		return dataBytes;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @return byte[] 返回组装后指定格式的上层协议
	 * @see com.pingan.core.im.protocol.IMProtocol#getIMProtocolBytes()
	 */
	@Override
	public byte[] getIMProtocolBytes() {
		if (dataBytes == null) {
			length = 0;
		} else {
			length = dataBytes.length;
		}
		// With 10 data bytes this is 1 version + 6 head + 10 = 17 bytes; with null data the length
		// becomes 0 and only the 7 header bytes are written.
		int byteBufferLength = 1 + this.getHeadLength() + length;

		// 设置包头长度字段
		byte[] lengthData = ByteUtility.int2Byte(Utils.cycleShift(length, 5));
		// 创建返回的上层协议数组
		ByteBuffer byteBuffer = ByteBuffer.allocate(byteBufferLength);
		byteBuffer.put(getVersion());
		byteBuffer.put(ByteUtility.short2Byte(type));
		byteBuffer.put(lengthData);
		if (dataBytes != null) {
			byteBuffer.put(dataBytes);
		}

		return byteBuffer.array();
	}

}
