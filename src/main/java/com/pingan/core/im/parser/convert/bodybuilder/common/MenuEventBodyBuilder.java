/*
 * Treats the body text as a menu event id and stores it unchanged in a MenuEventBody on the
 * message builder.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.MenuEventBody;

/**
 * 菜单事件消息体构造类<br/>
 * body标签中的值为事件id
 */
public class MenuEventBodyBuilder extends BodyBuilder {

    @Override
    public void initializeMessageBodyBuilder(ChatMessage.Builder messageBuilder, PAPacket packet) {
        String body = bodyElementText(packet);
        messageBuilder.menu_event_body(new MenuEventBody.Builder().event_id(body).build());
    }
}
