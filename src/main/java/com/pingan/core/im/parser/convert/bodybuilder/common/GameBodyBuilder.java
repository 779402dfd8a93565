/*
 * Stores the body element's text as the content of a RetransmitUrlBody, filling the
 * retransmit_url_body field of the message builder.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.RetransmitUrlBody;

/**
 * 转发url body消息体转换
 */
public class GameBodyBuilder extends BodyBuilder {

    @Override
    public void initializeMessageBodyBuilder(ChatMessage.Builder messageBuilder, PAPacket packet) {
        // Reads the body text directly instead of through bodyElementText, with the same result:
        // the element's text value.
        XmlItem bodyElement = packet.getChild(BODY_ELEMENT);
        String content = bodyElement.getValue();
        messageBuilder.retransmit_url_body(new RetransmitUrlBody.Builder().content(content).build());
    }
}
