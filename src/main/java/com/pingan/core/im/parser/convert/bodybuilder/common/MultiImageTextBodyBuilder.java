/*
 * Serialises the body element back to an XML string, re-parses it with a DOM parser and turns
 * every link element found into an ImageTextItem of a MultiImageTextBody. Items are collected in a
 * local list and attached to the message builder only after all links are read. An exception
 * during parsing or traversal therefore leaves multi_image_text_body unset rather than partly
 * filled.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.ImageTextItem;
import com.pingan.core.im.parser.protobuf.chat.MultiImageTextBody;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 多图文消息消息图转换<br/>
 * body部分：<br/>
 * <pre>
 <body>
     <link>
         <title>title1</title>
         <desc>desc1</desc>
         <album>album1</album>
         <url>url1</url>
     </link>
     <link>
         <title>title2</title>
         <desc>desc2</desc>
         <album>album2</album>
         <url>url2</url>
     </link>
     <link>
         <title>title3</title>
         <desc>desc3</desc>
         <album>album3</album>
         <url>url3</url>
     </link>
 </body>
 </pre>
 * 此消息体可以有多条link标签<br/>
 */
public class MultiImageTextBodyBuilder extends BodyBuilder {

    private static final String URL = "url";
    private static final String ALBUM = "album";
    private static final String DESC = "desc";
    private static final String TITLE = "title";
    private static final String LINK = "link";

    @Override
    public void initializeMessageBodyBuilder(ChatMessage.Builder messageBuilder, PAPacket packet) {
        //第一步，将packet转换成为xml字符串
        XmlItem bodyElement = packet.getChild(BODY_ELEMENT);
        // bodyStr is the serialised body element, which the DOM parser then reads as a whole
        // document.
        String bodyStr = bodyElement.toStringWithNoEncode();

        MultiImageTextBody.Builder multiImageTextBodyBuilder = new MultiImageTextBody.Builder();
        List<ImageTextItem> items = new ArrayList<>();
        //第二步，解析出来构建item
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 禁止DOCTYPE，防止外部实体注入；解析器不支持该特性时忽略
            try {
                // With this feature on, input that contains a DOCTYPE declaration fails to parse
                // with a SAXException, which the catch below prints.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(bodyStr.getBytes()));
            Element root = document.getDocumentElement();

            //第三步，构建items
            NodeList nodeList = root.getElementsByTagName(LINK);
            // getElementsByTagName matches link elements at any depth in document order, so the
            // three links of the class comment give three items in that order.
            for (int i = 0; i < nodeList.getLength(); i++) {
                // The cast holds because getElementsByTagName returns only element nodes.
                Element linkElement = (Element) nodeList.item(i);
                NodeList childNodesList = linkElement.getChildNodes();
                ImageTextItem.Builder imageTextItemBuilder = new ImageTextItem.Builder();
                // Child nodes include the whitespace text nodes between tags; their name, #text,
                // matches none of the four tags, so they are skipped. A repeated tag overwrites
                // the earlier value, and a missing one leaves that field unset.
                for (int j = 0; j < childNodesList.getLength(); j++) {
                    Node childElement = childNodesList.item(j);
                    String nodeName = childElement.getNodeName();
                    if (TITLE.equals(nodeName)) {
                        String nodeValue = getNodeValue(childElement);
                        imageTextItemBuilder.title(nodeValue);
                    } else if (DESC.equals(nodeName)) {
                        String nodeValue = getNodeValue(childElement);
                        imageTextItemBuilder.description(nodeValue);
                    } else if (ALBUM.equals(nodeName)) {
                        String nodeValue = getNodeValue(childElement);
                        imageTextItemBuilder.album(nodeValue);
                    } else if (URL.equals(nodeName)) {
                        String nodeValue = getNodeValue(childElement);
                        imageTextItemBuilder.url(nodeValue);
                    }
                }
                // An item is added for every link, even when none of its fields were set.
                items.add(imageTextItemBuilder.build());
            }

            multiImageTextBodyBuilder.item(items);
            messageBuilder.multi_image_text_body(multiImageTextBodyBuilder.build());
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // The broad catch also takes runtime exceptions thrown inside the try; every failure
            // is only printed, and the message keeps no multi-image body.
            e.printStackTrace();
        }
    }

    /**
     * Returns the value of the first child only: <title>t1</title> gives "t1", while an empty
     * element gives null, and so does a first child that is an element, because DOM defines
     * nodeValue as null for elements.
     */
    private String getNodeValue(Node childElement) {
        if (childElement.getFirstChild() != null) {
            return childElement.getFirstChild().getNodeValue();
        } else {
            return null;
        }
    }
}
