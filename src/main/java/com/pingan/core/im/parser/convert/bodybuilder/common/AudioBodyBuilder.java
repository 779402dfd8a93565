/*
 * Copies the raw body text into the key of an AudioBody on the message builder.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.AudioBody;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;

/**
 * 录音消息体转换
 */
public class AudioBodyBuilder extends BodyBuilder {

    @Override
    public void initializeMessageBodyBuilder(ChatMessage.Builder messageBuilder, PAPacket packet) {
        // The text is used verbatim; no parsing or validation happens here.
        String body = bodyElementText(packet);
        messageBuilder.audio_body(new AudioBody.Builder().key(body).build());
    }
}
