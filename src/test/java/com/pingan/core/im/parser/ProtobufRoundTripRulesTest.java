/*
 * Checks that a chat message written as XML comes back unchanged after it is turned into a
 * protobuf ChatMessage, encoded to bytes, decoded, and turned back into a packet. The roundTrip
 * helper chains the XML parser, MessageConvert, the protobuf ADAPTER and the protobuf parser in
 * that order. One test covers a text message whose body needs XML escaping. The other covers a
 * template message, which the packet adapter then reads into a ChatMessageTemplate.
 */
package com.pingan.core.im.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.convert.MessageConvert;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.paimkit.connect.processor.MessagePacketAdapter;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtobufRoundTripRulesTest {

    /**
     * Has one %s slot, filled with the contentType. createCST is fixed, so each message differs
     * only in its type and body.
     */
    private static final String PROPERTIES = "<properties xmlns=\"http://www.jivesoftware.com/xmlns/xmpp/properties\">"
            + "<property><name>contentType</name><value>%s</value></property>"
            + "<property><name>createCST</name><value>1700000000000</value></property></properties>";

    /** XML to the protobuf message, over the wire, and back to XML. */
    private static PAPacket roundTrip(String xml) throws Exception {
        ChatMessage message = new MessageConvert().toPbMessageChat(PAPacketParserUtils.parserXmlToPAPacket(xml));
        // Encoding and decoding through the ADAPTER makes the test cover the bytes that would
        // cross the wire, not only the object in memory.
        ChatMessage decoded = ChatMessage.ADAPTER.decode(ChatMessage.ADAPTER.encode(message));
        return PAProtobufParserUtils.parserProtobufToPAPacket(decoded);
    }

    @Test
    public void textKeepsItsContentAndAddresses() throws Exception {
        // The CDATA body holds <, &, and quotes. The assertion below expects them back as plain
        // characters, so escaping that is lost or applied twice on either leg fails the test.
        PAPacket packet = roundTrip("<message id=\"t1\" from=\"10000001@im.example/android\" to=\"10000002@im.example\""
                + " type=\"chat\"><body xmlns=\"paic:msg:extbody\"><![CDATA[a < b & \"c\"]]></body>"
                + String.format(PROPERTIES, "0") + "</message>");
        assertEquals("a < b & \"c\"", packet.getChild("body").getValue());
        assertEquals("t1", packet.getPacketID());
        assertEquals("10000002@im.example", packet.getAttribute("to"));
        assertEquals("0", packet.getProperty("contentType"));
    }

    @Test
    public void templateKeepsBlanksNoticeAndMenus() throws Exception {
        // contentType 12 marks this as a template. Each ${blank.blankN} in mainpart names a child
        // of the blank element, whose color and value replace it.
        PAPacket packet = roundTrip("<message id=\"p1\" from=\"900001@publicservice.im.example\" to=\"10000002@im.example\""
                + " type=\"chat\"><body xmlns=\"paic:msg:extbody\"><subject>Bill</subject>"
                + "<mainpart>Due ${blank.blank1} on ${blank.blank2}</mainpart>"
                + "<blank><blank1><color>#ff0000</color><value>100</value></blank1>"
                + "<blank2><color>#00ff00</color><value>Monday</value></blank2></blank>"
                + "<notice><color>#0000ff</color><value>Pay soon</value></notice><url>http://bill</url>"
                + "<urllist><urllist><linkname>Pay</linkname><urlnew>http://pay</urlnew><color>#111111</color></urllist>"
                + "</urllist></body>" + String.format(PROPERTIES, "12") + "</message>");
        // The cast throws ClassCastException if the adapter does not read contentType 12 as a
        // template after the round trip.
        ChatMessageTemplate template = (ChatMessageTemplate) MessagePacketAdapter.Create.getAdapter().parseMessage(packet);
        assertEquals("Bill", template.getSubject());
        assertEquals("http://bill", template.getUrl());
        String content = template.getContent().toString();
        // Each placeholder becomes a font tag built from its blank, so ${blank.blank1} with
        // #ff0000 and 100 becomes <font color="#ff0000">100</font>. The notice is appended at the
        // end in the same form.
        assertTrue(content, content.startsWith("Due <font color=\"#ff0000\">100</font> on <font color=\"#00ff00\">Monday</font>"));
        assertTrue(content, content.endsWith("<font color=\"#0000ff\">Pay soon</font>"));
        assertTrue(template.getMenus(), template.getMenus().contains("\"linkname\":\"Pay\""));
        assertTrue(template.getMenus(), template.getMenus().contains("http:\\/\\/pay"));
    }
}
