/*
 * Copies the text of the packet's body element, unchanged, into the key field of a video body.
 * That video body is then set on the protobuf chat message.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.VideoBody;

/**
 * 
 * Description: 视频消息解析器
 */
public class VideoBodyBuilder extends BodyBuilder {

	@Override
	public void initializeMessageBodyBuilder(ChatMessage.Builder pbMessageBuilder, PAPacket packet) {
		String body = bodyElementText(packet);
		
		pbMessageBuilder.video_body(new VideoBody.Builder()
				.key(body).build());
	}
}
