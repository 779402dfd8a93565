/*
 * Maps a template body element into a TemplateBody. Subject and mainpart are copied as plain text,
 * each child of blank becomes a TemplateBlank, url gets an empty-string default, and notice and
 * the url list are optional. Each part is read on its own from the body element, so a missing
 * optional part only leaves its field unset or empty. The finished TemplateBody reaches the
 * message builder in one call at the end.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.TemplateBlank;
import com.pingan.core.im.parser.protobuf.chat.TemplateBody;
import com.pingan.core.im.parser.protobuf.chat.TemplateNotice;
import com.pingan.core.im.parser.protobuf.chat.TemplateUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板消息消息体转换<br/>
 * body部分：<br/>
 * <pre>
 <body>
    <subject></subject>
    <linkname></linkname>
    <mainpart></mainpart>
    <blank>
        <blank1>
            <color></color>
            <value></value>
        </blank1>
        <blank1>
            <color></color>
            <value></value>
        </blank1>
        <blank3>
            <color></color>
            <value></value>
        </blank3>
    </blank>
    <urlnew>url;url;url</urlnew>
    <notice>
        <color></color>
        <value></value>
    </notice>
    <url></url>

    <urllist>
    <urllist1>
    <linkname></linkname>
    <urlnew>url</urlnew>
    <color></color>
    </urllist1>
    <urllist1>
    <linkname></linkname>
    <urlnew>url</urlnew>
    <color></color>
    </urllist1>
    <urllist2>
    <linkname></linkname>
    <urlnew>url</urlnew>
    <color></color>
    </urllist2>
    </urllist>
 </body>
 </pre>
 */
public class TemplateBodyBuilder extends BodyBuilder {

    public static final String LINK_NAME = "linkname";
    public static final String LINK_URL = "urlnew";
    public static final String LINK = "link";
    public static final String URL_LIST = "urllist";
    public static final String BLANK = "blank";
    public static final String NOTICE = "notice";
    public static final String URL = "url";
    public static final String MAINPART = "mainpart";
    public static final String SUBJECT = "subject";

    public static final String COLOR = "color";
    public static final String VALUE = "value";

    @Override
    public void initializeMessageBodyBuilder(ChatMessage.Builder messageBuilder, PAPacket packet) {
        //第一步，解析出subject和mainpart
        XmlItem bodyElement = packet.getChild(BODY_ELEMENT);
        // The body element is assumed present; subject and mainpart are passed on as read, with no
        // default.
        String subject = bodyElement.getValue(SUBJECT);
        String mainPart = bodyElement.getValue(MAINPART);
        TemplateBody.Builder templateBodyBuilder = new TemplateBody.Builder()
                .subject(subject)
                .main_part(mainPart);

        //第二步，解析出blank
        XmlItem blankElement = bodyElement.getChild(BLANK);

        // A blank element is optional, like notice and urllist. Without it, the blank list is empty.
        List<XmlItem> blankItemElementList = blankElement == null ? new ArrayList<XmlItem>() : blankElement.getChilds();
        List<TemplateBlank> blankList = new ArrayList<>();
        // Each child becomes one entry named by its own tag, and duplicates are kept, so the
        // example in the class comment yields blanks named blank1, blank1 and blank3.
        for (XmlItem blankItemElement : blankItemElementList) {
            String blankItemName = blankItemElement.getElementName();
            String blankItemValue = blankItemElement.getValue(VALUE);
            String blankItemColor = blankItemElement.getValue(COLOR);

            TemplateBlank blank = new TemplateBlank.Builder()
                    .blank_name(blankItemName)
                    .value(blankItemValue)
                    .color(blankItemColor)
                    .build();
            blankList.add(blank);
        }
        // Set even when empty, so the TemplateBody always receives a blank list, possibly with no
        // entries.
        templateBodyBuilder.blank(blankList);

        //第三步，解析出url
        String url = bodyElement.getValue(URL);
        // A missing url becomes "" rather than null.
        templateBodyBuilder.url(url == null ? "" : url);

        //第四步，解析出notice
        XmlItem noticeElement = bodyElement.getChild(NOTICE);
        // Without a notice child the notice field stays unset; with one, its value and color are
        // copied whatever they hold.
        if (noticeElement != null) {
            String noticeValue = noticeElement.getValue(VALUE);
            String noticeColor = noticeElement.getValue(COLOR);
            templateBodyBuilder.notice(new TemplateNotice.Builder()
                    .value(noticeValue)
                    .color(noticeColor)
                    .build());
        }

        //第五步解析出urllist
        XmlItem urlListElement = bodyElement.getChild(URL_LIST);
        List<TemplateUrl> urlList = new ArrayList<>();
        if (urlListElement != null) {
            // The entries are those that getChildList returns for the name held in URL_LIST; each
            // one contributes its urlnew, linkname and color values.
            List<XmlItem> urlItemElementList = urlListElement.getChildList(URL_LIST);
            if (urlItemElementList != null && !urlItemElementList.isEmpty()) {
                for (XmlItem urlItemElement : urlItemElementList) {
                    String urlValue = urlItemElement.getValue(LINK_URL);
                    String urlName = urlItemElement.getValue(LINK_NAME);
                    String urlColor = urlItemElement.getValue(COLOR);

                    TemplateUrl templateUrl = new TemplateUrl.Builder()
                            .url(urlValue)
                            .url_name(urlName)
                            .color(urlColor)
                            .build();
                    urlList.add(templateUrl);
                }
                // new_url is set only when at least one entry was read; otherwise the field stays
                // unset, unlike blank, which is set even when empty.
                templateBodyBuilder.new_url(urlList);
            }
        }

        // Nothing is written to the message builder before this line, so an exception above leaves
        // template_body unset.
        messageBuilder.template_body(templateBodyBuilder.build());
    }
}
