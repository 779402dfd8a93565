/*
 * Defines the framing contract for IM packets: a one-byte version leads each packet, and Factory
 * maps that byte to an implementation that parses the rest of the head and carries the data bytes.
 * Readers pass getHeadLength bytes to parseProtocolHead, and getDataLength then tells how many
 * data bytes follow. Writers call getIMProtocolBytes to get head and data together.
 */
package com.pingan.core.im.protocol;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.protocol.v1.IMProtocolImpl_V1;
import com.pingan.core.im.protocol.v1.IMProtocolImpl_V3;

/**
 * IM协议<br>
 * V1、V2由IMProtocolImpl_V1实现，V3由IMProtocolImpl_V3实现<br>
 *
 */
public interface IMProtocol {

	final class Type {
		/** 进入会话失败 */
		public final static byte LOGIN_SESSION_FAIL = -1;
		/** 进入会话 */
		public final static byte LOGIN_SESSION = 0;
		/** CLOSE */
		public final static byte CLOSE = 1;
		/** PING/PONG */
		public final static byte PING = 2;
		/** 消息 */
		public final static byte MESSAGE = 3;
	}

	/**
	 * <b>协议版本</b><br>
	 */
	interface Version {
		/** 版本1 */
		final byte V1 = 0x1;
		/** 版本2 */
		final byte V2 = 0x2;
		/** 版本3 */
		final byte V3 = 0x3;
	}

	/**
	 * <b>工厂方法</b><br>
	 * 创建IMProtocol（缺省创建V1）
	 */
	class Factory {

		/**
		 * 创建IMProtocol（缺省创建V1）
		 *
		 */
		public static IMProtocol create() {
			// The no-argument form always yields the V1 implementation, because V1 is matched by
			// the first branch of create(byte).
			return create(IMProtocol.Version.V1);
		}

		/**
		 * <b>工厂方法</b><br>
		 * 创建IMProtocol，版本不支持时返回null<br>
		 *
		 */
		public static IMProtocol create(byte version) {
			IMProtocol imProtocol = null;
			// V1 and V2 share one implementation, so a version byte of 0x2 builds the same class
			// as 0x1.
			if (version == IMProtocol.Version.V1
					|| version == IMProtocol.Version.V2) {
				imProtocol = new IMProtocolImpl_V1();
			} else if (version == IMProtocol.Version.V3) {
				imProtocol = new IMProtocolImpl_V3();
			} else {
				// Any other byte, for example 0x4 or 0, is logged and null is returned, so callers
				// such as the reader must check for null.
				PALog.w("error", "协议不支持 ："+version);
			}

			return imProtocol;
		}
	}

	/**
	 * <b>缺省协议版本</b><br>
	 * 1个byte位
	 */
	public static final byte PROTOCOL_VERSION_DEF = IMProtocol.Version.V1;

	/**
	 * <b>缺省协议类型</b><br>
	 * 2个byte位
	 */
	public static final short PROTOCOL_TYPE_DEF = 0x3;

	/**
	 * <b>协议版本长度</b><br>
	 * 1个byte位
	 */
	public static final int PROTOCOL_VERSION_LENGTH = 1;

	/** 位移数 */
	public static final int CYCLE_SHIFT_NUMBER = 0x5;

	/**
	 * <b>获取协议版本</b><br>
	 * 
	 */
	public byte getVersion();

	/**
	 * <b>设置协议版本</b><br>
	 *
	 */
	public void setVersion(byte version);

	/**
	 * <b>设置协议类型</b><br>
	 *
	 */
	public void setType(short type);

	/**
	 * <b>获取协议类型</b><br>
	 * 
	 */
	public short getType();

	/**
	 * <b>获取状态类型</b><br>
	 * 
	 */
	public int getStatusType();

	/**
	 * <b>数据部分的长度</b><br>
	 *
	 */
	public int getDataLength();

	/**
	 * <b>协议头部的长度</b><br>
	 * 
	 */
	public int getHeadLength();

	/**
	 * <b>解析协议头部</b><br>
	 * 
	 */
	public boolean parseProtocolHead(byte[] head);

	/**
	 * <b>设置IMProtocol数据部分的内容bytes</b><br>
	 * 
	 */
	public void setData(byte[] data);

	/**
	 * <b>获取IMProtocol数据部分的内容bytes</b><br>
	 * 
	 */
	public byte[] getData();

	/**
	 * <b>IMProtocol的bytes（包括协议的头部、数据部分）</b><br>
	 * 
	 */
	public byte[] getIMProtocolBytes();

}
