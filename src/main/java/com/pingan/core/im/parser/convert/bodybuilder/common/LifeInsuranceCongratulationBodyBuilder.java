/*
 * Copies the body text unchanged as the content of a LifeInsuranceCongratulationBody; unlike the
 * other life-insurance builders, it does not parse the text as JSON.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.LifeInsuranceCongratulationBody;

/**
 * 寿险祝贺消息体转换
 */
public class LifeInsuranceCongratulationBodyBuilder extends BodyBuilder {

    @Override
    public void initializeMessageBodyBuilder(ChatMessage.Builder messageBuilder, PAPacket packet) {
        String body = bodyElementText(packet);
        messageBuilder.life_insurance_congratulation_body(new LifeInsuranceCongratulationBody
                .Builder().content(body).build());
    }
}
