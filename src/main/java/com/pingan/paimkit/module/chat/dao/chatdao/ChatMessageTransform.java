/*
 * Converts chat message beans to and from the single body string kept for each message, mostly as
 * JSON. getBodyContent picks a writer by the message's runtime type and returns the string.
 * processBodyContent picks the matching reader and copies the string's fields onto a bean that
 * already exists. createBaseChatMessage supplies that bean from an integer type code, so a caller
 * first creates the bean and then fills its body. Each writer and reader pair uses the same keys,
 * and JSON errors are printed and swallowed rather than thrown.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.text.TextUtils;

import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageAudio;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageCallLog;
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
import com.pingan.paimkit.module.chat.bean.message.ChatMessageTietu;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageVcard;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageVideo;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageVoip;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageWebView;
import com.pingan.paimkit.module.chat.bean.message.model.ChatTemplateMenu;
import com.pingan.paimkit.module.chat.bean.message.model.PublicAccountLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息数据库转换类
 */
public class ChatMessageTransform {
    private static String TAG = ChatMessageTransform.class.getSimpleName();
    private static final String TOTAL_TIME = "total_time";
    private static final String ORG_NICK_NAME = "org_nick_name";
    private static final String ORG_JID = "org_jid";
    private static final String RETRANSMIT = "retransmit";

    /**
     * Keys shared by the image, audio and video writers and readers. Renaming one means bodies
     * already written with the old key read back as an empty string for the paths and 0 for the
     * state.
     */
    private static final String URL_PATH = "url_path";
    private static final String LOCAL_PATH = "local_path";
    private static final String NET_TRANS_STATE = "net_trans_state";

    /**
     * Key of the only field in a text message body, written by msgText2Json and read by
     * json2MsgText.
     */
    private static final String MSG_CONTENT = "msg_content";
    private static final String PRIVATELETTER_JID = "privateLetterJid";

    /**
     * Keys of the ChatMessageSLink body. The writer takes the values from the message's
     * PublicAccountLink, while the reader sets them directly on the message.
     */
    private static final String MSG_SLINK_TITLE = "msg_slink_title";
    private static final String MSG_SLINK_DESC = "msg_slink_desc";
    private static final String MSG_SLINK_ALBUM = "msg_slink_album";
    private static final String MSG_SLINK_URL = "msg_slink_url";
    private static final String MSG_SLINK_MORE = "msg_slink_more";

    /**
     * Web view body shape: a top-level "url" string and a "suspensionurl" array of objects, each
     * holding one "item" string.
     */
    private static final String MSG_WEBVIEW_SUSPENSIONURL = "suspensionurl";
    private static final String MSG_WEBVIEW_ITEM = "item";
    private static final String MSG_WEBVIEW_URL = "url";

    /**
     * Table name given to the constructor; none of the static conversion methods read it.
     */
    public String mTableName;

    public ChatMessageTransform(String tablename) {
        mTableName = tablename;
    }

    // 根据消息类型，处理消息体字段
    public static void processBodyContent(BaseChatMessage msg, String bodyContent) {
        // A null or empty body, or a null message, returns at once and leaves the bean with
        // whatever values it already had.
        if (TextUtils.isEmpty(bodyContent) || msg == null)
            return;
        // Only the first branch whose instanceof test passes runs, so the order of the tests
        // decides which reader a bean gets. A bean whose type matches no branch is left unchanged.
        if (msg instanceof ChatMessageAudio) {
            ChatMessageAudio msgBody = (ChatMessageAudio) msg;
            json2MsgAudio(bodyContent, msgBody);
        } else if (msg instanceof ChatMessageHyperLink) {
            ChatMessageHyperLink msgBody = (ChatMessageHyperLink) msg;
            // Hyperlink bodies are the raw text rather than JSON, matching getBodyContent, which
            // returns getmHyperLinkText as is.
            msgBody.setmHyperLinkText(bodyContent);
        } else if (msg instanceof ChatMessageImage) {
            ChatMessageImage msgBody = (ChatMessageImage) msg;
            json2MsgImage(bodyContent, msgBody);
        } else if (msg instanceof ChatMessageLink) {
            ChatMessageLink msgBody = (ChatMessageLink) msg;
            json2MsgLink(bodyContent, msgBody);
        } else if (msg instanceof ChatMessageLocation) {
            ChatMessageLocation msgBody = (ChatMessageLocation) msg;
            json2MsgLocation(bodyContent, msgBody);
        } else if (msg instanceof ChatMessageMenuEvent) {
            ChatMessageMenuEvent msgBody = (ChatMessageMenuEvent) msg;
            // Menu event bodies are also stored as raw text with no JSON parsing.
            msgBody.setMsgContent(bodyContent);
        } else if (msg instanceof ChatMessageTemplate) {
            ChatMessageTemplate msgBody = (ChatMessageTemplate) msg;
            json2MsgTemplate(bodyContent, msgBody);
        } else if (msg instanceof ChatMessageText) {
            ChatMessageText msgBody = (ChatMessageText) msg;
            json2MsgText(bodyContent, msgBody);
        } else if (msg instanceof ChatMessageTietu) {
            ChatMessageTietu msgBody = (ChatMessageTietu) msg;
            // Tietu bodies are raw text too; on the write side the value comes from getTieTuImage.
            msgBody.setmTieTuImage(bodyContent);
        } else if (msg instanceof ChatMessageVcard) {
            ChatMessageVcard msgBody = (ChatMessageVcard) msg;
            json2MsgVcard(bodyContent, msgBody);
        } else if (msg instanceof ChatMessageVideo) {
            ChatMessageVideo msgBody = (ChatMessageVideo) msg;
            json2Video(bodyContent, msgBody);
        } else if (msg instanceof ChatMessageWebView) {
            ChatMessageWebView msgBody = (ChatMessageWebView) msg;
            json2WebView(bodyContent, msgBody);
        } else if (msg instanceof ChatMessageSLink) {
            ChatMessageSLink msgBody = (ChatMessageSLink) msg;
            json2SLink(bodyContent, msgBody);
        }

    }

    // ChatMessageWebView
    private static void json2WebView(String bodyContents, ChatMessageWebView msgBody) {

        JSONObject jsonObject;
        try {
            // A string that is not a JSON object throws here, before any setter runs, so the bean
            // keeps its previous values.
            jsonObject = new JSONObject(bodyContents);
            msgBody.setUrl(jsonObject.optString(MSG_WEBVIEW_URL));
            // optJSONArray gives null when the key is missing or not an array, and then the bean's
            // existing list is left as it was. For example,
            // {"url":"u","suspensionurl":[{"item":"a"},{"item":"b"}]} sets url "u" and the list
            // [a, b].
            JSONArray array = jsonObject.optJSONArray(MSG_WEBVIEW_SUSPENSIONURL);
            if (array != null) {
                List<String> suspensionUrls = new ArrayList<String>();
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws for an element that is not an object. The new list is
                    // then never handed to the bean, while the url set above stays.
                    JSONObject item = array.getJSONObject(i);
                    suspensionUrls.add(item.optString(MSG_WEBVIEW_ITEM));
                }
                msgBody.setSuspensionurls(suspensionUrls);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void json2MsgText(String bodyContents, ChatMessageText msgBody) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(bodyContents);
            // optString yields "" when msg_content is missing, so a body of {} sets empty content
            // rather than null.
            msgBody.setMsgContent(jsonObject.optString(MSG_CONTENT));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void json2Video(String bodyContents, ChatMessageVideo msgBody) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(bodyContents);
            // optString returns "" for a missing path, and optInt returns 0 for a missing or
            // non-numeric state. For example, {"url_path":"a"} gives url "a", local path "" and
            // state 0.
            msgBody.setmUrlPath(jsonObject.optString(URL_PATH));
            msgBody.setmLocalPath(jsonObject.optString(LOCAL_PATH));
            msgBody.setNetTransStatus(jsonObject.optInt(NET_TRANS_STATE));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void json2MsgVcard(String bodyContents, ChatMessageVcard msgBody) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(bodyContents);
            // The vcard keys are string literals here and in msgVcard2Json, so both places must
            // change together.
            msgBody.setmJid(jsonObject.optString("jid"));
            msgBody.setmHeartId(jsonObject.optString("hid"));
            msgBody.setmNickName(jsonObject.optString("nickname"));
            msgBody.setmAlbum(jsonObject.optString("album"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void json2MsgTemplate(String bodyContents, ChatMessageTemplate msgBody) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(bodyContents);
            msgBody.setSubject(jsonObject.optString("subject"));
            msgBody.setContent(jsonObject.optString("mainpart"));
            msgBody.setUrl(jsonObject.optString("url"));
            // "menus" is read as text. If it holds a JSON array, optString returns that array's
            // text, which getArrayList parses again; a missing key gives "" and so an empty menu
            // list.
            msgBody.setListmenus(getArrayList(jsonObject.optString("menus")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void json2MsgLocation(String bodyContents, ChatMessageLocation msgBody) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(bodyContents);
            // optDouble returns NaN for a missing or non-numeric key, and the cast keeps NaN. A
            // body without "scale" therefore sets a NaN zoom size.
            msgBody.setmZoomSize((float) jsonObject.optDouble("scale"));
            msgBody.setmLatitude((float) jsonObject.optDouble("latitude"));
            msgBody.setmLongitude((float) jsonObject.optDouble("longitude"));
            msgBody.setmAdressInfo(jsonObject.optString("label"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void json2MsgLink(String bodyContents, ChatMessageLink msgBody) {
        JSONArray jsonArray = null;
        try {
            // Link bodies are a JSON array, not an object. A string that is not an array throws
            // here, before the bean's list is cleared.
            jsonArray = new JSONArray(bodyContents);
            List<ChatMessageLink.Link> mLinkList = msgBody.getmLinkList();
            // The bean's own list is cleared and refilled in place, so parsing twice does not
            // duplicate links. If an element fails mid-loop, the links already added stay and the
            // rest are lost.
            mLinkList.clear();
            for (int i = 0; i < jsonArray.length(); i++) { // 遍历JSONArray
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ChatMessageLink.Link linkItem = new ChatMessageLink.Link();
                linkItem.setmTitle(jsonObject.optString("title"));
                linkItem.setmDesc(jsonObject.optString("desc"));
                linkItem.setmAlbum(jsonObject.optString("album"));
                linkItem.setmUrl(jsonObject.optString("url"));
                mLinkList.add(linkItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void json2MsgImage(String bodyContents, ChatMessageImage msgBody) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(bodyContents);
            msgBody.setmUrlPath(jsonObject.optString(URL_PATH));
            msgBody.setmLocalPath(jsonObject.optString(LOCAL_PATH));
            msgBody.setNetTransStatus(jsonObject.optInt(NET_TRANS_STATE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void json2MsgAudio(String bodyContents, ChatMessageAudio msgBody) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(bodyContents);
            // Same keys and defaults as the image and video readers: "" for missing paths and 0
            // for a missing state.
            msgBody.setmUrlPath(jsonObject.optString(URL_PATH));
            msgBody.setmLocalPath(jsonObject.optString(LOCAL_PATH));
            msgBody.setNetTransStatus(jsonObject.optInt(NET_TRANS_STATE));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void json2SLink(String bodyContents, ChatMessageSLink msgBody) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(bodyContents);
            // Missing keys become "", so a partial SLink body still sets all five fields.
            msgBody.setTitle(jsonObject.optString(MSG_SLINK_TITLE));
            msgBody.setDesc(jsonObject.optString(MSG_SLINK_DESC));
            msgBody.setAlbum(jsonObject.optString(MSG_SLINK_ALBUM));
            msgBody.setUrl(jsonObject.optString(MSG_SLINK_URL));
            msgBody.setMore(jsonObject.optString(MSG_SLINK_MORE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getBodyContent(BaseChatMessage msg) {
        // A null message yields an empty string, while a bean that matches no branch falls through
        // to null at the end, so callers must handle both results.
        if (msg == null)
            return "";
        // The branch order mirrors processBodyContent, so a bean is written and read by the same
        // pair of methods.
        if (msg instanceof ChatMessageAudio) {
            ChatMessageAudio msgBody = (ChatMessageAudio) msg;
            return msgAudio2Json(msgBody);
        } else if (msg instanceof ChatMessageHyperLink) {
            ChatMessageHyperLink msgBody = (ChatMessageHyperLink) msg;
            return msgBody.getmHyperLinkText();
        } else if (msg instanceof ChatMessageImage) {
            ChatMessageImage msgBody = (ChatMessageImage) msg;
            return msgImage2Json(msgBody);
        } else if (msg instanceof ChatMessageLink) {
            ChatMessageLink msgBody = (ChatMessageLink) msg;
            return msgLink2Json(msgBody);
        } else if (msg instanceof ChatMessageLocation) {
            ChatMessageLocation msgBody = (ChatMessageLocation) msg;
            return msgLocation2Json(msgBody);
        } else if (msg instanceof ChatMessageMenuEvent) {
            ChatMessageMenuEvent msgBody = (ChatMessageMenuEvent) msg;
            return msgBody.getMsgContent();
        } else if (msg instanceof ChatMessageTemplate) {
            ChatMessageTemplate msgBody = (ChatMessageTemplate) msg;
            return msgTemplate2Json(msgBody);
        } else if (msg instanceof ChatMessageText) {
            ChatMessageText msgBody = (ChatMessageText) msg;
            return msgText2Json(msgBody);
        } else if (msg instanceof ChatMessageTietu) {
            ChatMessageTietu msgBody = (ChatMessageTietu) msg;
            return msgBody.getTieTuImage();
        } else if (msg instanceof ChatMessageVcard) {
            ChatMessageVcard msgBody = (ChatMessageVcard) msg;
            return msgVcard2Json(msgBody);
        } else if (msg instanceof ChatMessageVideo) {
            ChatMessageVideo msgBody = (ChatMessageVideo) msg;
            return msgVideo2Json(msgBody);
        } else if (msg instanceof ChatMessageWebView) {
            ChatMessageWebView msgBody = (ChatMessageWebView) msg;
            return msgWebView2Json(msgBody);
        } else if (msg instanceof ChatMessageSLink) {
            ChatMessageSLink msgBody = (ChatMessageSLink) msg;
            return msgSLink2Json(msgBody);
        }
        return null;
    }

    private static String msgWebView2Json(ChatMessageWebView msgBody) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null url or a null list leaves its key out. On reading back, json2WebView then
            // sets "" for the url and keeps the bean's existing list.
            if (msgBody.getUrl() != null) {
                jsonObject.put(MSG_WEBVIEW_URL, msgBody.getUrl());
            }
            if (msgBody.getSuspensionurls() != null) {
                JSONArray array = new JSONArray();
                // Each string is wrapped as {"item": s}, the shape json2WebView unwraps.
                for (String s : msgBody.getSuspensionurls()) {
                    JSONObject item = new JSONObject();
                    item.put(MSG_WEBVIEW_ITEM, s);
                    array.put(item);
                }
                jsonObject.put(MSG_WEBVIEW_SUSPENSIONURL, array);
            }
        } catch (JSONException e) {
            return null;
        }
        return jsonObject.toString();
    }

    private static String msgSLink2Json(ChatMessageSLink msgBody) {
        JSONObject jsonObject = new JSONObject();
        try {
            PublicAccountLink apLink = msgBody.getPublicAccountLink();
            // Without a PublicAccountLink there is nothing to write, and the method returns null,
            // the same result as a JSON failure.
            if (apLink == null)
                return null;
            jsonObject.put(MSG_SLINK_TITLE, apLink.getTitle());
            jsonObject.put(MSG_SLINK_DESC, apLink.getDesc());
            jsonObject.put(MSG_SLINK_ALBUM, apLink.getAlbum());
            jsonObject.put(MSG_SLINK_URL, apLink.getUrl());
            jsonObject.put(MSG_SLINK_MORE, apLink.getMore());

        } catch (JSONException e) {
            return null;
        }
        return jsonObject.toString();
    }

    private static String msgText2Json(ChatMessageText msgBody) {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key that is put with a null value, so null content writes {} and
            // reads back as "".
            jsonObject.put(MSG_CONTENT, msgBody.getMsgContent());
        } catch (JSONException e) {
            return null;
        }
        return jsonObject.toString();
    }


    private static String msgVideo2Json(ChatMessageVideo msgBody) {
        JSONObject jsonObject = new JSONObject();

        try {
            // On failure the video writer returns null, while the image and audio writers return
            // the partly filled object instead.
            jsonObject.put(URL_PATH, msgBody.getmUrlPath());
            jsonObject.put(LOCAL_PATH, msgBody.getmLocalPath());
            jsonObject.put(NET_TRANS_STATE, msgBody.getNetTransStatus());
        } catch (JSONException e) {
            return null;
        }
        return jsonObject.toString();
    }

    private static String msgVcard2Json(ChatMessageVcard msgBody) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null getter result drops that key, and json2MsgVcard then reads it back as "".
            jsonObject.put("jid", msgBody.getmJid());
            jsonObject.put("hid", msgBody.getmHeartId());
            jsonObject.put("nickname", msgBody.getmNickName());
            jsonObject.put("album", msgBody.getmAlbum());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject.toString();

    }

    private static String msgTemplate2Json(ChatMessageTemplate msgBody) {
         JSONObject jsonObject = new JSONObject();
         try {
         jsonObject.put("subject", msgBody.getSubject());
         jsonObject.put("mainpart", msgBody.getContent());
         jsonObject.put("url", msgBody.getUrl());
         // Whatever getMenus returns is stored under "menus". On the way back, json2MsgTemplate
         // reads the value as text, and getArrayList needs it to parse as a JSON array of menu
         // objects.
         jsonObject.put("menus", msgBody.getMenus());
         } catch (JSONException e) {
         e.printStackTrace();
         return null;
         }
         return jsonObject.toString();

    }

    private static String msgLocation2Json(ChatMessageLocation msgBody) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("label", msgBody.getmAdressInfo());
            // A NaN coordinate, such as json2MsgLocation sets for a missing key, makes put throw
            // JSONException, so the whole body becomes null.
            jsonObject.put("latitude", msgBody.getmLatitude());
            jsonObject.put("longitude", msgBody.getmLongitude());
            jsonObject.put("scale", msgBody.getmZoomSize());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject.toString();
    }

    private static String msgLink2Json(ChatMessageLink msgBody) {
        JSONArray jsonArray = null;
        try {
            // Any Exception is caught, including a null link list. The items added so far are
            // still returned as array text, so an empty or null list gives "[]".
            jsonArray = new JSONArray();
            List<ChatMessageLink.Link> mLinkList = msgBody.getmLinkList();
            for (int i = 0; i < mLinkList.size(); i++) {
                JSONObject item = new JSONObject();
                ChatMessageLink.Link link = mLinkList.get(i);
                // The link item keys must match those read in json2MsgLink: title, desc, album and
                // url.
                item.put("title", link.getTitle());
                item.put("desc", link.getDesc());
                item.put("album", link.getAlbum());
                item.put("url", link.getUrl());
                jsonArray.put(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    private static String msgImage2Json(ChatMessageImage msgBody) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(URL_PATH, msgBody.getmUrlPath());
            jsonObject.put(LOCAL_PATH, msgBody.getmLocalPath());
            // On a JSON failure this method still returns the object as built so far rather than
            // null.
            jsonObject.put(NET_TRANS_STATE, msgBody.getNetTransStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private static String msgAudio2Json(ChatMessageAudio msgBody) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(URL_PATH, msgBody.getmUrlPath());
            jsonObject.put(LOCAL_PATH, msgBody.getmLocalPath());
            // Same layout as the image and video writers, so all three media types share one
            // reader shape.
            jsonObject.put(NET_TRANS_STATE, msgBody.getNetTransStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Maps a type code to an empty bean of that type. Codes with no case, such as 11, 15 to 18 or
     * any negative other than -1, fall to the default ChatMessageText, so the result is never
     * null. For example, 13 returns a ChatMessageSLink, which processBodyContent then fills
     * through json2SLink.
     */
    public static BaseChatMessage createBaseChatMessage(int MsgType) {
        BaseChatMessage msgModel = null;
        switch (MsgType) {
            case -1:
                msgModel = new ChatMessageNotice();
                break;
            case 0:

                msgModel = new ChatMessageText();

                break;
            case 1:

                msgModel = new ChatMessageImage();

                break;
            case 2:

                msgModel = new ChatMessageAudio();

                break;
            case 3:

                msgModel = new ChatMessageVideo();

                break;
            case 4:

                msgModel = new ChatMessageLocation();

                break;
            case 5:

                msgModel = new ChatMessageVcard();

                break;
            case 6:

                msgModel = new ChatMessageTietu();

                break;
            case 7:

                msgModel = new ChatMessageLink();

                break;
            case 8:

                msgModel = new ChatMessageMenuEvent();

                break;
            case 9:
                msgModel = new ChatMessageHyperLink();

                break;
            case 10:
                msgModel = new ChatMessageWebView();

                break;
            case 12:

                msgModel = new ChatMessageTemplate();

                break;
            case 13:
                msgModel = new ChatMessageSLink();

                break;
            case 14:
                msgModel = new ChatMessageForwardSlink();
                break;
            case 19:
                msgModel = new ChatMessageThirdPart();
                break;
            case 20:
                msgModel = new ChatMessageExtend();
                break;
            case 21:
                msgModel = new ChatMessageVoip();
                break;
            case 22:
                msgModel = new ChatMessageCallLog();
                break;
            default:
                msgModel = new ChatMessageText();

                break;
        }
        return msgModel;
    }

    private static List<ChatTemplateMenu> getArrayList(String JSONArrayStr) {
        // The list is created first, so an empty or non-array string still returns an empty list
        // rather than null: the JSONArray constructor throws, and the catch falls through to the
        // return.
        List<ChatTemplateMenu> list = new ArrayList<ChatTemplateMenu>();
        JSONObject jsonobject = null;
        ChatTemplateMenu menu = null;
        try {
            JSONArray jsonArray = new JSONArray(JSONArrayStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not an object throws and ends the loop, and menus parsed
                // before it are kept. Missing keys become "". For example,
                // [{"linkname":"a","urlnew":"b"}] gives one menu whose color is "".
                jsonobject = jsonArray.getJSONObject(i);
                menu = new ChatTemplateMenu();
                menu.setLinkname(jsonobject.optString("linkname"));
                menu.setUrlnew(jsonobject.optString("urlnew"));
                menu.setColor(jsonobject.optString("color"));
                list.add(menu);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
