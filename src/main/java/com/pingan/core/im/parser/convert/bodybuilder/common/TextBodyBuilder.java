/*
 * Puts the text of the packet's body element into a text body on the protobuf chat message. When
 * there is no body text, it logs the packet and leaves the message unchanged.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.TextBody;

/**
 * 
 * Description: 文本消息解析器
 */
public class TextBodyBuilder extends BodyBuilder {
	@Override
	public void initializeMessageBodyBuilder(ChatMessage.Builder pbMessageBuilder, PAPacket packet) {
		String body = bodyElementText(packet);
		
		// On a null body, text_body is never set, so the message carries no text body at all.
		if (body == null) {
			PALog.d(TAG, "text msg, has no body, " + packet.toString());
			return;
		}
		
		pbMessageBuilder.text_body(new TextBody.Builder()
				.content(body).build());
	}
}
