/*
 * Chooses between the v3 protobuf packet classes and the v2 text packet classes for login, ping,
 * stream-end and message packets, based only on the version field: exactly 3 selects v3, and any
 * other value selects v2. createPacket(PAPacket) also converts the message to protobuf bytes for
 * v3, and it falls back to a v2 text packet when that conversion throws.
 */
package com.pingan.core.im.protocol.packet;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.convert.MessageConvert;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.common.ClientReceipt;
import com.pingan.core.im.protocol.packet.v2.IMProtocolPacketV2;
import com.pingan.core.im.protocol.packet.v2.LoginSessionPacketV2;
import com.pingan.core.im.protocol.packet.v2.PingPacketV2;
import com.pingan.core.im.protocol.packet.v2.StreamEndPacketV2;
import com.pingan.core.im.protocol.packet.v3.IMProtocolPacketV3;
import com.pingan.core.im.protocol.packet.v3.LoginSessionPacketV3;
import com.pingan.core.im.protocol.packet.v3.PingPacketV3;
import com.pingan.core.im.protocol.packet.v3.StreamEndPacketV3;

/**
 * Protocol Packet Factory
 * 
 * 
 */
public class IMProtocolPacketFactory {
	private String TAG = getClass().getSimpleName();
	/**
	 * This initializer is always replaced, because the only constructor assigns the version passed
	 * in.
	 */
	private int version = 3;

	public IMProtocolPacketFactory(int version) {
		this.version = version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * get loginsession packet
	 * 
	 * @param id
	 * @param loginsession
	 * @return
	 */
	public IBaseIMProtocolPacket createLoginSeesion(String id, String loginsession) {
		// call v2 or v? LoginSessionPacket;
		if (version == 3) {
			return new LoginSessionPacketV3(id, loginsession);
		}
		return new LoginSessionPacketV2(id, loginsession);
	}

	/**
	 * get ping packet
	 * 
	 * @return
	 */
	public IBaseIMProtocolPacket createPing() {
		// call v2 or v? PingPacket
		if (version == 3) {
			return new PingPacketV3();
		}

		return new PingPacketV2();
	}

	/**
	 * get empty ImProtocolPacket default version
	 */
	public IBaseIMProtocolPacket createPacket() {
		// call IMProtocolPacket v2 or v?
		if (version == 3) {
			return new IMProtocolPacketV3();
		}
		return new IMProtocolPacketV2();
	}

	/**
	 * get IMProtocolPacket
	 * 
	 * @return
	 */
	public IBaseIMProtocolPacket createPacket(PAPacket paPacket) {
		// call IMProtocolPacket v2 or v? getDatas=paPacket.toString
		if (version == 3) {
			try {
				//判断是否为回执
				boolean isReciptMessage = MessageConvert.isReciptMessage(paPacket);
				//生成protobuf的byte[]
				byte[] data;
				PALog.d(TAG, "开始生成pb消息");
				// Receipts are encoded as ClientReceipt and everything else as ChatMessage;
				// MessageConvert.isReciptMessage decides which.
				if(isReciptMessage){
					ClientReceipt receipt = new MessageConvert().toPbMessageReceipt(paPacket);
					data =ClientReceipt.ADAPTER.encode(receipt);
				}else{
					ChatMessage message  = new MessageConvert().toPbMessageChat(paPacket);
					data =ChatMessage.ADAPTER.encode(message);
				}
				PALog.d(TAG, "生成pb消息成功");
				// The protocol type records which encoding was used: 6 for receipt bytes and 3 for
				// chat bytes.
				return new IMProtocolPacketV3(data, isReciptMessage ? (short) 6 : (short) 3);
			} catch (Exception e) {
				e.printStackTrace();
				statUnsupportPacket(paPacket);
				// Any conversion or encoding failure sends the message as v2 text from
				// paPacket.toString() instead, so a version-3 factory can still emit a v2 packet.
				return new IMProtocolPacketV2(paPacket.toString());
			}
			
		}
		// Any version other than 3 always sends the packet's string form as text.
		return new IMProtocolPacketV2(paPacket.toString());
	}
	
	private void statUnsupportPacket(PAPacket paPacket){
	}

	/**
	 * get StreamEnd IMProtocolPacket
	 * 
	 * @return
	 */
	public IBaseIMProtocolPacket createStreamEnd() {
		// call v2 or v? StreamEndPacket
		if (version == 3) {
			return new StreamEndPacketV3();
		}
		return new StreamEndPacketV2();
	}
}
