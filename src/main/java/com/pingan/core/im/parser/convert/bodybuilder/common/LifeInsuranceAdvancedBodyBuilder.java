/*
 * Parses the body text as a JSON object and copies its content, type and usernames values into a
 * LifeInsuranceAdvancedBody on the message builder.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.LifeInsuranceAdvancedBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息体构造类，此类用于将xml类型转换为pb类型<br />
 */
public class LifeInsuranceAdvancedBodyBuilder extends BodyBuilder {

    private static final String USERNAMES = "usernames";
    private static final String TYPE = "type";
    private static final String CONTENT = "content";

    @Override
    public void initializeMessageBodyBuilder(ChatMessage.Builder messageBuilder, PAPacket packet) {
        String body = bodyElementText(packet);

        JSONObject bodyJSON = null;
        try {
            bodyJSON = new JSONObject(body);
            // All three keys are read before build, so if any is missing, getString throws
            // JSONException and the message gets no advanced body at all. Non-string values are
            // coerced, e.g. "type": 1 becomes "1".
            messageBuilder.life_insurance_advanced_body(new LifeInsuranceAdvancedBody.Builder()
                    .content(bodyJSON.getString(CONTENT))
                    .type(bodyJSON.getString(TYPE))
                    .usernames(bodyJSON.getString(USERNAMES))
                    .build());
        } catch (JSONException e) {
            // Malformed JSON is only printed; the conversion goes on with this body field unset.
            e.printStackTrace();
        }
    }
}
