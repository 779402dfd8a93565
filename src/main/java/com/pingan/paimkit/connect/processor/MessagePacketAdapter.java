/*
 * Converts chat message beans to and from "message" packets built of XmlItem elements, attributes
 * and string properties. The only implementation, reached through Create.getAdapter(), works in
 * two directions. buildPacket writes the shared addressing and timestamp fields first, then picks
 * a type-specific writer by the bean's class, which sets a numeric "contentType" property and a
 * "body" child. parseMessage goes the other way: it reads "contentType", checks or creates the
 * matching bean, runs the type-specific reader, and then always overwrites the shared fields from
 * the packet. Both directions use the same numbers per type, so a packet's content code decides
 * which bean class parsing produces.
 */
package com.pingan.paimkit.connect.processor;

import android.text.TextUtils;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageAudio;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageExtend;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageForwardSlink;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageHyperLink;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageImage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageLink;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageLocation;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageMenuEvent;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageSLink;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageTemplate;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageText;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageThirdPart;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageVideo;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageVoip;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageWebView;
import com.pingan.paimkit.module.chat.bean.message.SendMessageAudio;
import com.pingan.paimkit.module.chat.bean.message.model.PublicAccountLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface MessagePacketAdapter {
    /**
     * Holds the one lazily created adapter instance; callers obtain the adapter through getAdapter
     * instead of constructing the private implementation.
     */
    public static class Create {
        /**
         * Set once by getAdapter and returned on every later call; it is null only until the first
         * call.
         */
        private static MessagePacketAdapter sMessagePacketAdapter;

        /**
         * Returns the shared adapter, creating it on first use. The outer null check skips locking
         * once the instance exists. The inner check, made while holding the class lock, stops two
         * threads that both saw null from each creating an instance.
         */
        public static MessagePacketAdapter getAdapter() {
            if (sMessagePacketAdapter == null) {
                synchronized (MessagePacketAdapterImpl.class) {
                    if (sMessagePacketAdapter == null) {
                        sMessagePacketAdapter = new MessagePacketAdapterImpl();
                    }
                }
            }
            return sMessagePacketAdapter;
        }

        /**
         * Stateless implementation: every method works only on its arguments, so the single shared
         * instance can serve all callers.
         */
        private static class MessagePacketAdapterImpl implements MessagePacketAdapter {
            /**
             * Builds into a new packet; same as passing null as the packet to reuse.
             */
            @Override
            public PAPacket buildPacket(BaseChatMessage baseChatMessage) {
                return buildPacket(baseChatMessage, null);
            }

            /**
             * With a packet supplied, the base attributes and type fields are written onto it, and
             * an existing body child is overwritten by the builders that use addBodyToPacket or
             * addTextBodyToPacket. A null packet gets a fresh "message" element. The packet is
             * returned in both cases.
             */
            @Override
            public PAPacket buildPacket(BaseChatMessage baseChatMessage, PAPacket packet) {
                if (packet == null) {
                    packet = new PAPacket("message");
                }
                // Base fields go first so that every packet carries id, from, to, type and
                // createCST, even when no type branch below matches.
                buildBasePacket(baseChatMessage, packet);

                // The first matching instanceof wins, so a class that extends two listed types
                // takes the earlier branch. A bean of any other class leaves the packet with only
                // the base fields and no contentType. Template and third-part messages have no
                // branch here, so they cannot be built by this adapter.
                if (baseChatMessage instanceof ChatMessageText) {
                    buildMessageTextPacket(packet, (ChatMessageText) baseChatMessage);
                } else if (baseChatMessage instanceof ChatMessageImage) {
                    buildMessageImagePacket(packet, (ChatMessageImage) baseChatMessage);
                } else if (baseChatMessage instanceof ChatMessageAudio) {
                    buildMessageAudioPacket(packet, (ChatMessageAudio) baseChatMessage);
                } else if (baseChatMessage instanceof ChatMessageVideo) {
                    buildMessageVideoPacket(packet, (ChatMessageVideo) baseChatMessage);
                } else if (baseChatMessage instanceof ChatMessageLocation) {
                    buildMessageLocationPacket(packet, (ChatMessageLocation) baseChatMessage);
                } else if (baseChatMessage instanceof ChatMessageLink) {
                    buildMessageLinkPacket(packet, (ChatMessageLink) baseChatMessage);
                } else if (baseChatMessage instanceof ChatMessageHyperLink) {
                    buildMessageHyperLinkPacket(packet, (ChatMessageHyperLink) baseChatMessage);
                } else if (baseChatMessage instanceof ChatMessageWebView) {
                    buildMessageWebViewPacket(packet, (ChatMessageWebView) baseChatMessage);
                } else if (baseChatMessage instanceof ChatMessageSLink) {
                    buildMessageSLinkPacket(packet, (ChatMessageSLink) baseChatMessage);
                } else if (baseChatMessage instanceof ChatMessageMenuEvent) {
                    buildMessageMenuEventPacket(packet, (ChatMessageMenuEvent) baseChatMessage);
                } else if (baseChatMessage instanceof ChatMessageNotice) {
                    buildMessageNoticePacket(packet, (ChatMessageNotice) baseChatMessage);
                } else if (baseChatMessage instanceof ChatMessageForwardSlink) {
                    buildMessageForwardSlink(packet, (ChatMessageForwardSlink) baseChatMessage);
                } else if (baseChatMessage instanceof ChatMessageExtend) {
                    buildMessageExtendPacket(packet, (ChatMessageExtend) baseChatMessage);
                } else if (baseChatMessage instanceof ChatMessageVoip) {
                    buildMessageVoipPacket(packet, (ChatMessageVoip) baseChatMessage);
                }

                return packet;
            }

            /**
             * Content type 10. Unlike the single-text bodies, this adds a new structured body with
             * a url child and an optional suspensionurl list, which parseMessageWebView reads
             * back.
             */
            private void buildMessageWebViewPacket(PAPacket packet, ChatMessageWebView baseChatMessage) {
                packet.setProperty("contentType", String.valueOf(10));
                XmlItem bodyItem = new XmlItem("body");
                bodyItem.setNamespace("paic:msg:extbody");

                // A null URL omits the url element entirely rather than sending an empty one.
                if (baseChatMessage.getUrl() != null) {
                    XmlItem bodyItemUrl = new XmlItem("url", baseChatMessage.getUrl());
                    bodyItem.addChild(bodyItemUrl);
                }

                // Each string becomes its own item child, in list order. For example, ["a","b"]
                // gives suspensionurl/item=a and suspensionurl/item=b.
                if (baseChatMessage.getSuspensionurls() != null) {
                    XmlItem bodyItemSuspension = new XmlItem("suspensionurl");
                    for (String s : baseChatMessage.getSuspensionurls()) {
                        XmlItem item = new XmlItem("item", s);
                        bodyItemSuspension.addChild(item);
                    }
                    bodyItem.addChild(bodyItemSuspension);
                }
                packet.addChild(bodyItem);
            }

            /**
             * Content type 13. Writes one link element with five children (title, desc, album,
             * url, more) taken from the PublicAccountLink. When that link is null, an empty body
             * is still added.
             */
            private void buildMessageSLinkPacket(PAPacket packet, ChatMessageSLink baseChatMessage) {
                // 设置协议类型为S版链接协议
                packet.setProperty("contentType", String.valueOf(13));
                XmlItem bodyItem = new XmlItem("body");
                bodyItem.setNamespace("paic:msg:extbody");

                PublicAccountLink linkItem = baseChatMessage.getPublicAccountLink();
                if (linkItem != null) {
                    XmlItem itemLink = new XmlItem("link");

                    XmlItem itemTitle = new XmlItem("title", linkItem.getTitle());
                    XmlItem itemDesc = new XmlItem("desc", linkItem.getDesc());
                    XmlItem itemAlbum = new XmlItem("album", linkItem.getAlbum());
                    XmlItem itemUrl = new XmlItem("url", linkItem.getUrl());
                    XmlItem itemMore = new XmlItem("more", linkItem.getMore());

                    itemLink.addChild(itemTitle);
                    itemLink.addChild(itemDesc);
                    itemLink.addChild(itemAlbum);
                    itemLink.addChild(itemUrl);
                    itemLink.addChild(itemMore);
                    bodyItem.addChild(itemLink);
                }

                packet.addChild(bodyItem);
            }

            /**
             * Content type 9. The raw hyperlink text is the whole body value, and
             * parseMessageHyperLink reads it back unchanged.
             */
            private void buildMessageHyperLinkPacket(PAPacket packet, ChatMessageHyperLink baseChatMessage) {
                packet.setProperty("contentType", String.valueOf(9));

                addBodyToPacket(packet, baseChatMessage.getmHyperLinkText());
            }

            /**
             * Content type 7. Each entry in the list becomes one link element with title, desc,
             * album and url, in list order. An empty list yields a body with no children.
             */
            private void buildMessageLinkPacket(PAPacket packet, ChatMessageLink baseChatMessage) {
                packet.setProperty("contentType", String.valueOf(7));
                XmlItem bodyItem = new XmlItem("body");
                bodyItem.setNamespace("paic:msg:extbody");
                List<ChatMessageLink.Link> linkItemList = baseChatMessage.getmLinkList();

                for (ChatMessageLink.Link linkItem : linkItemList) {
                    XmlItem itemLink = new XmlItem("link");
                    XmlItem itemTitle = new XmlItem("title", linkItem.getTitle());
                    XmlItem itemDesc = new XmlItem("desc", linkItem.getDesc());
                    XmlItem itemAlbum = new XmlItem("album", linkItem.getAlbum());
                    XmlItem itemUrl = new XmlItem("url", linkItem.getUrl());
                    itemLink.addChild(itemTitle);
                    itemLink.addChild(itemDesc);
                    itemLink.addChild(itemAlbum);
                    itemLink.addChild(itemUrl);
                    bodyItem.addChild(itemLink);
                }

                packet.addChild(bodyItem);
            }

            /**
             * Content type 14. The whole message is serialized by forwardSlink.encode() into a
             * single body string, which parseMessageForwardSlink passes to decode.
             */
            private void buildMessageForwardSlink(PAPacket packet, ChatMessageForwardSlink forwardSlink) {
                packet.setProperty("contentType", String.valueOf(14));
                XmlItem forwardBody = new XmlItem("body");
                forwardBody.setNamespace("paic:msg:extbody");
                // 将历史转发的消息存放在body中
                addBodyToPacket(packet, forwardSlink.encode());
            }

            /**
             * Content type 4. The coordinates and zoom are written as decimal strings, and
             * parseMessageLocation reads them back with Float.parseFloat.
             */
            private void buildMessageLocationPacket(PAPacket packet, ChatMessageLocation chatMessageLocation) {
                packet.setProperty("contentType", String.valueOf(4));
                XmlItem bodyItem = new XmlItem("body");
                bodyItem.setNamespace("paic:msg:extbody");
                bodyItem.addChild(new XmlItem("label", chatMessageLocation.getmAdressInfo()));
                // Appending "" turns the number into its string form. For example, a latitude of
                // 31.2 is written as "31.2".
                bodyItem.addChild(new XmlItem("latitude", chatMessageLocation.getmLatitude() + ""));
                bodyItem.addChild(new XmlItem("longitude", chatMessageLocation.getmLongitude() + ""));
                bodyItem.addChild(new XmlItem("scale", chatMessageLocation.getmZoomSize() + ""));

                packet.addChild(bodyItem);
            }

            /**
             * Content type 3. The body holds only the media URL path, and no duration property is
             * written.
             */
            private void buildMessageVideoPacket(PAPacket packet, ChatMessageVideo baseChatMessage) {
                packet.setProperty("contentType", String.valueOf(3));

                addBodyToPacket(packet, baseChatMessage.getmUrlPath());
            }

            /**
             * Content type 1. As with video, the body is just the URL path.
             */
            private void buildMessageImagePacket(PAPacket packet, ChatMessageImage baseChatMessage) {
                packet.setProperty("contentType", String.valueOf(1));

                addBodyToPacket(packet, baseChatMessage.getmUrlPath());
            }

            /**
             * Content type 2. The body holds the URL path, and the duration goes in a separate
             * totalTime property, which parseMessageAudio requires.
             */
            private void buildMessageAudioPacket(PAPacket packet, ChatMessageAudio baseChatMessage) {
                // The partitions property is written only for SendMessageAudio beans with both
                // isPageUpload and isQiniuUpload set. Received audio never carries it from this
                // method.
                if (baseChatMessage instanceof SendMessageAudio) {
                    if (((SendMessageAudio) baseChatMessage).isPageUpload && ((SendMessageAudio) baseChatMessage).isQiniuUpload) {
                        packet.setProperty("partitions", ((SendMessageAudio) baseChatMessage).getPartitionStr());
                    }
                }
                packet.setProperty("contentType", String.valueOf(2));
                packet.setProperty("totalTime", String.valueOf(baseChatMessage.getmTotalTime()));

                addBodyToPacket(packet, baseChatMessage.getmUrlPath());
            }

            /**
             * Content type 0. The body is written in CDATA form, with the private-letter JID in
             * its own property.
             */
            private void buildMessageTextPacket(PAPacket packet, ChatMessageText baseChatMessage) {
                packet.setProperty("contentType", String.valueOf(0));
                // String.valueOf(Object) turns a null JID into the text "null", and
                // parseMessageText later reads that back as the string "null", not as null.
                packet.setProperty("privateLetterJid", String.valueOf(baseChatMessage.getPrivateJid()));
                addTextBodyToPacket(packet, baseChatMessage.getMsgContent().toString());
            }

            /**
             * Content type 20. The message content is sent as CDATA body text, and
             * parseMessageExtend reads it back as a plain value.
             */
            private void buildMessageExtendPacket(PAPacket packet, ChatMessageExtend baseChatMessage) {
                packet.setProperty("contentType", String.valueOf(20));
                addTextBodyToPacket(packet, baseChatMessage.getMsgContent().toString());
            }

            /**
             * Content type 21. The call command code goes in the cmdCode property, and the rest of
             * the call data is encoded into the CDATA body.
             */
            private void buildMessageVoipPacket(PAPacket packet, ChatMessageVoip baseChatMessage) {
                packet.setProperty("contentType", String.valueOf(21));
                packet.setProperty("cmdCode", String.valueOf(baseChatMessage.getCmdCode()));
                addTextBodyToPacket(packet, baseChatMessage.encode());
            }

            /**
             * Content type 8 has no case in parseMessage, so these packets are only produced here
             * and not parsed back by this adapter.
             */
            private void buildMessageMenuEventPacket(PAPacket packet, ChatMessageMenuEvent baseChatMessage) {
                packet.setProperty("contentType", String.valueOf(8));
                addBodyToPacket(packet, baseChatMessage.getMsgContent().toString());
            }

            /**
             * Content type -1, also absent from parseMessage. The notice text is written as a
             * plain body.
             */
            private void buildMessageNoticePacket(PAPacket packet, ChatMessageNotice paChatMessage) {
                packet.setProperty("contentType", String.valueOf(-1));

                addBodyToPacket(packet, paChatMessage.getMsgContent().toString());
            }

            /**
             * Parses into a new bean of the class that matches the packet's contentType.
             */
            @Override
            public BaseChatMessage parseMessage(PAPacket packet) {
                return parseMessage(packet, null);
            }

            /**
             * Writes a plain text body. An existing body child, for example on a reused packet,
             * has its value replaced, so at most one body is produced here.
             */
            private void addBodyToPacket(PAPacket packet, String content) {
                XmlItem bodyItem = packet.getChild("body");

                // A new body gets the extbody namespace. A reused body keeps whatever namespace it
                // already had.
                if (bodyItem == null) {
                    bodyItem = new XmlItem("body", content);
                    bodyItem.setNamespace("paic:msg:extbody");

                    packet.addChild(bodyItem);
                } else {
                    bodyItem.setValue(content);
                }
            }

            /**
             * Same as addBodyToPacket, except that the body is flagged for CDATA output.
             */
            private void addTextBodyToPacket(PAPacket packet, String content) {
                XmlItem bodyItem = packet.getChild("body");

                if (bodyItem == null) {
                    bodyItem = new XmlItem("body", content);
                    bodyItem.setNamespace("paic:msg:extbody");
                    // The flag is set in both branches, so a reused body that was plain before
                    // also switches to CDATA.
                    bodyItem.setCDATAFormat(true);
                    packet.addChild(bodyItem);
                } else {
                    bodyItem.setCDATAFormat(true);
                    bodyItem.setValue(content);
                }
            }

            /**
             * Content type 12. Turns the body into HTML-like display text. The packet must have a
             * body element. subject, url and custom are copied as they are, while mainpart is
             * rewritten: newline markers become <br>, blank placeholders become colored font
             * spans, and an optional notice line is appended. The urllist children become a JSON
             * string of menus.
             */
            private ChatMessageTemplate parseMessageTemplate(PAPacket packet, ChatMessageTemplate baseChatMessage) {
                XmlItem bodyItem = packet.getChild("body");
                String subject = bodyItem.getValue("subject");
                String url = bodyItem.getValue("url");
                String mainPart = bodyItem.getValue("mainpart");
                String custom = bodyItem.getValue("custom");

                // Without a blank child the list stays empty, so mainpart keeps its placeholders
                // apart from ${newline}.
                XmlItem blankItem = bodyItem.getChild("blank");
                List<XmlItem> blankItemList = new ArrayList<XmlItem>();
                if (blankItem != null) {
                    blankItemList = blankItem.getChilds();
                }
                List<ChatMessageTemplate.ChatTemplateValue> chatTemplateValues = new ArrayList<>();
                ChatMessageTemplate.ChatTemplateValue chatTemplateValue = null;
                // Each blank child produces a placeholder key from its element name. A child named
                // amount gives "${blank.amount}", with its color and value read from its own
                // children.
                for (XmlItem item : blankItemList) {
                    chatTemplateValue = new ChatMessageTemplate.ChatTemplateValue();
                    chatTemplateValue.setColor(item.getValue("color"));
                    chatTemplateValue.setValue(item.getValue("value"));
                    // The key must match the placeholder text in mainpart exactly, since
                    // replacement below is a literal string match.
                    chatTemplateValue.setElementName("${blank." + item.getElementName() + "}");
                    chatTemplateValues.add(chatTemplateValue);
                }

                // ToDBC runs before any values are inserted, so the inserted colors and values are
                // not passed through it.
                mainPart = CommonUtils.ToDBC(mainPart);
                // Newline markers are converted before the spans are inserted, so a value that
                // itself contains "${newline}" is not turned into <br>.
                mainPart = mainPart.replace("${newline}", "<br>");
                StringBuilder stringBuilder = null;
                // Worked example: mainpart "Pay ${blank.amount}" with amount color "#f00" and
                // value "5<6" becomes Pay <font color="#f00">5&lt;6</font>. Encoding stops the
                // inserted text from closing the tag or attribute. Every occurrence of a key is
                // replaced, and blanks are applied in child order.
                for (ChatMessageTemplate.ChatTemplateValue templateValue : chatTemplateValues) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("<font color=\"");
                    stringBuilder.append(htmlEncode(templateValue.getColor()));
                    stringBuilder.append("\">");
                    stringBuilder.append(htmlEncode(templateValue.getValue()));
                    stringBuilder.append("</font>");
                    mainPart = mainPart.replace(templateValue.getElementName(), stringBuilder.toString());
                }

                // 通知节点
                XmlItem noticeItem = bodyItem.getChild("notice");
                // The notice line is appended only when its value child exists. It goes after a
                // <br>, so it always ends up on the last line.
                if (noticeItem != null) {
                    String noticeValue = noticeItem.getValue("value");
                    if (noticeValue != null) {
                        stringBuilder = new StringBuilder(mainPart);
                        stringBuilder.append("<br>");
                        stringBuilder.append("<font color=\"");
                        String color = noticeItem.getValue("color");
                        // A missing or empty color falls back to "#000000" (black), so the font
                        // tag always has a color.
                        color = TextUtils.isEmpty(color) ? "#000000" : color;
                        stringBuilder.append(htmlEncode(color));
                        stringBuilder.append("\">");
                        stringBuilder.append(htmlEncode(noticeValue));
                        stringBuilder.append("</font>");
                        mainPart = stringBuilder.toString();
                    }
                }

                // 菜单列表
                XmlItem urlListItem = bodyItem.getChild("urllist");
                // Menus are set only when urllist exists. Otherwise the bean's previous menus
                // value is left as it was.
                if (urlListItem != null) {
                    JSONArray jsonArray = new JSONArray();
                    List<XmlItem> urlItemList = urlListItem.getChilds();
                    for (XmlItem item : urlItemList) {
                        JSONObject object = new JSONObject();
                        // A JSONException skips only that one entry, and the other menu items are
                        // still added. Under org.json, a null value removes the key, so a missing
                        // child leaves that field out of the object.
                        try {
                            object.put("urlnew", item.getValue("urlnew"));
                            object.put("linkname", item.getValue("linkname"));
                            object.put("color", item.getValue("color"));
                            jsonArray.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Stored as the array's JSON text. For example:
                    // [{"urlnew":"u","linkname":"n","color":"#000"}].
                    baseChatMessage.setMenus(jsonArray.toString());
                }

                // These setters run last, so the bean is only changed after all parsing and string
                // building has succeeded.
                baseChatMessage.setmCustom(custom);
                baseChatMessage.setSubject(subject);
                baseChatMessage.setContent(mainPart);
                baseChatMessage.setUrl(url);

                return baseChatMessage;
            }

            /**
             * Passes null through instead of handing it to TextUtils.htmlEncode.
             * StringBuilder.append(null) then writes the text "null" into the markup.
             */
            private static String htmlEncode(String text) {
                return text == null ? null : TextUtils.htmlEncode(text);
            }

            /**
             * The body must exist. Its whole text value becomes the hyperlink text, mirroring
             * buildMessageHyperLinkPacket.
             */
            private ChatMessageHyperLink parseMessageHyperLink(PAPacket packet, ChatMessageHyperLink baseChatMessage) {
                String hyperLinkText = packet.getChild("body").getValue();
                baseChatMessage.setmHyperLinkText(hyperLinkText);
                return baseChatMessage;
            }

            /**
             * Rebuilds the link list from every link child of the body, in order. It always
             * replaces the bean's list: with no link children, an empty list is set rather than
             * null.
             */
            private ChatMessageLink parseMessageLink(PAPacket packet, ChatMessageLink baseChatMessage) {
                List<ChatMessageLink.Link> linkItems = new ArrayList<ChatMessageLink.Link>();
                XmlItem bodyItem = packet.getChild("body");
                List<XmlItem> linkXMLs = bodyItem.getChildList("link");
                if (linkXMLs != null && linkXMLs.size() > 0) {
                    for (int i = 0; i < linkXMLs.size(); i++) {
                        XmlItem linkXML = linkXMLs.get(i);
                        ChatMessageLink.Link linkItem = new ChatMessageLink.Link();
                        linkItem.setmTitle(linkXML.getValue("title"));
                        linkItem.setmDesc(linkXML.getValue("desc"));
                        linkItem.setmAlbum(linkXML.getValue("album"));
                        linkItem.setmUrl(linkXML.getValue("url"));
                        linkItems.add(linkItem);
                    }
                }
                baseChatMessage.setmLinkList(linkItems);
                return baseChatMessage;
            }

            /**
             * All three numeric children must be present and numeric. Float.parseFloat throws
             * NullPointerException on a missing child and NumberFormatException on bad text, and
             * then none of the bean's fields are set.
             */
            private ChatMessageLocation parseMessageLocation(PAPacket packet, ChatMessageLocation baseChatMessage) {
                XmlItem bodyItem = packet.getChild("body");
                String addressInfo = bodyItem.getValue("label");
                // Values are parsed as float, so a written coordinate such as "31.2304" comes back
                // with float precision.
                float latitude = Float.parseFloat(bodyItem.getValue("latitude"));
                float longitude = Float.parseFloat(bodyItem.getValue("longitude"));
                float zoomSize = Float.parseFloat(bodyItem.getValue("scale"));
                baseChatMessage.setmAdressInfo(addressInfo);
                baseChatMessage.setmLatitude(latitude);
                baseChatMessage.setmLongitude(longitude);
                baseChatMessage.setmZoomSize(zoomSize);
                return baseChatMessage;
            }

            /**
             * Reads only the URL path from the body, matching buildMessageVideoPacket.
             */
            private ChatMessageVideo parseMessageVideo(PAPacket packet, ChatMessageVideo baseChatMessage) {
                String mUrlPath = packet.getChild("body").getValue();
                baseChatMessage.setmUrlPath(mUrlPath);
                return baseChatMessage;
            }

            /**
             * Reads only the URL path from the body, matching buildMessageImagePacket.
             */
            private ChatMessageImage parseMessageImage(PAPacket packet, ChatMessageImage baseChatMessage) {
                String mUrlPath = packet.getChild("body").getValue();
                baseChatMessage.setmUrlPath(mUrlPath);
                return baseChatMessage;
            }

            /**
             * Needs both a body and a totalTime property. Integer.parseInt throws
             * NumberFormatException when totalTime is missing or not an integer, for example
             * "3.5".
             */
            private ChatMessageAudio parseMessageAudio(PAPacket packet, ChatMessageAudio baseChatMessage) {
                String mUrlPath = packet.getChild("body").getValue();
                int totalTime = Integer.parseInt(packet.getProperty("totalTime"));
                baseChatMessage.setmUrlPath(mUrlPath);
                baseChatMessage.setmTotalTime(totalTime);
                return baseChatMessage;
            }

            /**
             * The body text becomes the content. The CDATA form used when building does not change
             * the value read here.
             */
            private ChatMessageExtend parseMessageExtend(PAPacket packet, ChatMessageExtend baseChatMessage) {
                baseChatMessage.setMsgContent(packet.getChild("body").getValue());
                return baseChatMessage;
            }

            /**
             * The body is optional here, but the cmdCode property is not.
             */
            private ChatMessageVoip parseMessageVoip(PAPacket packet, ChatMessageVoip baseChatMessage) {
                XmlItem bodyItem = packet.getChild("body");
                // Only a non-empty body is decoded. A missing or empty body leaves the bean's call
                // data unchanged.
                if (bodyItem != null && !TextUtils.isEmpty(bodyItem.getValue())) {
                    baseChatMessage.decode(bodyItem.getValue());
                }

                // Integer.parseInt throws NumberFormatException when cmdCode is absent, after any
                // decode has already run.
                int cmdCode = Integer.parseInt(packet.getProperty("cmdCode"));
                baseChatMessage.setCmdCode(cmdCode);
                return baseChatMessage;
            }

            /**
             * Content type 19. The body text becomes the content; there is no builder for this
             * type.
             */
            private ChatMessageThirdPart parseMessageThirdPart(PAPacket packet, ChatMessageThirdPart baseChatMessage) {
                baseChatMessage.setMsgContent(packet.getChild("body").getValue());
                return baseChatMessage;
            }

            /**
             * Called by parseMessage after every type-specific reader, so these shared fields
             * always come from the packet. It requires a createCST property: Long.valueOf throws
             * NumberFormatException when it is missing or not a number.
             */
            private void fillBaseMessage(BaseChatMessage baseChatMessage, PAPacket packet) {
                String packetId = packet.getAttribute("id");
                String from = packet.getAttribute("from");
                String to = packet.getAttribute("to");
                String createCST = packet.getProperty("createCST");
                String msgFrom = packet.getProperty("msgFrom");
                // createCST is the string that buildBasePacket wrote from getMsgCreateCST, parsed
                // back to a long.
                long millisecond = Long.valueOf(createCST);

                // Every parsed message gets protocol 1 and state 3, whatever values the caller's
                // bean held before.
                int protoType = 1;
                JidManipulator jm = JidManipulator.Factory.create();

                baseChatMessage.setMsgPacketId(packetId);
                baseChatMessage.setMsgFrom(jm.getJid(from));
                baseChatMessage.setMsgTo(jm.getJid(to));
                // msgFrom is present only on group packets, where buildBasePacket writes the
                // sender. It becomes the member id, and one-to-one packets leave the member id
                // unchanged.
                if (!TextUtils.isEmpty(msgFrom)) {
                    baseChatMessage.setMsgMemberId(jm.getJid(msgFrom));
                }
                baseChatMessage.setMsgCreateCST(millisecond);
                baseChatMessage.setMsgProto(protoType);

                // default state
                baseChatMessage.setMsgState(3);
            }

            /**
             * Writes id, from and to, chooses the chat type, and stamps createCST. Group detection
             * compares the server part of the recipient, as returned by getServerName, with the
             * conference host kept by PMDataManager.
             */
            private void buildBasePacket(BaseChatMessage baseChatMessage, PAPacket packet) {

                packet.setPacketID(baseChatMessage.getMsgPacketId());
                packet.addAttribute("from", baseChatMessage.getMsgFrom());
                packet.addAttribute("to", baseChatMessage.getMsgTo());
                String conferenceHost = JidManipulator.Factory.create().getServerName(baseChatMessage.getMsgTo());
                // getConferenceHost() is the receiver of equals, so a recipient with no server
                // part, giving null, simply counts as a direct chat.
                if (PMDataManager.getInstance().getConferenceHost().equals(conferenceHost)) {
                    packet.addAttribute("type", "groupchat");
                    // Group packets repeat the sender in msgFrom, which fillBaseMessage turns into
                    // the member id on the receiving side.
                    packet.setProperty("msgFrom", String.valueOf(baseChatMessage.getMsgFrom()));
                } else {
                    packet.addAttribute("type", "chat");
                }
                // Written as the decimal form of the long time value. For example, 1700000000000
                // becomes "1700000000000".
                packet.setProperty("createCST", String.valueOf(baseChatMessage.getMsgCreateCST()));

            }

            /**
             * The body becomes the content and privateLetterJid is copied. A missing property
             * gives whatever getProperty returns for absent keys.
             */
            private ChatMessageText parseMessageText(PAPacket packet, ChatMessageText baseChatMessage) {
                baseChatMessage.setMsgContent(packet.getChild("body").getValue());
                baseChatMessage.setPrivateJid(packet.getProperty("privateLetterJid"));
                return baseChatMessage;
            }

            /**
             * Reads the url child and, when present, the suspensionurl item values in document
             * order. Without a suspensionurl element, the bean's existing list is kept.
             */
            private BaseChatMessage parseMessageWebView(PAPacket packet, ChatMessageWebView baseChatMessage) {
                XmlItem bodyItem = packet.getChild("body");

                baseChatMessage.setUrl(bodyItem.getValue("url"));

                XmlItem bodyItemSuspension = bodyItem.getChild("suspensionurl");

                // A null child list also leaves the list unchanged, while an empty one sets an
                // empty list.
                if (bodyItemSuspension != null) {
                    List<XmlItem> SuspensionUrlItems = bodyItemSuspension.getChilds();
                    if (SuspensionUrlItems != null) {
                        List<String> SuspensionUrlsList = new ArrayList<String>();
                        for (XmlItem item : SuspensionUrlItems) {
                            SuspensionUrlsList.add(item.getValue());

                        }
                        baseChatMessage.setSuspensionurls(SuspensionUrlsList);
                    }
                }
                return baseChatMessage;
            }

            /**
             * The packet must have a body. The five link fields are copied only when a link child
             * exists; otherwise the bean keeps its previous values.
             */
            private ChatMessageSLink parseMessageSLink(PAPacket packet, ChatMessageSLink baseChatMessage) {
                XmlItem bodyItem = packet.getChild("body");

                XmlItem linkItem = bodyItem.getChild("link");
                // Only the first link child is read, matching the single link that
                // buildMessageSLinkPacket writes.
                if (linkItem != null) {
                    baseChatMessage.setTitle(linkItem.getValue("title"));
                    baseChatMessage.setDesc(linkItem.getValue("desc"));
                    baseChatMessage.setAlbum(linkItem.getValue("album"));
                    baseChatMessage.setUrl(linkItem.getValue("url"));
                    baseChatMessage.setMore(linkItem.getValue("more"));
                }

                return baseChatMessage;
            }

            /**
             * The body text is the string produced by encode() on the sending side, and decode
             * restores the bean from it.
             */
            private ChatMessageForwardSlink parseMessageForwardSlink(PAPacket packet, ChatMessageForwardSlink baseChatMessage) {
                String jsonString = packet.getChild("body").getValue();
                baseChatMessage.decode(jsonString);
                return baseChatMessage;
            }


            /**
             * Maps contentType to a bean class. A null bean gets a new instance of that class. A
             * bean of another class throws IllegalStateException; for example, "1" with a
             * ChatMessageText reports "packet content type is 1, but message is ChatMessageText".
             * The shared fields are filled in after the switch.
             */
            @Override
            public BaseChatMessage parseMessage(PAPacket packet, BaseChatMessage baseChatMessage) {
                String type = packet.getProperty("contentType");
                // A missing or non-numeric contentType makes Integer.parseInt throw
                // NumberFormatException before any bean is touched.
                int contentType = Integer.parseInt(type);

                // The cases follow the same numbers the builders write. Codes with no case here
                // (such as -1, 8 or any unknown value) leave the bean exactly as passed in.
                switch (contentType) {
                    case 0:
                        if (baseChatMessage == null) {
                            baseChatMessage = new ChatMessageText();
                        } else if (!(baseChatMessage instanceof ChatMessageText)) {
                            throw new IllegalStateException(String.format("packet content type is %s, but message is %s"
                                    , contentType, baseChatMessage.getClass().getSimpleName()));
                        }

                        baseChatMessage = parseMessageText(packet, (ChatMessageText) baseChatMessage);

                        break;
                    case 1:
                        if (baseChatMessage == null) {
                            baseChatMessage = new ChatMessageImage();
                        } else if (!(baseChatMessage instanceof ChatMessageImage)) {
                            throw new IllegalStateException(String.format("packet content type is %s, but message is %s"
                                    , contentType, baseChatMessage.getClass().getSimpleName()));
                        }

                        baseChatMessage = parseMessageImage(packet, (ChatMessageImage) baseChatMessage);

                        break;
                    case 2:
                        if (baseChatMessage == null) {
                            baseChatMessage = new ChatMessageAudio();
                        } else if (!(baseChatMessage instanceof ChatMessageAudio)) {
                            throw new IllegalStateException(String.format("packet content type is %s, but message is %s"
                                    , contentType, baseChatMessage.getClass().getSimpleName()));
                        }

                        baseChatMessage = parseMessageAudio(packet, (ChatMessageAudio) baseChatMessage);
                        // Audio and video beans parsed from packets are marked with upload state
                        // 2. The other types leave their upload state as it was.
                        baseChatMessage.setIsUpload(2);
                        break;
                    case 3:
                        if (baseChatMessage == null) {
                            baseChatMessage = new ChatMessageVideo();
                        } else if (!(baseChatMessage instanceof ChatMessageVideo)) {
                            throw new IllegalStateException(String.format("packet content type is %s, but message is %s"
                                    , contentType, baseChatMessage.getClass().getSimpleName()));
                        }

                        baseChatMessage = parseMessageVideo(packet, (ChatMessageVideo) baseChatMessage);
                        baseChatMessage.setIsUpload(2);
                        break;
                    case 4:
                        if (baseChatMessage == null) {
                            baseChatMessage = new ChatMessageLocation();
                        } else if (!(baseChatMessage instanceof ChatMessageLocation)) {
                            throw new IllegalStateException(String.format("packet content type is %s, but message is %s"
                                    , contentType, baseChatMessage.getClass().getSimpleName()));
                        }

                        baseChatMessage = parseMessageLocation(packet, (ChatMessageLocation) baseChatMessage);

                        break;
                    case 7:
                        if (baseChatMessage == null) {
                            baseChatMessage = new ChatMessageLink();
                        } else if (!(baseChatMessage instanceof ChatMessageLink)) {
                            throw new IllegalStateException(String.format("packet content type is %s, but message is %s"
                                    , contentType, baseChatMessage.getClass().getSimpleName()));
                        }

                        baseChatMessage = parseMessageLink(packet, (ChatMessageLink) baseChatMessage);

                        break;
                    case 9:
                        if (baseChatMessage == null) {
                            baseChatMessage = new ChatMessageHyperLink();
                        } else if (!(baseChatMessage instanceof ChatMessageHyperLink)) {
                            throw new IllegalStateException(String.format("packet content type is %s, but message is %s"
                                    , contentType, baseChatMessage.getClass().getSimpleName()));
                        }

                        baseChatMessage = parseMessageHyperLink(packet, (ChatMessageHyperLink) baseChatMessage);

                        break;

                    case 10:
                        if (baseChatMessage == null) {
                            baseChatMessage = new ChatMessageWebView();
                        } else if (!(baseChatMessage instanceof ChatMessageWebView)) {
                            throw new IllegalStateException(String.format("packet content type is %s, but message is %s"
                                    , contentType, baseChatMessage.getClass().getSimpleName()));
                        }
                        baseChatMessage = parseMessageWebView(packet, (ChatMessageWebView) baseChatMessage);
                        break;

                    case 12:
                        if (baseChatMessage == null) {
                            baseChatMessage = new ChatMessageTemplate();
                        } else if (!(baseChatMessage instanceof ChatMessageTemplate)) {
                            throw new IllegalStateException(String.format("packet content type is %s, but message is %s"
                                    , contentType, baseChatMessage.getClass().getSimpleName()));
                        }

                        baseChatMessage = parseMessageTemplate(packet, (ChatMessageTemplate) baseChatMessage);

                        break;
                    case 13:
                        if (baseChatMessage == null) {
                            baseChatMessage = new ChatMessageSLink();
                        } else if (!(baseChatMessage instanceof ChatMessageSLink)) {
                            throw new IllegalStateException(String.format("packet content type is %s, but message is %s"
                                    , contentType, baseChatMessage.getClass().getSimpleName()));
                        }

                        baseChatMessage = parseMessageSLink(packet, (ChatMessageSLink) baseChatMessage);

                        break;
                    case 14:
                        if (baseChatMessage == null) {
                            baseChatMessage = new ChatMessageForwardSlink();
                        } else if (!(baseChatMessage instanceof ChatMessageForwardSlink)) {
                            throw new IllegalStateException(String.format("packet content type is %s, but message is %s"
                                    , contentType, baseChatMessage.getClass().getSimpleName()));
                        }

                        baseChatMessage = parseMessageForwardSlink(packet, (ChatMessageForwardSlink) baseChatMessage);
                        break;

                    case 20:
                        if (baseChatMessage == null) {
                            baseChatMessage = new ChatMessageExtend();
                        } else if (!(baseChatMessage instanceof ChatMessageExtend)) {
                            throw new IllegalStateException(String.format("packet content type is %s, but message is %s"
                                    , contentType, baseChatMessage.getClass().getSimpleName()));
                        }

                        baseChatMessage = parseMessageExtend(packet, (ChatMessageExtend) baseChatMessage);
                        break;

                    case 21:
                        if (baseChatMessage == null) {
                            baseChatMessage = new ChatMessageVoip();
                        } else if (!(baseChatMessage instanceof ChatMessageVoip)) {
                            throw new IllegalStateException(String.format("packet content type is %s, but message is %s"
                                    , contentType, baseChatMessage.getClass().getSimpleName()));
                        }

                        baseChatMessage = parseMessageVoip(packet, (ChatMessageVoip) baseChatMessage);
                        break;

                    // Type 19 is handled only when parsing. The ordering of cases does not matter,
                    // because the switch matches exact values.
                    case 19:
                        if (baseChatMessage == null) {
                            baseChatMessage = new ChatMessageThirdPart();
                        } else if (!(baseChatMessage instanceof ChatMessageThirdPart)) {
                            throw new IllegalStateException(String.format("packet content type is %s, but message is %s"
                                    , contentType, baseChatMessage.getClass().getSimpleName()));
                        }

                        baseChatMessage = parseMessageThirdPart(packet, (ChatMessageThirdPart) baseChatMessage);
                        break;

                }
                // This runs after every type-specific reader, so the packet's id, addresses and
                // timestamp overwrite any that the caller's bean held.
                fillBaseMessage(baseChatMessage, packet);
                return baseChatMessage;
            }
        }

    }

    /**
     * Builds a new packet from the bean; the shared implementation passes null as the packet to
     * reuse.
     */
    PAPacket buildPacket(BaseChatMessage baseChatMessage);

    /**
     * Writes the bean into the given packet, or into a new one when the packet is null, and
     * returns it.
     */
    PAPacket buildPacket(BaseChatMessage baseChatMessage, PAPacket packet);

    /**
     * Parses into a freshly created bean chosen by the packet's contentType.
     */
    BaseChatMessage parseMessage(PAPacket packet);

    /**
     * Parses into the given bean, which must match the packet's contentType, or creates one when
     * it is null.
     */
    BaseChatMessage parseMessage(PAPacket packet, BaseChatMessage baseChatMessage);


}
