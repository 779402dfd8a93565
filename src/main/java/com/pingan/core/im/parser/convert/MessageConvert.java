/*
 * Converts an XML chat packet into a protobuf ChatMessage or ClientReceipt. toPbMessageChat builds
 * the sender and recipient Jids through getJidBuilder and collects the properties. It then lets a
 * body builder, picked first by the two Jid domains and then by the contentType property, write
 * the body into the same ChatMessage.Builder before build. isReciptMessage separates receipts from
 * chat packets by body namespace, and toPbMessageReceipt extracts only the message id.
 */
package com.pingan.core.im.parser.convert;

import android.text.TextUtils;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.core.im.parser.convert.factory.BodyBuilderFactory;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.common.ClientReceipt;
import com.pingan.core.im.parser.protobuf.common.Jid;
import com.pingan.core.im.parser.protobuf.common.Property;

import java.util.ArrayList;
import java.util.List;

public class MessageConvert {

    public ChatMessage toPbMessageChat(PAPacket packet) {
        if (packet == null) {
            return null;
        }
        // The type attribute must equal a ChatMessage.Type constant name exactly, or valueOf
        // throws and the conversion aborts.
        String type = packet.getAttribute("type");
        ChatMessage.Builder pbMessageBuilder = new ChatMessage.Builder().msg_id(packet.getPacketID())
                .type(ChatMessage.Type.valueOf(type));

        String from = packet.getAttribute("from");
        String to = packet.getAttribute("to");

        // Each Jid is built at once because its domain is read again later to pick the body
        // builder factory.
        Jid senderBuilder = getJidBuilder(from).build();
        Jid recipientBuilder = getJidBuilder(to).build();
        pbMessageBuilder.from_jid(senderBuilder).to_jid(recipientBuilder);

        ChatMessage.ContentType contentType = null;
        //properties
        ArrayList<XmlItem> properties = packet.getChild("properties").getChildList("property");
        List<Property> propertyList = new ArrayList<>();
        for (XmlItem item : properties) {
            String name = item.getValue("name");
            String value = item.getValue("value");
            // If several contentType properties appear, the last one wins because content_type is
            // set again each time; a non-integer value makes parseInt throw. This entry is not
            // skipped and still goes through the Property.TYPE mapping below.
            if ("contentType".equals(name)) {
                contentType = ChatMessage.ContentType.fromValue(Integer.parseInt(value));
                pbMessageBuilder.content_type(contentType);
            }

            // Only names that are Property.TYPE constants and that carry a non-null value become
            // Property entries; anything else is dropped silently.
            Property.TYPE propertyType = null;
            if (name != null) {
                try {
                    propertyType = Property.TYPE.valueOf(name);
                } catch (IllegalArgumentException e) {
                    //unknown property name, skip it
                }
            }
            if (propertyType != null && value != null) {
                Property property = new Property.Builder().prop_name(propertyType).value(value).build();
                propertyList.add(property);
            }
        }
        pbMessageBuilder.property(propertyList);

        //body
        BodyBuilderFactory.factory(senderBuilder.domain, recipientBuilder.domain)
                .getBodyBuilder(contentType)
                .initializeMessageBodyBuilder(pbMessageBuilder, packet);

        // By now the body builder has written its body field into pbMessageBuilder. It could only
        // be chosen after the property loop had settled contentType, which stays null if the
        // packet had no contentType property.
        return pbMessageBuilder.build();
    }

    public ClientReceipt toPbMessageReceipt(PAPacket packet) {
        if (packet == null) {
            return null;
        }

        //消息唯一id
        String msgId = packet.getChild("body").getChild("msgID").getValue();

        // msgId comes from the msgID child of body, and the chained getChild calls assume both
        // elements are present.
        ClientReceipt receipt = new ClientReceipt.Builder().msg_id(msgId).build();
        return receipt;
    }

    /**
     * Splits a jid string into node, domain and resource; for example, a username "10086", the
     * main server name and resource "android" give node 10086, domain MAIN and resource "android".
     */
    private Jid.Builder getJidBuilder(String jid) {
        JidManipulator jidManipulator = JidManipulator.Factory.create();

        //node
        String node = jidManipulator.getUsername(jid);
        Jid.Builder builder = new Jid.Builder();
        // A username that is not a valid long leaves node unset instead of failing the conversion.
        if (!TextUtils.isEmpty(node)) {
            try {
                builder.node(Long.parseLong(node));
            } catch (Exception e) {
                //do nothing
            }
        }

        //domain
        String domain = jidManipulator.getServerName(jid);
        // Unlike node and resource, the domain is required: getDomain throws for a null or
        // unmapped server name, which aborts the whole message conversion.
        builder.domain(DomainUtil.getDomain(domain));

        //resource
        String resource = jidManipulator.getResource(jid);

        // An empty or missing resource leaves the field unset.
        if (!TextUtils.isEmpty(resource)) {
            builder.resource(resource);
        }
        return builder;
    }

    /**
     * 是否是回执消息
     */
    public static boolean isReciptMessage(PAPacket packet) {
        // Packets without a body child count as non-receipt messages.
        final XmlItem body = packet.getChild("body");
        if (body != null) {
            String bodyXmlns = body.getNamespace();
            return "paic:msg:state".equals(bodyXmlns);
        }
        return false;
    }
}
