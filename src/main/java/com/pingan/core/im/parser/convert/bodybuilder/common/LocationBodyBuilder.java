/*
 * Reads label, latitude, longitude and scale from children of the body element and stores them,
 * all as strings, in a LocationBody on the message builder.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.LocationBody;

/**
 * 位置消息体转换
 */
public class LocationBodyBuilder extends BodyBuilder {

    private static final String SCALE = "scale";
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    private static final String LABEL = "label";

    @Override
    public void initializeMessageBodyBuilder(ChatMessage.Builder messageBuilder, PAPacket packet) {

        XmlItem bodyElem = packet.getChild(BODY_ELEMENT);

        // With no body child the method returns early, and location_body stays unset.
        if (bodyElem == null) {
            return;
        }
        String label = bodyElem.getValue(LABEL);
        String latitude = bodyElem.getValue(LATITUDE);
        String longitude = bodyElem.getValue(LONGITUDE);
        String scale = bodyElem.getValue(SCALE);

        // Coordinates are passed as text and never parsed, so a value like "31.2" reaches the body
        // exactly as written.
        messageBuilder.location_body(new LocationBody.Builder()
                .label(label)
                .latitude(latitude)
                .longitude(longitude)
                .scale(scale)
                .build());
    }
}
