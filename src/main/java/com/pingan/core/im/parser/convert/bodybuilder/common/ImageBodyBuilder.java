/*
 * Sets an ImageBody whose key is the body element's text, taken exactly as it is.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.ImageBody;

/**
 * 图片消息体转换
 */
public class ImageBodyBuilder extends BodyBuilder {

    @Override
    public void initializeMessageBodyBuilder(ChatMessage.Builder messageBuilder, PAPacket packet) {
        String body = bodyElementText(packet);
        messageBuilder.image_body(new ImageBody.Builder().key(body).build());
    }
}
