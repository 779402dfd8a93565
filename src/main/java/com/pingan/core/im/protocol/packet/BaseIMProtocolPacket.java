/*
 * Holds a packet's raw payload bytes plus a protocol version (default 1) and type (default 3), and
 * converts between that payload and an IMProtocol object. formatIMProtocol builds an outgoing
 * IMProtocol and fills its data by compressing, clearing or codec-encoding the payload, depending
 * on the protocol's status type. parseIMProtocolData does the reverse: it copies version and type
 * from an incoming IMProtocol and decodes its data into mData. Both methods share one lazily
 * created ProtocolCodec chosen by version. String and PAPacket views of the payload are left to
 * subclasses, and the base versions throw AssertionError.
 */
package com.pingan.core.im.protocol.packet;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.protocol.IMProtocol;
import com.pingan.core.im.protocol.codec.ProtocolCodec;
import com.pingan.core.im.utils.JzlibUtils;

/**
 * 可以通过不同版本的协议包来实例该类。可以设置整个协议的version和type，也可以设置包的values
 * 
 * 可以通过formatIMProtocol将包转换为协议数据，使用parseIMProtocolData解析protocol数据为包, 也可以设置data原始数据
 * 
 * 
 */
public class BaseIMProtocolPacket implements IBaseIMProtocolPacket{
	/**
	 * Fixed to the base class name, so every subclass logs under this same tag.
	 */
	public final String TAG = BaseIMProtocolPacket.class.getSimpleName();
	protected byte[] mData;
	/**
	 * Created on the first format or parse call from the version current at that moment, then
	 * reused; changing the version afterwards does not replace it.
	 */
	private ProtocolCodec mProtocolCodec;
	// 初始为v1版本的协议。
	private byte mIMProtocolVersion = 1;
	private short mIMProtocolType = 3;
	
	public byte getIMProtocolVersion() {
		return mIMProtocolVersion;
	}

	/**
	 * 子类默认尽量使用高版本，如果需要设定特别的版本，使用本接口, 支持动态修改协议版本。
	 * 
	 * @param newIMProtocolVersion
	 */
	public void setIMProtocolVersion(byte newIMProtocolVersion) {
		mIMProtocolVersion = newIMProtocolVersion;
	}

	/**
	 * 子类可以设定相关的协议类型，本接口支持动态设定协议类型
	 * 
	 * @param newIMProtocolType
	 */
	public void setIMProtocolType(short newIMProtocolType) {
		mIMProtocolType = newIMProtocolType;
	}

	public short getIMProtocolType() {
		return mIMProtocolType;
	}

	// 提供原始数据操作。
	public byte[] getData() {
		return mData;
	}

	// 提供原始数据操作。
	public void setData(byte[] packetData) {
		mData = packetData;
	}

	/**
	 * 获取包对应的字符串类型数据, 子类需要重写该方法.
	 * @return
	 */
	public String getPacketData() {
		// A subclass that exposes its payload as text must override this, because the base version
		// fails on every call.
		throw new AssertionError("data is null");
	}

	/**
	 * 可以动态设置data数据，如果不对外暴漏IMProtocol类，则可暂时不实现本方法
	 * @param packetData
	 */
	public void setPacketData(String packetData) {
		throw new AssertionError("not set data");
	}
	
	/**
	 * 某些版本可能不需要支持xml，则不需要实现这个
	 * @return
	 */
	public PAPacket getXmlPacketData(){
		throw new AssertionError("没有实现相关接口!");
	}
	
	public void setXmlPacketData(PAPacket packet){
		throw new AssertionError("没有实现相关接口!");
	}
	
	/**
	 * 转化包数据为协议对象，用户可以通过持久化 协议对象的数据，接收统一协议数据后，转化为矿包对象。
	 * 
	 * @return
	 * @throws Exception
	 */
	public final IMProtocol formatIMProtocol() throws Exception {

		if (mProtocolCodec == null) {
			mProtocolCodec = ProtocolCodec.Factory.create(getIMProtocolVersion());
		}
		if (mProtocolCodec == null) {
			throw new Exception("Cannot find appropriate protocol encoder for getIMProtocolVersion : "
					+ getIMProtocolVersion());
		}
		IMProtocol mIMProtocol = IMProtocol.Factory.create(getIMProtocolVersion());
		mIMProtocol.setType(getIMProtocolType());
		PALog.d(TAG, "prType:"+getIMProtocolType()+" imType:"+mIMProtocol.getType()+" statType:"+mIMProtocol.getStatusType());
		byte[] dataBytes = getData();
		PALog.i(TAG, "formatIMProtocol:" + dataBytes);
		// A missing payload is encoded as an empty array rather than failing.
		if (dataBytes == null) {
			dataBytes = new byte[0];
		}

		PALog.i(TAG, "encod befor size:" + dataBytes.length);
		byte[] encodeBytes = null;
		
		// Branches on the status type that the IMProtocol reports after its type was set: 0
		// compresses with Jzlib, 2 sends no data at all (null is set as the data), and any other
		// value uses the version's codec encoder.
		if(0 == mIMProtocol.getStatusType()){
			encodeBytes = JzlibUtils.compressfile(dataBytes);
			PALog.v(TAG, "压缩处理");
		}else if(2 ==  mIMProtocol.getStatusType()){
			encodeBytes = null;
			PALog.v(TAG, "空");
		}else{
			//默认为自己协议的拆解包
			encodeBytes = mProtocolCodec.getEncoder().encode(dataBytes);
			PALog.v(TAG, "--");
		}
		PALog.i(TAG, "encod after size:" + (encodeBytes == null ? "0" : encodeBytes.length));

		if (mProtocolCodec == null) {
			throw new Exception("Cannot find appropriate protocol IMProtocolImpl for getIMProtocolVersion : "
					+ getIMProtocolVersion());
		}
		mIMProtocol.setData(encodeBytes);

		return mIMProtocol;
	}

	/**
	 * 解析协议对象为包对象.
	 * 
	 * @param mIMProtocol
	 * @throws Exception
	 */
	public final void parseIMProtocolData(IMProtocol mIMProtocol) throws Exception {
		PALog.i(TAG, "parseIMProtocolData: version:" + mIMProtocol.getVersion() + " type:" + mIMProtocol.getType());
		// Version and type are overwritten before any check, so they stay updated even if a later
		// step throws.
		mIMProtocolVersion = mIMProtocol.getVersion();
		mIMProtocolType = mIMProtocol.getType();

		if (mProtocolCodec == null) {
			mProtocolCodec = ProtocolCodec.Factory.create(mIMProtocolVersion);
		}
		if (mProtocolCodec == null) {
			throw new Exception("Cannot find appropriate protocol encoder for getIMProtocolVersion : "
					+ getIMProtocolVersion());
		}

		byte[] dataBytes = mIMProtocol.getData();
		if (dataBytes == null) {
			throw new Exception("IMProtocol.getData is null.");
		}

		PALog.i(TAG, "decod befor size:" + dataBytes.length);
		byte[] decodBytes = null;
		// 状态类型为-1时数据不需要解码
		if(-1 == mIMProtocol.getStatusType()){
			decodBytes = dataBytes;
		}else{
			decodBytes = mProtocolCodec.getDecoder().decode(dataBytes);
		}
		// A codec that returns null counts as a failure and leaves mData unchanged.
		if (decodBytes == null) {
			throw new Exception("ProtocolCodec decode fail !");
		}
		PALog.i(TAG, "decod after size:" + decodBytes.length);
		mData = decodBytes;
	}
}
