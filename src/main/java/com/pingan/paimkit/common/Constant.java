/*
 * Declares string literals, grouped by where they appear: HTTP response keys, HTTP header and
 * request parameter names, XMPP namespaces, packet and attribute names, message property names,
 * XML element names and values, configuration keys and video call signal names. Nothing here runs.
 * Every field is implicitly public static final String, so each one is a compile-time constant
 * that javac copies into every class that reads it, and a changed literal reaches a caller only
 * when that caller is recompiled. The same simple name, such as BODY, STATE or TYPE, recurs in
 * several groups, sometimes with another string, so callers must name the full nested path.
 */
package com.pingan.paimkit.common;

/**
 * Nested interfaces are implicitly public and static members. A class that implements Constant
 * inherits them as member types and can write Http.Key.USERNAME without the Constant prefix; any
 * other class must qualify the path starting from Constant.
 */
public interface Constant {

    /**
     * Keeps the names used in JSON-style maps and HTTP requests apart from the XMPP names further
     * down. Both halves contain fields with the same simple name but a different literal, so which
     * group a name comes from decides the string that is sent or looked up.
     */
    public interface Http {
        /**
         * Lookups by these keys are exact and case-sensitive, and several keys differ from one
         * another only in case. For example, PICTURE_URL is "pictureUrl" and
         * PICTURE_URL_U_LOWERCASE is "pictureurl", so a map lookup with one never finds a value
         * stored under the other.
         */
        public interface ResponseKey {
            public static final String BODY = "body";
            public static final String STATUS = "status";
            public static final String LOCATION = "location";
            public static final String ENDTIME = "endTime";
            public static final String STARTTIME = "startTime";
            public static final String ID = "id";
            public static final String BELONGTOLABELS = "belongToLabels";
            public static final String PICTURE_URL = "pictureUrl";
            public static final String PRIORITY = "priority";
            public static final String DESCRIPTION = "description";
            public static final String NAME = "name";
            public static final String IS_STICKY_ACTIVITY = "isStickyActivity";
            public static final String CHEATING_AMOUNT_OF_ATTENDERS = "cheatingAmountOfAttenders";
            /**
             * CREATETIME and UPDATETIME are all lowercase, while STARTTIME and ENDTIME above use
             * camel case; each key must be used exactly as written.
             */
            public static final String CREATETIME = "createtime";
            public static final String CREATE_USERNAME = "createUsername";
            public static final String UPDATETIME = "updatetime";
            public static final String UPDATE_USERNAME = "updateUsername";
            public static final String ACTIVE = "active";
            public static final String HASATTENDED = "hasattended";
            public static final String ATTENDUSERS = "attendusers";
            public static final String IS_CUST_SERVICE_ACTIVE = "iscustserviceactive";
            public static final String HUDONG_LIST = "hudonglist";
            public static final String PICTURE_URL_U_LOWERCASE = "pictureurl";
            public static final String HUDONG_URL = "hudongurl";
            /**
             * The value is a whole template token, including the dollar sign and both braces. For
             * example, "x/${jid}/y".replace(JID_PLACEHOLDER, "a@b") gives "x/a@b/y".
             * String.replaceAll would read the dollar sign and the braces as regular expression
             * syntax instead of literal text.
             */
            public static final String JID_PLACEHOLDER = "${jid}";
            public static final String INTERESTINGAMOUNT = "interestingAmount";
            public static final String BEINTERESTED = "beInterested";
            public static final String OFF_MSG_RANDOM = "offmsgrandom";
            public static final String RECOMMEND_USERNAME = "recommendUsername";
            /**
             * This uses the same ${...} token form as JID_PLACEHOLDER, with a PATXT_ prefix inside
             * the braces. A literal replace has to match the whole string, prefix included, and
             * "${username}" alone would not match.
             */
            public static final String USERNAME_REPLACE = "${PATXT_username}";
            public static final String FRIENDSESSION_REPLACE = "${PATXT_friendsession}";
            public static final String NEED_VALIDATE = "needValidate";
            public static final String TOTAL_PAGE = "totalPage";
            public static final String QUERY_ROSTER_LIST = "queryRosterList";
            public static final String DATA_STRING = "dateString";
            public static final String ERROR_MESSAGES = "errorMessages";
            public static final String RESULT_CODE = "resultCode";
            public static final String RESULT_MESSAGE = "resultMessage";
            public static final String ALBUMURL = "albumUrl";
            public static final String HEARID = "hearId";
            public static final String MENU = "menu";
            /**
             * The literal is "hideable", while PAXmlItem.HIDEABLE is "Hideable". These are two
             * different names under String.equals.
             */
            public static final String HIDEABLE = "hideable";
            public static final String HEARTID = "heartId";
            public static final String MENU_EXISTED = "menuExisted";
            public static final String IS_SUBSCRIBED = "isSubscribed";
            public static final String PHONE_NUMBER = "phoneNumber";
            public static final String ROSTER_USERNAME = "rosterUsername";
            public static final String CONTACT_NAME = "contactName";
            public static final String IS_ROSTER = "isRoster";
            public static final String LIST = "list";
            /**
             * Response keys here use camel case, as in "groupId", "portraitUrl" and "groupType".
             * The request keys in Key use the lowercase forms "groupid", "portraiturl" and
             * "grouptype", so the same idea has a different literal in each direction.
             */
            public static final String GROUP_ID = "groupId";
            public static final String CREATEJID = "createJid";
            public static final String GROUPTYPE = "groupType";
            public static final String MAXUSERS = "maxUsers";
            public static final String PORTRAITURL = "portraitUrl";
            /**
             * This literal is identical to PAXmlItem.MSGSWITCH. The two fields are interchangeable
             * in comparisons, and both cannot appear as case labels in one switch.
             */
            public static final String MSGSWITCH = "msgswitch";
            public static final String OPERATE = "operate";
            public static final String NAMESTATUS = "nameStatus";
        }

        /**
         * Holds the header name and, under Value, the header value. Per HTTP, header names match
         * without regard to case, but the media type value here is sent exactly as written.
         */
        public interface Header {

            public static final String CONTENT_TYPE = "Content-Type";

            public interface Value {
                /**
                 * The literal is the bare media type with no charset parameter appended.
                 */
                public static final String APPLICATION_JSON = "application/json";
            }
        }

        /**
         * Parameter names sent with HTTP requests. Several match a ResponseKey name but differ in
         * case, so a request key cannot be reused to read the matching response field.
         */
        public interface Key {

            public static final String USERNAME = "username";
            public static final String FRIENDSESSION = "friendsession";
            public static final String LABEL_ID = "labelID";
            public static final String PAGENUMBER = "pageNumber";

            public static final String ORDERBY = "orderBy";
            /**
             * The value paired with ISASC is one of the single letters in Key.Value, "T" or "F".
             * Boolean.toString(true) would give "true", which is neither letter.
             */
            public static final String ISASC = "isAsc";

            /**
             * AGREE is "Agree" with a capital A, while PAXmlItem.Value.AGREE is "agree".
             * String.equals treats them as different values. DENY is "deny" in both groups.
             */
            public interface Value {
                public static final String ISASC_TRUE = "T";
                public static final String ISASC_FALSE = "F";
                public static final String AGREE = "Agree";
                public static final String DENY = "deny";
                public static final String REMOVE = "remove";
            }

            public static final String ACTIVITY_ID = "activityid";
            public static final String HUDONG_ID = "hudongid";
            /**
             * The literal is "starttime", while ResponseKey.STARTTIME is "startTime". The same
             * field name in the two groups refers to different strings.
             */
            public static final String STARTTIME = "starttime";
            public static final String ENDTIME = "endtime";

            public static final String STATUS = "status";
            public static final String STATE = "state";
            public static final String WANLITONG_JIFEN = "wanlitongjifen";

            public static final String KEY = "key";
            public static final String KEY_5 = "k5";

            public static final String LIMIT = "limit";
            public static final String PRECODES = "precodes";
            public static final String LOGINSESSION = "loginsession";

            /**
             * JIDS is "Jids" and LOWERCASE_JIDS is "jids". The two names differ only in the case
             * of the first letter, and each must be used where its exact spelling is expected.
             */
            public static final String JIDS = "Jids";
            public static final String REFID = "refid";
            public static final String TYPE = "type";

            public static final String LOWERCASE_JIDS = "jids";

            /**
             * The literal is "updateTime", while ResponseKey.UPDATETIME is "updatetime", the
             * reverse casing of the STARTTIME pair.
             */
            public static final String UPDATETIME = "updateTime";
            public static final String NICKNAME = "nickname";

            public static final String GROUPNAME = "groupname";
            public static final String SOURCE = "source";

            public static final String V = "v";

            public static final String MESSAGE = "message";
            public static final String JID = "jid";
            public static final String ROSTER_STATUS = "rosterstatus";
            public static final String RECEIPT_MSG_RANDOM = "receiptmsgRandom";
            public static final String LATITUDE = "latitude";
            public static final String LONGITUDE = "longitude";

            public static final String GROUP = "group";
            public static final String QUERY_USERNAME = "queryusername";
            public static final String FIELD = "field";
            public static final String VALUE = "value";

            public static final String CODE = "code";
            /**
             * RESULT_CODE and BODY repeat the literals of ResponseKey.RESULT_CODE and
             * ResponseKey.BODY, so either group gives the same string.
             */
            public static final String RESULT_CODE = "resultCode";
            public static final String BODY = "body";

            public static final String MSG_TYPE = "msgType";
            public static final String VOLUMN = "volumn";
            public static final String CONTENT = "content";

            public static final String HM_SESSIONID = "hm_sessionid";
            public static final String PAGINATIONEND_TIME = "paginationendtime";
            public static final String PAGINATIONBEG_TIME = "paginationbegtime";
            public static final String USERNAME_FOR_SEARCH = "usernameForSearch";

            /**
             * PAGE, PAGENO and PAGESIZE are lowercase names, unlike PAGENUMBER, which is
             * "pageNumber". A request must use the exact name its endpoint reads.
             */
            public static final String PAGE = "page";
            public static final String PAGENO = "pageno";
            public static final String PAGESIZE = "pagesize";
            public static final String PUBLIC_ACCOUNT_ID = "publicAccountId";

            public static final String PASSWORD = "password";
            public static final String NEW_PASSWORD = "newpassword";
            public static final String GROUPTYPE = "grouptype";
            public static final String INVITE_USERNAMES = "invite_usernames";
            public static final String PORTRAITURL = "portraiturl";

            public static final String GROUPID = "groupid";
            public static final String KICK = "kick"; // 0:主动离开群；1：踢人离开群

            public static final String USERSOURCE = "usersource";
            public static final String VIEW_USERNAME = "viewusername";
            public static final String PARAMLIST = "paramList";
            public static final String CONTACT_PARAM = "contactparam";
            public static final String TD_DEVICEID = "tddeviceid";

            /**
             * The value is "key", the same literal as KEY. A string switch that lists both as case
             * labels fails to compile with a duplicate label, and equality checks cannot tell them
             * apart.
             */
            public static final String CONVERT_AUDIO_KEY = "key";

        }
    }

    /**
     * "jabber:client" is the default namespace of client stanzas under the XMPP standard.
     */
    public interface Xmlns {
        public static final String JABBER_CLIENT = "jabber:client";// jabber的命名空间
    }

    /**
     * The element name "x" sits alongside the namespaces that identify what kind of x element a
     * packet carries. The element name alone does not distinguish them.
     */
    public interface PAPacketExtension {
        public static final String X = "x";

        public interface NameSpace {
            public static final String MUC = "http://jabber.org/protocol/muc";// 群相关命名空间
            /**
             * The literal matches PAXmlItem.Attribute.Value.MUC_USER. It differs from MUC only by
             * the "#user" fragment, so a prefix test on MUC would also accept this value.
             */
            public static final String MUC_AND_USER = "http://jabber.org/protocol/muc#user";
            /**
             * "jabber:x:conference" is the XMPP namespace for conference room invitations carried
             * in an x element.
             */
            public static final String JABBER_X_CONFERENCE = "jabber:x:conference";
        }

    }

    /**
     * The three XMPP top-level stanza element names. Attribute holds the names of attributes found
     * on them, and Attribute.Value holds type values.
     */
    public interface PacketType {
        public static final String IQ = "iq";
        public static final String PRESENCE = "presence";
        public static final String MESSAGE = "message";

        public interface Attribute {
            public static final String TYPE = "type";
            public static final String TO = "to";
            public static final String FROM = "from";
            public static final String ID = "id";

            /**
             * SET, GET, RESULT and ERROR are the XMPP iq type values, and CHAT and GROUPCHAT are
             * message type values.
             */
            public interface Value {
                public static final String SET = "set";
                public static final String GET = "get";
                public static final String RESULT = "result";
                public static final String ERROR = "error";

                public static final String CHAT = "chat";
                public static final String GROUPCHAT = "groupchat";

                /**
                 * This literal is not one of the type values the XMPP standard defines for
                 * stanzas.
                 */
                public static final String LOCAL_CONTACT_ONCHANGE = "local_contact_onchange";// 本地的联系人状态改变
            }
        }
    }

    /**
     * Mixes standard XMPP namespaces (the jabber:iq ones and the muc# ones) with the "paic:" ones.
     * Every match is by exact string, so a one-character change breaks the pairing with whatever
     * parses the packet.
     */
    public interface NameSpace {
        /**
         * PAIC_IQ_ROSTER and JABBER_IQ_ROSTER differ only in the prefix before ":iq:roster". They
         * are separate namespaces, and neither one matches the other.
         */
        public static final String PAIC_IQ_ROSTER = "paic:iq:roster";
        public static final String JABBER_IQ_ROSTER = "jabber:iq:roster";
        public static final String PAIC_IQ_PUBLICSEARCH = "paic:iq:publicsearch";
        public static final String PAIC_IQ_PUBLICALBUM = "paic:iq:publicalbum";
        public static final String PAIC_IQ_PUBLICLIST = "paic:iq:publiclist";
        /**
         * The field name shortens the literal, which reads "publiccustomizablelist"; the literal
         * is what goes on the wire.
         */
        public static final String PAIC_IQ_PUBLICCUSTOMLIST = "paic:iq:publiccustomizablelist";
        public static final String PAIC_IQ_PUBLICLINK = "paic:iq:publiclink";
        public static final String PAIC_IQ_PHONECONTACT = "paic:iq:phonecontact";
        public static final String PAIC_IQ_QUERYUSER = "paic:iq:queryuser";
        public static final String PAIC_IQ_PHONEBINDING = "paic:iq:phonebinding";
        public static final String PAIC_IQ_INVITE = "paic:iq:invite";

        public static final String JABBER_IQ_REGISTER = "jabber:iq:register";
        public static final String PAIC_IQ_VIDEOTALK = "paic:iq:videotalk";
        public static final String PAIC_IQ_MUCLISTQUERY = "paic:iq:muclistquery";
        public static final String PAIC_IQ_MUCINFOQUERY = "paic:iq:mucinfoquery";
        public static final String PAIC_IQ_NODEREQUEST = "paic:iq:nodeRequest";

        /**
         * MUC_OWNER and MUC_ADMIN share the MUC base and differ only after "#", so tests that
         * compare whole strings keep them apart.
         */
        public static final String MUC_OWNER = "http://jabber.org/protocol/muc#owner";
        public static final String PAIC_IQ_LOGIN = "paic:iq:login";
        // 修改个人信息名称空间
        public static final String PAIC_IQ_EDITUSER = "paic:iq:edituser";
        public static final String PAIC_IQ_PWDVALIDATE = "paic:iq:pwdvalidate";
        public static final String PAIC_IQ_LOGOUT = "paic:iq:logout";

        public static final String MUC_ADMIN = "http://jabber.org/protocol/muc#admin";// 修改群属性名称空间

        public static final String PAIC_IQ_UPLOADMUCPORTRAIT = "paic:iq:uploadmucportrait";// 上传群头像名称空间
        public static final String PAIC_IQ_DOWNLOADMUCPORTRAIT = "paic:iq:downloadmucportrait";// 下载群头像
        public static final String PAIC_IQ_REQUESTTOKEN = "paic:iq:requesttoken";// token请求获取

        public static final String PAIC_IQ_OFFLINEMESSAGE = "paic:iq:offlinemessage";// 离线消息获取名称空间

        /**
         * Namespace URIs like this one are identifiers compared as text; matching them fetches
         * nothing from the network.
         */
        public static final String XMLNS_XMPP_PROPERTIES = "http://www.jivesoftware.com/xmlns/xmpp/properties";// 属性扩展名称空间
        public static final String PAIC_IQ_PWDMGR = "paic:iq:pwdmgr";// 消息加密
        public static final String PAIC_IQ_MUCUSERACTIV = "paic:iq:mucuseractiv";// 群活跃度接口
        public static final String PAIC_IQ_RELATIVEBINDING = "paic:iq:relativebinding";// 关系绑定
        /**
         * The value is the same string as PAIC_IQ_MUCINFOQUERY. The two constants are
         * indistinguishable to equals, and both cannot be case labels in one string switch.
         */
        public static final String PAIC_IQ_GROUPSEARCH = "paic:iq:mucinfoquery";// 群搜索接口

        /**
         * Message namespaces from here on mostly use the "paic:msg:" prefix.
         * PAIC_MSG_MESSAGESWITCH below carries "paic:iq:" instead, so a prefix test on "paic:msg:"
         * does not find it.
         */
        public static final String PAIC_MSG_FRIENDSCIRCLE = "paic:msg:friendscircle";// 朋友圈
        public static final String PAIC_MSG_NOTE = "paic:msg:note";// 备忘录

        public static final String PAIC_MSG_THIRD_PART = "paic:msg:third-party";// 好友申请处理结果feedback
        public static final String PAIC_MSG_CLEAR = "paic:msg:clear";
        /**
         * 群消息推送开关
         */
        public static final String PAIC_MSG_MESSAGESWITCH = "paic:iq:messageswitch";
        /**
         * 好友聊天消息
         */
        public static final String PAIC_MSG_ROSTER = "paic:msg:roster";
        /**
         * The literal of PAIC_MSG_ROSTER, just above, is a prefix of this literal and of
         * PAIC_MSG_ROSTER_PHONENOTIFY. startsWith("paic:msg:roster") is true for all three, and
         * only equals separates them.
         */
        public static final String PAIC_MSG_ROSTER_CHAT = "paic:msg:roster:chat";

        /**
         * URN_XMPP_DELAY and JABBER_X_DELAY are two distinct namespace strings for
         * delayed-delivery elements. Recognising both requires a separate comparison for each.
         */
        public static final String URN_XMPP_DELAY = "urn:xmpp:delay";
        public static final String JABBER_X_DELAY = "jabber:x:delay";

        public static final String PAIC_MSG_PANOTICE = "paic:msg:panotice";
        public static final String PAIC_MSG_ROSTER_PHONENOTIFY = "paic:msg:roster:phonenotify";
        // 直播消息
        public static final String PAIC_LIVE_NEWMSG = "paic:live:newmsg";

    }

    /**
     * Element names whose casing varies from one to the next: "MucListQuery", "nodeRequest",
     * "MUCPortrait", "ReqToken". XML names are case-sensitive, so each must be written as given.
     */
    public interface QueryType {
        public static final String QUERY = "query"; // 请求
        public static final String LINK = "link";
        public static final String MUC_LIST_QUERY = "MucListQuery";
        public static final String MUC_INFO_QUERY = "MucInfoQuery";
        public static final String NODE_REQUEST = "nodeRequest";
        public static final String MUC_PORTRAIT = "MUCPortrait";
        public static final String REQTOKEN = "ReqToken";
        /**
         * 属性
         */
        public static final String PROPERTIES = "properties";
        /**
         * 群消息推送开关
         */
        public static final String MESSAGESWITCH = "messageswitch";
    }

    /**
     * Names of properties attached to messages. Several differ from the plain XMPP names; for
     * example ID is "msgId" here, not "id".
     */
    public interface MessageProperty {

        public static final String ID = "msgId";// 消息的id
        public static final String PROTO = "msgProto"; // 消息协议号
        /**
         * The same literal as PAXmlItem.CREATE_CST. PAXmlItem.CREATECST, by contrast, is the
         * lowercase "createcst", which does not equal it.
         */
        public static final String CREATE_CST = "createCST"; // 服务器构造时生成的CST时间

        public static final String FROM = "msgFrom";// 消息发送者的jid
        public static final String TO = "msgTo";// 消息发送给的jid

        public static final String CONTENT_TYPE = "contentType";// 消息内容格式
        /**
         * "msgType" is also the literal of Http.Key.MSG_TYPE and PAXmlItem.MSG_TYPE, so all three
         * fields give one string.
         */
        public static final String MSGTYPE = "msgType";// 消息类型（单聊,单聊助手转发,群聊）
        public static final String STATE = "state";// 消息已读未读状态
        public static final String TOTAL_TIME = "totalTime";// 音频总时常
        public static final String ORIGIN = "origin";// 消息来源（普通消息,欢迎消息,系统消息）
        public static final String ORIGINJID = "originJid";// 来源的jid

        public static final String RETRANSMIT = "retransmit";// 是否是转发消息标记 0
                                                             // 不是转发消息 1：个人名片消息，自定义标签1 2:个人名片消息自定义标签2
        public static final String PRIVATE_LETTER_JID = "privateLetterJid"; // 如果是通过联系平台来的消息，记录下私信id jid

        public static final String GIFNAME = "gifName"; // 如果表情消息,那么需要传gif 文件名
        public static final String ISGIF = "isGif"; // 如果表情消息,那么就是true，否则为false
        public static final String CMDCODE = "cmdCode"; // 证券搜索指令字段标示命令码:1
        // 是行情2是分时指数 3是分时搜索 4是行情 5是组合行情
        public static final String AUDIO_PARTITIONS = "partitions";

        public interface Type {
            /**
             * The type tag "string" is a fixed literal stored alongside a property value.
             */
            public static final String STRING = "string";
        }
    }

    /**
     * 分组
     */
    public static interface ContactGroup {
        /**
         * FRIENDS and BLACKLIST repeat the literals of PAXmlItem.Value.FRIENDS and
         * PAXmlItem.Value.BLACKLIST.
         */
        public static final String FRIENDS = "friends";
        public static final String BLACKLIST = "blacklist";

        // 标识自身群的分组名（自己创建的群）
        public static final String SELF = "self";
    }

    /**
     * The values are the names of configuration entries, not the settings themselves. SERVER_PORT,
     * for instance, is the text "SERVER_PORT", not a port number. The names mix upper snake case
     * and camel case, and a lookup must use each exactly.
     */
    public static interface PAConfig {
        public static final String SERVER_HOST = "SERVER_HOST";
        public static final String SERVER_NAME = "SERVER_NAME";
        public static final String RESOURCE = "RESOURCE";
        public static final String SERVER_PORT = "SERVER_PORT";
        public static final String PUBLIC_SPACE_NAME = "PublicSpaceName";
        public static final String CONFERENCE_HOST = "ConferenceHost";

        public static final String LOCAL_SOCKS5_PROXY_ENABLED = "localSocks5ProxyEnabled";
        public static final String KEEP_ALIVE_INTERVAL = "keepAliveInterval";
        public static final String PACKET_REPLY_TIMEOUT = "packetReplyTimeout";
        public static final String LOCAL_SOCKS5_PROXY_PORT = "localSocks5ProxyPort";
    }

    /**
     * 项目中用的公共变量
     */
    public static interface PAXmlItem {
        /**
         * Element and attribute names for XML payloads, plus request fields. Many repeat a literal
         * held in another group, and a few repeat a literal held elsewhere in this same interface.
         */
        public static final String BODY = "body";
        public static final String STATE = "state";
        public static final String TOUSER = "touser";
        public static final String MSGID = "msgID";
        /**
         * ITEM is "item" and ITEM_PUBLIC is "Item". They differ only by case and name different
         * XML elements.
         */
        public static final String ITEM = "item";
        public static final String ITEM_PUBLIC = "Item";
        public static final String GROUP = "group";
        public static final String CONTACT = "contact";
        public static final String PHONE = "phone";
        public static final String X = "x";
        public static final String FIELD = "field";
        public static final String VALUE = "value";
        public static final String INVITE = "invite";
        public static final String REASON = "reason";
        public static final String ACTION = "action";
        public static final String DECLINE = "decline";
        public static final String LABEL = "label";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String SCALE = "scale";
        public static final String JID = "jid";
        public static final String HID = "hid";

        public static final String SUSPENSIONURL = "suspensionurl";
        public static final String HIDEABLE = "Hideable";

        public static final String NICK_NAME = "nickname";
        public static final String ALBUM = "album";
        public static final String ERROR = "error";
        public static final String ISRIGHT = "isright";
        public static final String CONTENT_TYPE = "contentType";
        public static final String PROPERTIES = "properties";
        public static final String PROPERTY = "property";
        public static final String NAME = "name";

        public static final String ACCESSTOKEN = "accesstoken";
        public static final String CODE = "code";
        public static final String TOKEN = "token";
        public static final String ALBUM_URL = "albumurl";
        public static final String ABLUM_URL = "ablumurl";
        public static final String OFFLINE_MESSAGE = "offlinemessage";
        public static final String FRIENDSESSION = "friendsession";
        public static final String MESSAGE_NUM = "messagenum";
        /**
         * 搜索
         */
        // 查询类型
        public static final String QTYPE = "qtype";
        public static final String KEY_WORD = "KeyWord";// 搜索公共号关键字
        public static final String OFFSET = "Offset";
        public static final String FETCH_COUNT = "FetchCount";
        /**
         * These public account fields use PascalCase literals, unlike the lowercase names around
         * them.
         */
        public static final String PUBLIC_ACC_ID = "PublicAccID";
        public static final String PUBLIC_ACC_NAME = "PublicAccName";
        public static final String PUBLIC_ACC_DESC = "PublicAccDesc";
        public static final String PUBLIC_ACC_ALBUM_URL = "PublicAccAlbumUrl";
        public static final String PUBLIC_ACC_HEART_ID = "HeartID";
        public static final String USER_ID = "UserID";
        // 通讯录
        public static final String PUBLIC_ACTION = "Action";
        // 登陆
        public static final String OPTYPE = "optype";
        // 查询类型
        public static final String QVALUE = "qvalue";
        public static final String METHOD = "method"; // 获取动态密码的方式：SMS，Voice
        // 登录
        public static final String MOBILE_PHONE = "mobilephone";
        public static final String OTP_CODE = "otpcode";
        public static final String RESOURCE = "resource";
        public static final String PUSH_ID = "pushid";
        public static final String DEVICE_ID = "deviceid";
        // 接受陌生人
        public static final String USER_TYPE = "usertype";
        public static final String IS_AGREE = "isagree";
        // 发送请求
        public static final String SOURCESYS = "sourcesys";
        public static final String PASSWORD = "password";
        public static final String UM = "um";
        public static final String OPPOSITE_USER = "oppositeuser";
        // 登陆返回参数
        public static final String SESSION = "session";
        // 群详情
        public static final String MUC_ID = "MucID";
        public static final String MUC_ALBUM_URL = "MucAlbumUrl";// 群头像
        public static final String MUC_NAME = "MucName";// 群名称
        /**
         * muc_name is "mucname" and MUC_NAME is "MucName". They differ only in case, so an element
         * parsed under one name is not found under the other.
         */
        public static final String muc_name = "mucname";
        public static final String MUC_EXT = "MucExt";// 群描述
        public static final String ROOM_TYPE = "roomType";
        public static final String NODE_NAME = "nodeName";
        // 修改个人详情的参数
        public static final String USER_NAME = "username";
        public static final String RN = "rn";
        public static final String NEW_PASSWORD = "newpassword";
        public static final String REAL_NAME = "realname";// 修改个人信息的参数
        public static final String EMAIL = "email";// 修改个人信息的参数
        public static final String SIGNATURE = "signature";// 修改个人信息的参数
        public static final String SEX = "sex";// 修改个人信息的参数
        public static final String REGION = "region";// 修改个人信息的参数

        /**
         * The same literal as Value.ACCOUNT_HEARTID. It differs from PUBLIC_ACC_HEART_ID, which is
         * "HeartID".
         */
        public static final String HEART_ID = "heartid";
        public static final String PORTRAIT_URL = "portraitUrl";
        public static final String PORTRAIT = "portrait";
        public static final String ROOM_ID = "roomId";
        public static final String PROVIDER = "provider";
        /**
         * OP_TYPE and OPTYPE, above, both hold "optype". They are two names for one string, so
         * only one of them can be a label in a string switch.
         */
        public static final String OP_TYPE = "optype";
        public static final String DATE_TIME = "datetime";

        public static final String LINK = "link";

        public static final String CREATE_CST = "createCST"; // 服务器构造时生成的CST时间

        // 群
        public static final String PUBLIC_LIST = "PublicList";
        public static final String MUC_LIST = "MucList";
        public static final String MUC_ITEM = "MucItem";
        public static final String TYPE = "type";
        public static final String APPSOURCE = "appsource";

        public static final String LOGINTOKEN = "logintoken";
        public static final String TITLE = "title";
        public static final String DESC = "desc";
        public static final String URL = "url";

        public static final String MENUS = "menus";
        public static final String MORE = "more";
        public static final String CUSTOM_ID = "customid";
        public static final String PROXYSERVER = "proxyserver";

        public static final String TRANSPORT = "transport";
        public static final String SERVER_TYPE = "servertype";
        public static final String SIPNUMBER = "sipnumber";
        public static final String AUTHORIZATION_NAME = "authorizationname";
        public static final String DOMAIN = "domain";
        public static final String OPPOSITE_SIP = "oppositesip";
        public static final String CALLRATE = "callrate";
        public static final String PHONETYPE = "phonetype";
        public static final String ENCODEJID = "encodejid";
        public static final String ISROSTER = "isroster";
        public static final String FRIEND_USERID = "userid";
        public static final String SUBJECT = "subject";
        public static final String MAINPART = "mainpart";
        public static final String CUSTOM = "custom";
        public static final String MESSAGE = "message";
        public static final String REGISTER_ID = "registerid";
        /**
         * The same literal as SUSPENSIONURL, above.
         */
        public static final String SUSPENSION_URL = "suspensionurl";
        public static final String ADDRESSES = "addresses";
        public static final String CONTENT = "content";
        /**
         * The hyphen is part of the element name "ext-content". Only the Java field name leaves it
         * out.
         */
        public static final String EXTCONTENT = "ext-content";
        public static final String FRIENDSCIRCLE = "friendscircle";

        // xmppException
        public static final String VIDEO_TALK_INADEQUATE_RESOURES = "video_talk_inadequate_resources";

        // 创建群
        public static final String GROUP_TYPE = "GroupType";

        // 邀请好友
        public static final String INVITERUSERNAME = "inviterusername";
        public static final String INVITEEPHONE = "inviteephone";

        public static final String NOTIFY = "notify";
        public static final String COMMAND = "command";

        public static final String NEW_NOTICE = "newnotice";

        // 群同步
        public static final String MAX_VERSION = "maxversion";
        public static final String LEAVE_JID = "leavejid";
        // 交接群
        public static final String OWNER_JID = "ownerJid";
        // 修改群名称
        public static final String NEW_ROOM_NAME = "newroomname";
        // 修改群头像
        public static final String NEW_ROOM_IMAGE = "newalbumurl";
        // 获取群版本
        public static final String VERSION_TYPES = "types";
        public static final String REFTYPE = "reftype";
        public static final String REF = "ref";
        public static final String MSGSWITCH = "msgswitch";
        /**
         * The literal is "maxusers", while ResponseKey.MAXUSERS is "maxUsers".
         */
        public static final String MAX_NUMBER = "maxusers";
        public static final String ADDRBSTATUS = "addrbstatus";

        public static final String ENABLE = "enable";

        public static final String SOURCE = "source";
        public static final String SUB = "sub";
        // 群名称
        public static final String GROUP_NAME = "groupName";
        public static final String ROSTER_ITEM = "rosteritem";
        public static final String ROSTER_STATUS = "rosterstatus";

        public static final String DELAY = "delay";

        public static final String STAKEHOLDERS = "stakeholders";
        public static final String CREATECST = "createcst";

        public static final String AUTHENTICATION = "authInfo";
        public static final String AUTH_IMG_URL = "authImgUrl"; // 核身图片地址
        public static final String VERIFICATION_CONTENT = "verificationContent";
        public static final String VERIFICATION_TYPE = "verificationType"; // 核身标识
                                                                           // "MAIL"邮箱
                                                                           // "PHONE"手机号
        public static final String MSG_TYPE = "msgType";
        public static final String URL_NEW = "urlnew"; // 链接消息的链接
        public static final String LINK_NAME = "linkname"; // 链接消息的标题
        public static final String COLOR = "color"; // 链接消息的标题的颜色
        public static final String URL_LIST = "urllist";

        public static final String MSG_TIME = "msgtime"; // 服务器端获取的消息时间

        public static final String LIVEROOM_LIVEID = "liveid";// 直播id

        /**
         * Attribute names read from or written to XML elements. Attribute.Value, nested below,
         * holds the values those attributes take.
         */
        public static interface Attribute {
            public static final String XMLNS = "xmlns";
            public static final String JID = "jid";
            public static final String NAME = "name";
            public static final String SUBSCRIPTION = "subscription";
            public static final String CODE = "code";
            public static final String VAR = "var";

            public static final String TO = "to";
            public static final String FROM = "from";
            public static final String NICK = "nick";

            public static final String ROLE = "role";
            public static final String TYPE = "type";
            public static final String ID = "id";

            /**
             * "stamp" is the attribute that carries the timestamp on delayed-delivery elements.
             */
            public static final String STAMP = "stamp";

            public static interface Value {
                public static final String CANCEL = "cancel";
                public static final String PA_ERROR = "PAERROR";
                public static final String PAIC_MSG_STATE = "paic:msg:state";
                public static final String REMOVE = "remove";
                public static final String BOTH = "both";
                /**
                 * "jabber:x:data" is the XMPP data forms namespace. FORM_TYPE, hidden, submit,
                 * boolean and text-single are terms from the same standard.
                 */
                public static final String JABBER_X_DATA = "jabber:x:data";
                public static final String SUBMIT = "submit";
                public static final String FORM_TYPE = "FORM_TYPE";
                public static final String HIDDEN = "hidden";

                public static final String MUC_USER = "http://jabber.org/protocol/muc#user";
                public static final String EXT_BODY = "paic:msg:extbody";
                public static final String NONE = "none";
                public static final String BOOLEAN = "boolean";
                /**
                 * NO is "0" and YES is "1", kept as strings so they can be written directly as
                 * field or attribute text.
                 */
                public static final String NO = "0";
                public static final String YES = "1";
                public static final String TEXT_SINGLE = "text-single";
                /**
                 * The muc#roomconfig_ values are room configuration field names, used as the var
                 * attribute (see VAR) of form fields.
                 */
                public static final String MUC_ROOMCONFIG_ROOMNAME = "muc#roomconfig_roomname";
                public static final String MUC_ROOMCONFIG_PUBLICROOM = "muc#roomconfig_publicroom";
                public static final String MUC_ROOMCONFIG_PERSISTENTROOM = "muc#roomconfig_persistentroom";
                public static final String MUC_ROOMCONFIG_MEMBERSONLY = "muc#roomconfig_membersonly";
                public static final String MUC_ROOMCONFIG_ALLOWINVITES = "muc#roomconfig_allowinvites";
                public static final String X_MUC_ROOMCONFIG_CANCHANGENICK = "x-muc#roomconfig_canchangenick";
                /**
                 * 群配置命名空间
                 */
                public static final String MUC_ROOM_CONFIG = "http://jabber.org/protocol/muc#roomconfig";
                /**
                 * 没有权限
                 */
                public static final String ERROR_CODE_651 = "651";
                /**
                 * 群满员
                 */
                public static final String ERROR_CODE_652 = "652";
                /**
                 * 被踢
                 */
                public static final String ERROR_CODE_851 = "851";
                /**
                 * 该群解散
                 */
                public static final String ERROR_CODE_852 = "852";
                /**
                 * 该用户已退群
                 */
                public static final String ERROR_CODE_853 = "853";
            }
        }

        /**
         * Attribute-independent values for PAXmlItem fields. Many are one- or two-character digit
         * strings shared by unrelated constants, so a value such as "1" means something only
         * together with the key it is read from.
         */
        public static interface Value {
            public static final String RESPONSE_RECIPT = "1";

            // 单聊track查询
            public static final String FRIENDS = "friends";
            public static final String BLACKLIST = "blacklist";
            public static final String STRANGERS = "strangers";
            /**
             * Identical to PAXmlItem.Attribute.Value.MUC_ROOM_CONFIG.
             */
            public static final String MUC_ROOM_CONFIG = "http://jabber.org/protocol/muc#roomconfig";
            /**
             * "invite you" and "kick out" include a space, and a comparison must match the whole
             * string, space included.
             */
            public static final String INVITE_YOU = "invite you";
            public static final String KICK_OUT = "kick out";
            public static final String LEAVE_ROOM = "leaveRoom";
            public static final String JOIN_ROOM = "JOIN_ROOM";

            /**
             * 加入客服群
             */
            public static final String JOIN_STAFF_ROOM = "JOIN_STAFF_ROOM";
            /** 拒绝加入群，用户已在群中 */
            public static final String REJECT_JOIN_ROOM = "REJECT_JOIN_ROOM";
            /**
             * LEAVE_ROOM_CAPITAL is "LEAVE_ROOM", while LEAVE_ROOM is "leaveRoom". The two are
             * unequal strings.
             */
            public static final String LEAVE_ROOM_CAPITAL = "LEAVE_ROOM";
            public static final String KICK_ROOM_CAPITAL = "KICK_ROOM";
            public static final String CLEAR_VERSION_CAPITAL = "CLEAR_VERSION";
            public static final String UPDATE_ROOM_NAME = "UPDATE_ROOMNAME"; // 修改群名称
            public static final String UPDATE_ROOM_PORTRAIT = "UPDATE_ROOM_PORTRAIT"; // 修改群头像

            public static final String USERSTATUS = "userstatus";

            // 来源
            public static final String ANDROID = "android";

            /**
             * 直播消息类型-主播发布新消息
             */
            public static final String ANCHOR_NEW_MSG = "ANCHOR_NEW_MSG";

            /**
             * 直播消息类型-互动新消息的提醒
             */
            public static final String INTERACT_NEW_MSG = "INTERACT_NEW_MSG";

            /**
             * 直播消息类型-主播发布的新通知
             */
            public static final String LIVE_NEW_NOTICE = "LIVE_NEW_NOTICE";

            /**
             * 直播消息类型-新主播入驻
             */
            public static final String LIVE_NEW_ANCHOR = "LIVE_NEW_ANCHOR";

            /**
             * 直播消息类型-直播禁用
             */
            public static final String LIVE_DISABLED = "LIVE_DISABLED";

            /**
             * NORMAL is an XMPP message type value, and SUBSCRIBE and UNSUBSCRIBE are XMPP
             * presence type values.
             */
            public static final String NORMAL = "normal";
            public static final String QUERY = "query";
            public static final String UNSUBSCRIBE = "unsubscribe";
            public static final String SUBSCRIBE = "subscribe";
            // 请求码
            public static final String REQUEST_CODE = "requestCode";
            // 用户类型
            public static final String USER_TYPE_DEFAULT = "0";
            // 是否同意
            public static final String IS_AGREE_DEFAULT = "Y";

            /**
             * "L" is an alternative to IS_AGREE_DEFAULT, which is "Y". Both are single uppercase
             * letters.
             */
            public static final String IS_AGREE_LOGIN = "L";
            public static final String ASK = "ask";
            public static final String TXT = "txt";
            /**
             * The literal is lowercase "agree", unlike Http.Key.Value.AGREE, which is "Agree".
             */
            public static final String AGREE = "agree";
            public static final String READY = "ready";
            public static final String DENY = "deny";
            public static final String INTALKING_DENY = "intalking-deny";
            public static final String BYE = "bye";
            public static final String VIDEO = "video";
            public static final String AUDIO = "audio";
            // 视频电话类型
            public static final String ASSIGN = "assign";
            public static final String HEARTBEAT = "heartbeat";

            /**
             * One string with a semicolon between two names. For example,
             * MOBILE_PHONE_AND_ALBUM_URL.split(";") gives ["MobilePhone", "AlbumUrl"].
             */
            public static final String MOBILE_PHONE_AND_ALBUM_URL = "MobilePhone;AlbumUrl"; // 查询返回类型：MobilePhone
                                                                                             // -
                                                                                             // 查询是否绑定手机号，AlbumUrl-查询用户头像  type查询用

            public static final String ROOM_TYPE_DEFAULT = "1";
            public static final String SOURCESYS_DEFAULT = "10000"; // 默认（移动办公）/登录/绑定云通信/注册给【001】
            /**
             * The two-digit codes keep their leading zero only as strings. Integer.parseInt("06")
             * gives 6, and String.valueOf(6) gives "6", which no longer equals SOURCESYS_HEART.
             */
            public static final String SOURCESYS_HEART = "06"; // 心跳=》06;
            public static final String SOURCESYS_PHONE = "05"; // 手机号登陆 05
            public static final String SOURCESYS_OTP = "07"; // OTP登陆 07
            public static final String SOURCESYS_MO = "10004";
            public static final String SOURCESYS_LOGIN_TOKEN = "08"; // Token登录
                                                                     // 08
            public static final String sourcesys_LOGIN_YZT = "10001"; // 登录/绑定云通信/投票/查询（云通信）

            public static final String OPTYPE_LOGOUT = "1";

            public static final String RN_DEFAULT = "84641";

            public static final String PINGAN = "pingan";

            public static final String OP_TYPE_DEFAULE = "0"; // 查询类型

            public static final String OFFLINE_MESSAGE_DEFAULT = "0"; // 0： 不请求
                                                                      // 1:请求离线消息

            public static final String OFFLINE_MESSAGE = "1";

            /**
             * Held as text. Integer.parseInt(MESSAGE_NUM_MAX) gives 9999, which fits easily in an
             * int.
             */
            public static final String MESSAGE_NUM_MAX = "9999"; // 最大离线消息数量

            public static final String APPSOURCE_WLT = "10002"; // 万里通

            public static final String SOURCESYS_WLT = "09"; // 自动登录

            public static final String UNBIND_YZT = "unbindyzt"; // 撤点云通信

            public static final String BIND_YZT = "bindyzt"; // 注册云通信

            // 消息类型
            public static final String CONTENT_TYPE_TEXT = "0";
            /**
             * The content type codes are the strings "0" through "10", eleven values in all. They
             * must be compared with equals. Sorted as text, "10" falls between "1" and "2"; parse
             * them to int first when order matters.
             */
            public static final String CONTENT_TYPE_IMG = "1";
            public static final String CONTENT_TYPE_AUDIO = "2";
            public static final String CONTENT_TYPE_VIDEO = "3";
            public static final String CONTENT_TYPE_LOCATION = "4";
            public static final String CONTENT_TYPE_VCARD = "5";
            public static final String CONTENT_TYPE_MIMG = "6";
            public static final String CONTENT_TYPE_LINK = "7";
            public static final String CONTENT_TYPE_MENUEVENT = "8";
            public static final String CONTENT_TYPE_GROUPCHAT_HREF = "9";
            /**
             * The only two-digit content type code. Integer.parseInt gives 10.
             */
            public static final String CONTENT_TYPE_CHAT_WEBVIEW = "10";

            public static final String ACCOUNT_ISBINGPWD = "isbingpwd";
            public static final String ACCOUNT_HEARTID = "heartid";
            public static final String ACCOUNT_YZTCUSTOMEID = "yztcustomeid";
            public static final String ACCOUNT_WLTCUSTOMEID = "wltcustomeid";
            /**
             * Equals Boolean.toString(true), and Boolean.parseBoolean(TRUE) returns true.
             */
            public static final String TRUE = "true";

            public static final String ERROR_VIDEO_TALK_INADEQUATE_RESOURES_VALUES = "861"; // 视频资源不足
            public static final String ERROR_VIDEO_TALK_FRIEND_NOT_ONLINE_VALUES = "863"; // 好友不在线

            public static final String SETTING_SINGGER_VALUES = "0"; // 消息免打扰设置-个人
            public static final String SETTING_GROUP_VALUES = "1"; // 消息免打扰设置-群
            public static final String SETTING_PUBLIC_VALUES = "2"; // 消息免打扰设置-公众号
            /**
             * Here "0" means on and "1" means off, the opposite of YES "1" and NO "0" in
             * Attribute.Value. The meaning of a digit depends on which key it belongs to.
             */
            public static final String STATE_VALUES_ON = "0"; // 消息免打扰设置 开
            public static final String STATE_VALUES_OFF = "1"; // 消息免打扰设置 关

        }
    }

    public interface McuStatus {
        public static final String WELCOME_CODE = "100";
    }

    /**
     * Short lowercase field names map to longer camel-case values that each begin with "k". The
     * values are what gets compared and sent, so they must stay exactly as written.
     */
    public interface Polycom {
        // 1.开始视频通话(sip register 完成).
        public static final String ksvr = "kSendVodioRequest";
        // 2.首先拒绝视频通话
        public static final String krvr = "kSendRejectVodioRequest";
        // 3.开始视频通话接受通话.
        public static final String ksavr = "kSendAcceptVodioRequest";
        // 4.sip注册成功消息发送.
        public static final String kssrs = "kSendSipRegisterSuccess";
        // 5.心跳包
        public static final String kshvo = "kSendHeartVedio";
        // 6.关闭视频
        public static final String kscv = "kSendCloseVodio";
    }
}
