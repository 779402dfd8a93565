/*
 * Collects what one parsed sync payload yields: a status, a receipt token, and packets sorted into
 * four lists by kind. The parser fills it through setISEnd, setReceiptMsgRandom and addPaPacket.
 * isMessage and handerMessageEnd then read the status and the message list.
 */
package com.pingan.core.im.syncdata.message;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.ArrayList;

public class MessageReult {

	private static final String TAG = MessageReult.class.getSimpleName();
	public enum MessageStatus{
		NONE_STAT,
		MSG_STAT,
		ERROR_STAT
	}
	
	public enum MessageType{
		NONE_TYPE, // wait message type set
		MSG_TYPE,
		PUB_TYPE,
		USER_TYPE,
		GOUP_TYPE
	}
	 
public MessageStatus       status;
public String              receiptMsgRandom;
public ArrayList<PAPacket> messageItemList;
public ArrayList<PAPacket> publidItemList;
public ArrayList<PAPacket> userItemList;
public ArrayList<PAPacket> groupItemList;

	
/**
 * Leaves all four lists null (groupItemList by default), so addPaPacket must not be called on such
 * an instance. isMessage and toString treat null lists as empty.
 */
public MessageReult(MessageStatus status_){
	this.status = status_;
	receiptMsgRandom = null;
	this.messageItemList = null;
	this.publidItemList = null;
	this.userItemList = null; 
}

public MessageReult(){
	this.status = MessageStatus.NONE_STAT;
	receiptMsgRandom = null;
	this.messageItemList = new ArrayList<PAPacket>();
	this.publidItemList = new ArrayList<PAPacket>();
	this.userItemList = new ArrayList<PAPacket>();
	this.groupItemList = new ArrayList<PAPacket>();
}

/**
 * Boolean.parseBoolean gives true only for "true" in any case. Null, empty or other text gives
 * false and so MSG_STAT. For example, "TRUE" sets NONE_STAT and "yes" sets MSG_STAT.
 */
public void setISEnd(String bus){
	    boolean isEnd = Boolean.parseBoolean(bus);
		if(!isEnd){
			status = MessageStatus.MSG_STAT;
		}else{
			status = MessageStatus.NONE_STAT;
		}
}

public void setReceiptMsgRandom(String random){
	this.receiptMsgRandom = random;
}

/**
 * Only the message list counts; packets in the other three lists never make this true.
 */
public boolean isMessage(){
	if(messageItemList != null && messageItemList.size()>0){
		return true;
	}
	return false;
}

/**
 * Whether message handling has reached the end
 * 
 * @return
 */
public boolean handerMessageEnd(){
	// True only when the end flag was true and at least one MSG_TYPE packet was added.
	if(this.status == MessageStatus.NONE_STAT && isMessage()){
		return true;
	}
	return false;
}

public void addPaPacket(MessageType type, PAPacket packet){
   switch(type){
   case MSG_TYPE: messageItemList.add(packet); break;
   case PUB_TYPE: publidItemList.add(packet); break;
   case USER_TYPE: userItemList.add(packet); break;
   case GOUP_TYPE: groupItemList.add(packet); break;
   // Reached for NONE_TYPE, where the packet is logged and dropped.
   default:
	   PALog.e(TAG, "not message type, data " + type);
	   break;
   }
}

@Override
public String toString() {
	String reString = "status: " + status + "  receiptMsgRandom:" + receiptMsgRandom + 
			"  messageItemlist:" + (messageItemList == null ? 0 : messageItemList.size()) + 
			"  publiditemList:" + (publidItemList == null ? 0 : publidItemList.size()) +
			"  useritemList:" + (userItemList == null ? 0 : userItemList.size()) + 
			"  groupitemList" + (groupItemList == null ? 0 : groupItemList.size());  
	return super.toString() + "   ----    " + reString;
}
}
