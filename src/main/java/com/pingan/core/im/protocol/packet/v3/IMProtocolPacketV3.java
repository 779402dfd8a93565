/*
 * Protobuf payload packet for protocol version 3. It keeps the encoded bytes in mData and, on
 * request, decodes them into a PAPacket, choosing the protobuf message class from the protocol
 * type. getPacketData renders that PAPacket as a string. The isSend flag matters only for type 0,
 * where it picks between login request and login response decoding.
 */
package com.pingan.core.im.protocol.packet.v3;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.PAProtobufParserUtils;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.common.LogInReq;
import com.pingan.core.im.parser.protobuf.common.LogInRes;
import com.pingan.core.im.parser.protobuf.common.ServerReceipt;
import com.pingan.core.im.parser.protobuf.iq.IQMessage;
import com.pingan.core.im.parser.protobuf.notify.NotifyMessage;
import com.pingan.core.im.protocol.packet.BaseIMProtocolPacket;

import java.io.IOException;

/**
 * packet body,c/s通用的packets,使用IMProtocolImpl的时候需要
 * 
 * 
 */
public class IMProtocolPacketV3 extends BaseIMProtocolPacket {
	
	//是否用于发送,默认为工作于解析数据所用
	private boolean isSend = false;
	
	public boolean isSend() {
		return isSend;
	}

	public void setIsSend(boolean isSend) {
		this.isSend = isSend;
	}

	public IMProtocolPacketV3() {
		// Defaults to no data and type 3, the type that is decoded as ChatMessage below.
		this(null,(short) 3);
	}

	public IMProtocolPacketV3(byte[] data,short type) {
		setIMProtocolVersion((byte) 3);
		setIMProtocolType(type);
		setData(data);
	}

	/**
	 * 获取包对应的字符串类型数据.
	 * @return
	 */
	public String getPacketData(){
		// Nothing is cached, so every call decodes the bytes again through getXmlPacketData.
		PAPacket paPacket = getXmlPacketData();
		if (paPacket != null) {
			return paPacket.toString();
		}else{
			// Type 1 never produces a PAPacket, so it always falls through to this fixed closing
			// tag.
			if(1 == getIMProtocolType()){
				return "</stream:stream>";
			}
		}
		return null;
	}
	
	@Override
	public PAPacket getXmlPacketData() {
		PAPacket paPacket = null;
		// The type selects the decoder: 3 ChatMessage, 5 IQMessage, 4 NotifyMessage, 6
		// ServerReceipt and 0 login. A decode IOException, or any other type, leaves the result
		// null.
		switch (getIMProtocolType()) {
		case 3:
			try {
				ChatMessage message = ChatMessage.ADAPTER.decode(getData());
				PALog.v(TAG,"message:"+message);
				paPacket = PAProtobufParserUtils.parserProtobufToPAPacket(message);
				PALog.v(TAG,"packet message:"+paPacket);
			} catch (IOException e) {
				e.printStackTrace();
				statNotSupportMsg(getData(),e.getMessage());
			}
			break;
		case 5:
			try {
				IQMessage message = IQMessage.ADAPTER.decode(getData());
				PALog.v(TAG,"iq:"+message);
				paPacket = PAProtobufParserUtils.parserProtobufToPAPacket(message,"iq");
				PALog.v(TAG,"packet iq:"+paPacket);
			} catch (IOException e) {
				e.printStackTrace();
				statNotSupportMsg(getData(),e.getMessage());
			}
			break;
		case 4:
			try {
				NotifyMessage message = NotifyMessage.ADAPTER.decode(getData());
				PALog.v(TAG,"notify:"+message);
				paPacket = PAProtobufParserUtils.parserProtobufToPAPacket(message);
				PALog.v(TAG,"packet notify:"+paPacket);
			} catch (IOException e) {
				e.printStackTrace();
				statNotSupportMsg(getData(),e.getMessage());
			}
			break;
		case 6:
			try {
				String  server = IMClientConfig.getInstance().getServerName();
				String  userID = IMClientConfig.getInstance().getConnectionConfig().getUsername();
				ServerReceipt serverReceipt = ServerReceipt.ADAPTER.decode(getData());
				PALog.d(TAG,"recipt:"+serverReceipt);
				paPacket = PAProtobufParserUtils.parserProtobufToPAPacket(serverReceipt);
				// The receipt's addressing is filled from the client config. With server srv and
				// user u1, from is srv and to is u1@srv; the body gets the paic:msg:state
				// namespace, with msgID set to the packet's own ID and state set to 1.
				paPacket.addAttribute("from", server);
				paPacket.addAttribute("to", userID+"@"+server);
				paPacket.addNamespace("body","paic:msg:state");
				paPacket.setValue("body", "msgID", paPacket.getPacketID());
				paPacket.setValue("body", "state", "1");
				PALog.d(TAG,"packet recipt:"+paPacket);
			} catch (IOException e) {
				e.printStackTrace();
				statNotSupportMsg(getData(),e.getMessage());
			}
			break;
		case 1:
			PALog.v(TAG,"关闭接口");
			break;
		case 0:
			try {
				// Outgoing login packets, marked by LoginSessionPacketV3, hold a LogInReq, while
				// received ones hold a LogInRes, so decoding with the wrong flag reads the wrong
				// message type.
				if(isSend){
					LogInReq logInReq = LogInReq.ADAPTER.decode(getData());
					PALog.v(TAG,"loginq:"+logInReq);
					paPacket = PAProtobufParserUtils.parserProtobufToPAPacket(logInReq,"login");
					PALog.v(TAG,"packet logins:"+paPacket);
				}else{
					LogInRes logInRes = LogInRes.ADAPTER.decode(getData());
					PALog.v(TAG,"logins:"+logInRes);
					paPacket = PAProtobufParserUtils.parserProtobufToPAPacket(logInRes,"login");
					PALog.v(TAG,"packet logins:"+paPacket);
				}
			} catch (IOException e) {
				e.printStackTrace();
				statNotSupportMsg(getData(),e.getMessage());
			}
			break;
		default:
			break;
		}
		return paPacket;
	}
	
	private void statNotSupportMsg(byte[] pbMsg, String errorMsg){
	}
}
