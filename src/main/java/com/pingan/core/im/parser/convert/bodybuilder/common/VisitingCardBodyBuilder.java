/*
 * Builds a visiting-card body from four named values on the packet's body element. The jid, hid,
 * nickname and album values become the owner jid, heart id, nickname and head portrait.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.VisitingCardBody;

/**
 * 
 * Description: 名片消息解析器
 */
public class VisitingCardBodyBuilder extends BodyBuilder {
	private static final String ALBUM = "album";
	private static final String NICKNAME = "nickname";
	private static final String HID = "hid";
	private static final String JID = "jid";

	@Override
	public void initializeMessageBodyBuilder(ChatMessage.Builder pbMessageBuilder, PAPacket packet) {
		XmlItem bodyElement = packet.getChild("body");
		String jid = bodyElement.getValue(JID);
		String heartId = bodyElement.getValue(HID);
		String nickname = bodyElement.getValue(NICKNAME);
		String album = bodyElement.getValue(ALBUM);
		// Missing hid, nickname and album values are replaced with empty strings. The jid is
		// passed on exactly as it was read.
		pbMessageBuilder.visiting_card_body(new VisitingCardBody.Builder()
		.owner_jid(jid)
		.heart_id(heartId == null ? "" : heartId)
		.nickname(nickname == null ? "" : nickname)
		.head_portrait(album == null ? "" : album).build());
	}
}
