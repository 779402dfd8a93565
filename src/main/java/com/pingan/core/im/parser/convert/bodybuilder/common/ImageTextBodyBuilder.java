/*
 * Reads the link child of the body and turns its title, desc, album and url values into a single
 * ImageTextItem wrapped in an ImageTextBody. Both the body and the link element are assumed
 * present, and the four values are read by name from the link's children.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.ImageTextBody;
import com.pingan.core.im.parser.protobuf.chat.ImageTextItem;

/**
 * 图文消息消息图转换<br/>
 * body部分：<br/>
 * <pre>
 <body>
     <link>
         <title>title</title>
         <desc>desc</desc>
         <album>album</album>
         <url>url</url>
     </link>
 </body>
 </pre>
 */
public class ImageTextBodyBuilder extends BodyBuilder {

    public static final String URL = "url";
    public static final String ALBUM = "album";
    public static final String DESC = "desc";
    public static final String TITLE = "title";
    public static final String LINK = "link";

    @Override
    public void initializeMessageBodyBuilder(ChatMessage.Builder messageBuilder, PAPacket packet) {
        XmlItem bodyElement = packet.getChild(BODY_ELEMENT);
        XmlItem linkElement = bodyElement.getChild(LINK);
        String title = linkElement.getValue(TITLE);
        String desc = linkElement.getValue(DESC);
        String album = linkElement.getValue(ALBUM);
        String url = linkElement.getValue(URL);

        // Only the description gets a fallback: a missing desc becomes the empty string, while
        // title, album and url pass through as read.
        ImageTextItem imageText = new ImageTextItem.Builder()
                .title(title)
                .description(desc == null ? "" : desc)
                .album(album)
                .url(url)
                .build();

        messageBuilder.image_text_body(new ImageTextBody.Builder().content(imageText).build());
    }
}
