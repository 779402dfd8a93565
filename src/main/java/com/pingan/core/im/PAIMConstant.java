/*
 * Collects the string literals the IM client works with when building or reading XMPP stanzas:
 * element and attribute names, namespace URIs, attribute values, message property keys,
 * content-type codes and configuration keys. Every field sits in an interface, so each is
 * implicitly public, static and final. Being compile-time constants, they are copied into the
 * classes that use them, so changing a value means recompiling those classes. The nested
 * interfaces group names by where they appear in a stanza. The same literal can occur in several
 * groups, so a lookup by value can match more than one name.
 */
package com.pingan.core.im;

/**
 * Holds only constants. Code can implement it to use the names unqualified, or reach them by path,
 * as in PAIMConstant.PacketType.Attribute.TYPE.
 */
public interface PAIMConstant {

    interface Xmlns {
        /**
         * The standard XMPP client namespace.
         */
        String JABBER_CLIENT = "jabber:client";
    }

    /**
     * Namespace URIs for IQ queries and extensions. The paic: entries are private namespaces
     * alongside the jabber: and protocol URIs, so the full string must be compared; for example,
     * PAIC_IQ_ROSTER and JABBER_IQ_ROSTER differ only in their prefix.
     */
    interface NameSpace {
        String PAIC_IQ_ROSTER ="paic:iq:roster" ;
        String JABBER_IQ_ROSTER ="jabber:iq:roster" ;
        String PAIC_IQ_PUBLICSEARCH ="paic:iq:publicsearch" ;
        String PAIC_IQ_PUBLICALBUM ="paic:iq:publicalbum" ;
        String PAIC_IQ_PUBLICLIST ="paic:iq:publiclist" ;
        String PAIC_IQ_PUBLICLINK ="paic:iq:publiclink" ;
        String PAIC_IQ_PHONECONTACT ="paic:iq:phonecontact" ;
        String PAIC_IQ_QUERYUSER ="paic:iq:queryuser" ;
        String JABBER_IQ_REGISTER ="jabber:iq:register" ;
        String PAIC_IQ_VIDEOTALK ="paic:iq:videotalk" ;
        String PAIC_IQ_MUCLISTQUERY ="paic:iq:muclistquery" ;
        String PAIC_IQ_MUCINFOQUERY ="paic:iq:mucinfoquery" ;
        String PAIC_IQ_NODEREQUEST ="paic:iq:nodeRequest" ;
        /**
         * This and MUC_ADMIN are the multi-user chat owner and admin namespaces. They must match
         * the server's strings exactly, fragment included.
         */
        String MUC_OWNER ="http://jabber.org/protocol/muc#owner" ;
        String PAIC_IQ_LOGIN ="paic:iq:login" ;
        String PAIC_IQ_EDITUSER ="paic:iq:edituser" ;
        String PAIC_IQ_LOGOUT ="paic:iq:logout" ;
        String MUC_ADMIN ="http://jabber.org/protocol/muc#admin" ;
        String PAIC_IQ_UPLOADMUCPORTRAIT ="paic:iq:uploadmucportrait" ;
        String PAIC_IQ_DOWNLOADMUCPORTRAIT ="paic:iq:downloadmucportrait" ;
        String PAIC_IQ_REQUESTTOKEN ="paic:iq:requesttoken" ;
        String PAIC_IQ_OFFLINEMESSAGE = "paic:iq:offlinemessage";
        String XMLNS_XMPP_PROPERTIES = "http://www.jivesoftware.com/xmlns/xmpp/properties";
        String URN_XMPP_PING = "urn:xmpp:ping";
        String PAIC_MSG_UPDATE = "paic:msg:update";
    }

    /**
     * Local names of query child elements. Casing is mixed, as in "query" against "MucListQuery".
     * XML names are case-sensitive, so each must be written exactly as shown.
     */
    interface QueryType {
        String QUERY = "query";
        String LINK = "link";
        String MUC_LIST_QUERY = "MucListQuery";
        String MUC_INFO_QUERY = "MucInfoQuery";
        String NODE_REQUEST = "nodeRequest";
        String MUC_PORTRAIT = "MUCPortrait";
        String REQTOKEN = "ReqToken";
        String PROPERTIES = "properties";
        String PING = "ping";
    }

    interface PacketType {
        String IQ = "iq";
        String PRESENCE = "Presence";
        String MESSAGE = "message";
        String STATUS = "status";

        /**
         * CHANNEL is an attribute beyond the usual type, to, from and id of a stanza.
         */
        interface Attribute {
            String TYPE = "type";
            String TO = "to";
            String FROM = "from";
            String ID = "id";
            String CHANNEL = "channel";

            /**
             * SET, GET, RESULT and ERROR are the XMPP IQ type values, and CHAT and GROUPCHAT are
             * message types. The remaining entries are local values.
             */
            interface Value {
                String SET = "set";
                String GET = "get";
                String RESULT = "result";
                String CHAT = "chat";
                String GROUPCHAT = "groupchat";
                String ERROR = "error";
                String LOCAL_CONTACT_ONCHANGE ="local_contact_onchange";
                /**
                 * CHANNEL_HTTP and CHANNEL_TCP hold the same strings as
                 * PAXmlItem.Value.ANDROID_PUSH_TYPE_HTTP and ANDROID_PUSH_TYPE_TCP, so a
                 * comparison against either pair gives the same result.
                 */
                String CHANNEL_HTTP = "http";
                String CHANNEL_TCP = "tcp";
                // 真正的网络状态改变
                String NETWORK = "network";
            }
        }
    }

    /**
     * X is the extension element name, and NameSpace holds the multi-user chat URIs. MUC_AND_USER
     * is the same string as PAXmlItem.Attribute.Value.MUC_USER.
     */
    interface PAPacketExtension {
        String X = "x";

        interface NameSpace {
            String MUC = "http://jabber.org/protocol/muc";
            String MUC_AND_USER = "http://jabber.org/protocol/muc#user";
            String JABBER_X_CONFERENCE = "jabber:x:conference";
        }
    }

    /**
     * Keys of properties attached to a message, not XML element names. CREATE_CST is the same
     * string as PAXmlItem.CREATE_CST, so either constant names that key.
     */
    interface MessageProperty {
        String ID = "msgId";
        String PROTO = "msgProto";
        String CREATE_CST = "createCST";
        String FROM = "msgFrom";
        String TO = "msgTo";
        String CONTENT_TYPE = "contentType";
        String MSGTYPE = "msgType";
        String STATE = "state";
        String TOTAL_TIME = "totalTime";
        String ORIGIN = "origin";
        String ORIGINJID = "originJid";
        String RETRANSMIT = "retransmit";
        String SOURCE_MSG = "sourceMsg";
        String SOURCE_MSG_BODY = "sourceMsgBody";
        String SOURCE_MSG_ID = "sourceMsgId";
        String SOURCE_MSG_FROM = "sourceMsgJid";
        String SOURCE_MSG_TYPE = "contentType";
        String EXTPROPERTY = "extProperty";
        String EXPERTTAG = "expertTag";
        String GROUPOWNER="groupOwner";
        String MSGTIME="msgtime";
        String PRIVATE_LETTER_JID = "privateLetterJid";
        String GIFNAME = "gifName";
        String ISGIF = "isGif";

        interface Type {
            /**
             * The only property value type defined here.
             */
            String STRING = "string";
        }

        /**
         * Declared after the nested Type interface but still a member of MessageProperty, so it is
         * referenced as MessageProperty.AUDIO_PARTITIONS.
         */
        String AUDIO_PARTITIONS = "partitions";
    }

    /**
     * Element names inside stanza payloads. ITEM and ITEM_PUBLIC differ only in case, "item"
     * against "Item", and so name different elements. X is the same string as PAPacketExtension.X.
     */
    interface PAXmlItem {
        String BODY = "body";
        String STATE = "state";
        String TOUSER = "touser";
        String MSGID = "msgID";
        String ITEM = "item";
        String ITEM_PUBLIC = "Item";
        String GROUP = "group";
        String CONTACT = "contact";
        String PHONE = "phone";
        String X = "x";
        String FIELD = "field";
        String VALUE = "value";
        String INVITE = "invite";
        String REASON = "reason";
        String ACTION="action";
        String DECLINE="decline";
        String LABEL="label";
        String LATITUDE="latitude";
        String LONGITUDE="longitude";
        String SCALE="scale";
        String JID="jid";
        String HID="hid";
        String NICK_NAME="nickname";
        String ALBUM="album";
        String ERROR = "error";
        String CONTENT_TYPE = "contentType";

        String PROPERTIES="properties";
        String PROPERTY="property";
        String NAME="name";

        String ACCESSTOKEN="accesstoken";
        String CODE="code";
        String TOKEN = "token";
        String ALBUM_URL = "albumurl";
        String OFFLINE_MESSAGE = "offlinemessage";
        String FRIENDSESSION = "friendsession";
        String MESSAGE_NUM = "messagenum";
        //公众号
        String QTYPE="qtype";
        String KEY_WORD="KeyWord";
        String OFFSET="Offset";
        String FETCH_COUNT="FetchCount";
        String PUBLIC_ACC_ID="PublicAccID";
        String USER_ID="UserID";
        String PUBLIC_ACTION="Action";
        String OPTYPE="optype";
        String QVALUE="qvalue";
        String METHOD="method";
        String MOBILE_PHONE="mobilephone";
        String OTP_CODE="otpcode";
        String RESOURCE="resource";
        String PUSH_ID="pushid";
        String DEVICE_ID="deviceid";
        String USER_TYPE="usertype";
        String IS_AGREE="isagree";

        String SOURCESYS="sourcesys";
        String PASSWORD="password";
        String UM="um";
        String OPPOSITE_USER="oppositeuser";
        String MUC_ID="MucID";
        String MUC_EXT="MucExt";
        String ROOM_TYPE="roomType";
        String NODE_NAME="nodeName";
        String USER_NAME="username";
        String RN="rn";
        String NEW_PASSWORD="newpassword";
        String REAL_NAME="realname";
        String EMAIL="email";
        String SIGNATURE="signature";
        String SEX="sex";
        String REGION="region";
        String HEART_ID="heartid";
        String PORTRAIT_URL="portraitUrl";
        String ROOM_ID="roomId";
        String PROVIDER="provider";
        String OP_TYPE="OpType";
        String DATE_TIME="datetime";
        String LINK="link";
        String CREATE_CST="createCST";
        String PUBLIC_LIST="PublicList";
        String MUC_LIST="MucList";
        String MUC_ITEM="MucItem";
        String NOTIFY="notify";
        String ANDROID_PUSH_TYPE="AndroidPushType";

        /**
         * Fixed values placed in payload elements. Many are numeric codes kept as strings, so they
         * must be compared with equals. What the individual digits stand for is not set out here.
         */
        interface Value {
            String RESPONSE_RECIPT ="1";
            String FRIENDS ="friends";
            String BLACKLIST ="blacklist";
            String STRANGERS ="strangers";
            /**
             * Same URI as PAXmlItem.Attribute.Value.MUC_ROOM_CONFIG, so either constant yields the
             * same string.
             */
            String MUC_ROOM_CONFIG ="http://jabber.org/protocol/muc#roomconfig";
            String INVITE_YOU = "invite you";
            String KICK_OUT = "kick out";
            String LEAVE_ROOM = "leaveRoom";
            String NORMAL = "normal";
            String QUERY = "query";
            String UNSUBSCRIBE = "unsubscribe";
            String SUBSCRIBE="subscribe";

            String REQUEST_CODE= "requestCode";
            String USER_TYPE_DEFAULT ="0";
            String IS_AGREE_DEFAULT ="Y";
            String ASK ="ask";
            String AGREE ="agree";
            String DENY ="deny";
            String MOBILE_PHONE_AND_ALBUM_URL ="MobilePhone;AlbumUrl";
            String ROOM_TYPE_DEFAULT ="1";
            String SOURCESYS_DEFAULT ="10000";
            String SOURCESYS_HEART ="06";
            String SOURCESYS_PHONE ="05";
            String SOURCESYS_MO ="10004";
            String SOURCESYS_LOGIN_TOKEN ="08";
            String OPTYPE_LOGOUT ="1";
            /**
             * An opaque default kept as a string. Nothing here gives it a meaning beyond its name.
             */
            String RN_DEFAULT ="84641";
            String PINGAN ="pingan";
            String OP_TYPE_DEFAULE ="0";
            String OFFLINE_MESSAGE_DEFAULT = "0";
            /**
             * A string, not a number. To use it as a limit a caller must parse it, because a text
             * comparison would order "10000" before "9999".
             */
            String MESSAGE_NUM_MAX = "9999";

         // 文字
            String CONTENT_TYPE_TEXT = "0";
         // 图片url
            String CONTENT_TYPE_IMG = "1";
         // amr语音
            String CONTENT_TYPE_AUDIO = "2";
         // 视频小视频
            String CONTENT_TYPE_VIDEO = "3";
            String CONTENT_TYPE_LOCATION = "4";
         // 名片
            String CONTENT_TYPE_VCARD = "5";
         // 图文混排图
            String CONTENT_TYPE_MIMG = "6";
         // 公众号：外链类消息
            String CONTENT_TYPE_LINK = "7";
         // 公众号：菜单事件类消息
            String CONTENT_TYPE_MENUEVENT = "8";
            String CONTENT_TYPE_GROUPCHAT_HREF = "9";
            /**
             * The highest content-type code and the only one with two characters. Matching on the
             * first character alone would mistake it for CONTENT_TYPE_IMG "1", so the whole string
             * must be compared.
             */
            String CONTENT_TYPE_CHAT_WEBVIEW = "10";

         // push 通道
            String ANDROID_PUSH_TYPE_HTTP = "http";
            String ANDROID_PUSH_TYPE_TCP = "tcp";
        }

        /**
         * Attribute names on payload elements. TYPE, TO, FROM and ID repeat the strings in
         * PacketType.Attribute, so the two groups are interchangeable for those names.
         */
        interface Attribute {
            String XMLNS = "xmlns";
            String JID = "jid";
            String NAME = "name";
            String SUBSCRIPTION = "subscription";
            String CODE = "code";
            String VAR = "var";
            String TO = "to";
            String FROM = "from";
            String NICK = "nick";
            String ROLE = "role";
            String TYPE = "type";
            String ID = "id";

            /**
             * Attribute values, including the data-form type, hidden field and field names used to
             * build a room configuration form.
             */
            interface Value {
                String PA_ERROR ="PAERROR";
                String PAIC_MSG_STATE ="paic:msg:state";
                String REMOVE = "remove";
                String BOTH = "both";
                String JABBER_X_DATA = "jabber:x:data";
                String SUBMIT = "submit";
                String FORM_TYPE = "FORM_TYPE";
                String HIDDEN = "hidden";
                String MUC_USER = "http://jabber.org/protocol/muc#user";
                String EXT_BODY = "paic:msg:extbody";
                String NONE = "none";

                /**
                 * BOOLEAN is a data-form field type. NO and YES are the strings "0" and "1" that
                 * sit beside it.
                 */
                String BOOLEAN = "boolean";
                String NO = "0";
                String YES = "1";

                /**
                 * Field type and variable names for a room configuration form.
                 * X_MUC_ROOMCONFIG_CANCHANGENICK differs from the others by its "x-" prefix, which
                 * must be kept when matching.
                 */
                String TEXT_SINGLE = "text-single";
                String MUC_ROOMCONFIG_ROOMNAME = "muc#roomconfig_roomname";
                String MUC_ROOMCONFIG_PUBLICROOM = "muc#roomconfig_publicroom";
                String MUC_ROOMCONFIG_PERSISTENTROOM = "muc#roomconfig_persistentroom";
                String MUC_ROOMCONFIG_MEMBERSONLY = "muc#roomconfig_membersonly";
                String MUC_ROOMCONFIG_ALLOWINVITES = "muc#roomconfig_allowinvites";
                String X_MUC_ROOMCONFIG_CANCHANGENICK = "x-muc#roomconfig_canchangenick";
                String MUC_ROOM_CONFIG = "http://jabber.org/protocol/muc#roomconfig";
            }
        }
    }

    /**
     * Names under which connection settings are looked up, not the settings themselves. The values
     * read under these keys come from whatever configuration source uses them.
     */
    interface PAConfig {

        String SERVER_HOST="SERVER_HOST";
        String SERVER_NAME="SERVER_NAME";
        String RESOURCE="RESOURCE";
        String SERVER_PORT="SERVER_PORT";
        String PUBLIC_SPACE_NAME="PublicSpaceName";
        String CONFERENCE_HOST="ConferenceHost";
        String LOCAL_SOCKS5_PROXY_ENABLED = "localSocks5ProxyEnabled";
        /**
         * KEEP_ALIVE_INTERVAL and PACKET_REPLY_TIMEOUT are keys only, so nothing here fixes the
         * units of the values stored under them.
         */
        String KEEP_ALIVE_INTERVAL = "keepAliveInterval";
        String PACKET_REPLY_TIMEOUT = "packetReplyTimeout";
        String LOCAL_SOCKS5_PROXY_PORT = "localSocks5ProxyPort";
    }
}
