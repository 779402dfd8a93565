/*
 * Copies the body text as the content of a HyperTextBody on the message builder, without
 * interpreting any markup the text holds.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.HyperTextBody;

/**
 * 超文本消息体转换
 */
public class HyperTextBodyBuilder extends BodyBuilder {

    @Override
    public void initializeMessageBodyBuilder(ChatMessage.Builder messageBuilder, PAPacket packet) {
        String body = bodyElementText(packet);
        messageBuilder.hyper_text_body(new HyperTextBody.Builder().content(body).build());
    }
}
