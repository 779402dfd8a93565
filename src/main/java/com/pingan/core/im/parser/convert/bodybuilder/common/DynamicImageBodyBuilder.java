/*
 * Puts the body element's text, unchanged, into the key of a DynamicImageBody on the message
 * builder, replacing any dynamic_image_body set before.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.DynamicImageBody;

/**
 * 动态表情消息体转换
 */
public class DynamicImageBodyBuilder extends BodyBuilder {

    @Override
    public void initializeMessageBodyBuilder(ChatMessage.Builder messageBuilder, PAPacket packet) {
        String body = bodyElementText(packet);
        messageBuilder.dynamic_image_body(new DynamicImageBody.Builder().key(body).build());
    }
}
