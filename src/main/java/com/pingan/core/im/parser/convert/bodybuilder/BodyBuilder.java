/*
 * Base for the strategies that copy an XML packet's body element into one body field of a
 * ChatMessage.Builder; each subclass writes its own field and leaves the rest of the message
 * alone.
 */
package com.pingan.core.im.parser.convert.bodybuilder;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;

/**
 * 消息体构造类，此类用于将xml类型转换为pb类型<br />
 */
public abstract class BodyBuilder {

    /**
     * Per-instance tag taken from the runtime class, e.g. "AudioBodyBuilder" for that subclass.
     */
    protected String TAG = getClass().getSimpleName();
    public static final String BODY_ELEMENT = "body";
    public static final String BODY_NAMESPACE = "paic:msg:extbody";

    /**
     * Assumes the packet has a body child and returns that element's text.
     */
    protected final String bodyElementText(PAPacket packet) {
        final XmlItem bodyElement = packet.getChild(BODY_ELEMENT);
        return bodyElement.getValue();
    }

    /**
     * 初始化消息体
     */
    public abstract void initializeMessageBodyBuilder(final ChatMessage.Builder messageBuilder, PAPacket packet);
}
