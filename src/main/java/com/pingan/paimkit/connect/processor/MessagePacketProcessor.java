/*
 * Classifies incoming IM packets for message processors and builds delivery receipts. The static
 * predicates look at the element name, the type attribute, and the namespace and command value of
 * the body, notify, error or delay children. Subclasses such as NewFriendProcessor combine these
 * predicates in their own accept after calling this one, whose null check runs first. A subclass
 * that handles a message calls sendRecipt, which builds a paic:msg:state acknowledgement and hands
 * it to IMController.
 */
package com.pingan.paimkit.connect.processor;

import android.text.TextUtils;

import com.pingan.core.im.client.app.packets.packets.BasePacketProcessor;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.ImData;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;

public class MessagePacketProcessor extends BasePacketProcessor {
	protected JidManipulator jidManipulator = JidManipulator.Factory.create();
	/**
	 * Error code that isErrorJoinBlackList matches in its string form, "777".
	 */
	public static final int YOU_ARE_IN_BLACKLIST = 777;
	public static boolean isMessagePacket(PAPacket packet) {
		String packetName = packet.getElementName();
		return "message".equals(packetName);
	}

	public static boolean isChatMessage(PAPacket packet) {
		String type = packet.getAttribute("type");
		return "chat".equals(type);
	}

	public static boolean isGroupChatMessage(PAPacket packet) {
		String type = packet.getAttribute("type");
		return "groupchat".equals(type);
	}

	public static boolean isNormalMessage(PAPacket packet) {
		String type = packet.getAttribute("type");
		return "normal".equals(type);
	}
	public static boolean isErrorMessage(PAPacket packet) {
		String type = packet.getAttribute("type");
		return "error".equals(type);
	}

	/*
	 * 排除入群欢迎提示和状态码为100的报文
	 */
	public static boolean isMessage(PAPacket packet) {
		// Plain substring tests on the whole serialized packet, so the phrase or the attribute
		// appearing anywhere, even inside message text or a nested child, excludes the packet; the
		// XML is built twice per call.
		return !packet.toXML().contains("欢迎加入群") && !packet.toXML().contains("code=\"100\"");
	}

	public static boolean isReciptMessage(PAPacket packet) {
		XmlItem body = packet.getChild("body");
		if (body != null) {
			String bodyXmlns = body.getNamespace();
			// Receipts built by createSendRecipt use this same namespace, so they match here.
			return "paic:msg:state".equals(bodyXmlns);
		}
		return false;
	}

	public static boolean isNewFriendMessage(PAPacket packet) {
		return false;
	}
	public static boolean isLeaveRoomMessage(PAPacket packet) {
		XmlItem notify = packet.getChild("notify");
		return notify != null && "paic:msg:note".equals(notify.getNamespace()) && "LEAVE_ROOM".equals(getCommandValue(notify,"command"));
	}
	
	public static boolean isKickRoomMessage(PAPacket packet) {
		XmlItem notify = packet.getChild("notify");
		return notify != null && "paic:msg:note".equals(notify.getNamespace()) && "KICK_ROOM".equals(getCommandValue(notify,"command"));
	}
	
	public static boolean isJoinRoomMessage(PAPacket packet) {
		XmlItem notify = packet.getChild("notify");
		// JOIN_ROOM must match exactly, while JOIN_STAFF_ROOM matches in any letter case;
		// getCommandValue never returns null, so toUpperCase cannot throw.
		return notify != null && "paic:msg:note".equals(notify.getNamespace()) && ("JOIN_ROOM".equals(getCommandValue(notify,"command")) || "JOIN_STAFF_ROOM".equals(getCommandValue(notify,"command").toUpperCase()));
	}
	public static boolean isThirdPartMessage(PAPacket packet) {
		XmlItem notify = packet.getChild("notify");
		return notify != null && "paic:msg:third-party".equals(notify.getNamespace()); 
	}
	
	public static boolean isGroupCleanVersion(PAPacket packet) {
		XmlItem notify = packet.getChild("notify");
		return notify != null && "paic:msg:clear".equals(notify.getNamespace()) && "CLEAR_VERSION".equals(getCommandValue(notify,"command"));
	}
	public static boolean isLiveAnchorNewMsg(PAPacket packet) {
		XmlItem notify = packet.getChild("notify");
		// The second test upper-cases the command, so a value such as "anchor_new_msg" also
		// matches; the live checks below follow the same pattern.
		return notify != null && "paic:live:newmsg".equals(notify.getNamespace()) && ("ANCHOR_NEW_MSG".equals(getCommandValue(notify,"command")) || "ANCHOR_NEW_MSG".equals(getCommandValue(notify,"command").toUpperCase()));
	}
	public static boolean isLiveInteractNewMsg(PAPacket packet) {
		XmlItem notify = packet.getChild("notify");
		return notify != null && "paic:live:newmsg".equals(notify.getNamespace()) && ("INTERACT_NEW_MSG".equals(getCommandValue(notify,"command")) || "INTERACT_NEW_MSG".equals(getCommandValue(notify,"command").toUpperCase()));
	}
	public static boolean isLiveNewNotice(PAPacket packet) {
		XmlItem notify = packet.getChild("notify");
		return notify != null && "paic:live:newmsg".equals(notify.getNamespace()) && ("LIVE_NEW_NOTICE".equals(getCommandValue(notify,"command")) || "LIVE_NEW_NOTICE".equals(getCommandValue(notify,"command").toUpperCase()));
	}
	public static boolean isLiveNewAnchor(PAPacket packet) {
		XmlItem notify = packet.getChild("notify");
		return notify != null && "paic:live:newmsg".equals(notify.getNamespace()) && ("LIVE_NEW_ANCHOR".equals(getCommandValue(notify,"command")) || "LIVE_NEW_ANCHOR".equals(getCommandValue(notify,"command").toUpperCase()));
	}
	public static boolean isLiveDisabled(PAPacket packet) {
		XmlItem notify = packet.getChild("notify");
		return notify != null && "paic:live:newmsg".equals(notify.getNamespace()) && ("LIVE_DISABLED".equals(getCommandValue(notify,"command")) || "LIVE_DISABLED".equals(getCommandValue(notify,"command").toUpperCase()));
	}
	public static boolean isErrorJoinBlackList(PAPacket packet) {
		XmlItem error = packet.getChild("error");
		if (error == null) {
			return false;
		}
		String code = error.getAttribute("code");
		String type = error.getAttribute("type");
		// Matches only an error child with code "777" and type "cancel"; if either attribute is
		// missing, the result is false.
		return String.valueOf(YOU_ARE_IN_BLACKLIST).equals(code) && "cancel".equals(type); 
	}

	public static boolean isOfflineNotify(PAPacket packet) {
		XmlItem item1 = packet.getChild("delay");
		XmlItem item2 = packet.getChild("x");
		// Both a delay and an x child are required, but only the namespace of delay is checked; x
		// may carry any namespace.
		if (item1 != null && item2 != null) {
			if ("urn:xmpp:delay".equals(item1.getNamespace())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the text of the named child, turning null or empty into "" so callers can compare or
	 * upper-case it without a null check.
	 */
	public static String getCommandValue(XmlItem notify, String leap) {
		String value ="";
		 value = notify.getValue(leap);
		if(TextUtils.isEmpty(value)){
			value = "";
		}
		return value;
	}
	/**
	 * 收到message后向IM回复回执，表明该message已接收
	 * 
	 * @param original
	 *            收到的报文
	 */

	public void sendRecipt(PAPacket original) {
		PAPacket recipt = createSendRecipt(original);
		IMController.sendReciptToIM(recipt);
	}

	public PAPacket createSendRecipt(PAPacket original) {
		ImData imData = PMDataManager.getInstance();
		PAPacket packet = new PAPacket("message");
		// The receipt reuses the original packet ID and repeats it in msgID so it can be matched
		// to the message; from is the original recipient and to is the server name.
		packet.setPacketID(original.getPacketID());
		packet.addAttribute("from", original.getAttribute("to"));
		packet.addAttribute("to", imData.getServerName());
		packet.addAttribute("type", original.getAttribute("type"));
		XmlItem body = new XmlItem("body");
		body.addAttribute("xmlns", "paic:msg:state");
		body.addChild(new XmlItem("state", "1"));
		// touser holds only the username part of the original to JID.
		body.addChild(new XmlItem("touser", CommonUtils.getUsernameByJid(original.getAttribute("to"))));
		body.addChild(new XmlItem("msgID", original.getPacketID()));
		packet.addChild(body);

		return packet;
	}

	public boolean accept(PAPacket packet) {
		// Subclasses run this check before their static predicates, which dereference the packet
		// without checking it.
		if (packet == null) {
			return false;
		}
		return isMessagePacket(packet);
	}

	public static final String NEW_FRIEND_MSG_PACKETID_PREFIX = "newfriendmessage&";

}
