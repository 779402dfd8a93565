/*
 * Collects the contact module's string vocabulary as constants grouped in nested interfaces:
 * configuration key names, message property names, XML element, attribute and value names for XMPP
 * stanzas, namespace strings, and the keys and values of HTTP requests and responses. It holds no
 * state and no behaviour; other code builds or parses packets and requests by these names. Each
 * field is a String set from a literal, so it is a compile-time constant that Java inlines into
 * every class using it. After changing a value, recompile each referring class, or it keeps the
 * old text.
 */
package com.pingan.paimkit.module.contact.http;

/**
 * 联系人模块使用的常量
 */
public interface ContactConstant {
    /**
     * MCU状态返回值
     */
    public interface McuStatus{
        /** 成功状态码 **/
        public static final String WELCOME_CODE = "100";
    }
    /**
     * 配置项名称
     */
    public interface PAConfig {
    	/**
    	 * Entries name configuration keys, not settings; each value is only the key text. The
    	 * first four are upper case and the rest mixed case, and string lookups are case
    	 * sensitive, so "SERVER_HOST" and "server_host" would be different keys.
    	 */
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
     * 消息属性类
     */
    public interface MessageProperty {
        /**
         * Property names carried on a message. Fields declared in an interface are implicitly
         * public, static and final, so these explicit modifiers mean the same as the bare
         * declarations in PacketType.
         */
        public static final String ID = "msgId";
        public static final String PROTO = "msgProto";
        /**
         * "createCST" is the same text as PAXmlItem.CREATE_CST but differs in case from
         * PAXmlItem.CREATECST ("createcst"), so the two cannot be swapped in a case-sensitive
         * match.
         */
        public static final String CREATE_CST = "createCST";
        public static final String FROM = "msgFrom";
        public static final String TO = "msgTo";
        public static final String CONTENT_TYPE = "contentType";
        /**
         * Same text as PAXmlItem.MSG_TYPE and Http.Key.MSG_TYPE; CONTENT_TYPE above likewise
         * equals PAXmlItem.CONTENT_TYPE.
         */
        public static final String MSGTYPE = "msgType";
        public static final String STATE = "state";
        public static final String TOTAL_TIME="totalTime";
        public static final String ORIGIN="origin";
        public static final String ORIGINJID="originJid";
        public static final String RETRANSMIT="retransmit";
        public static final String PRIVATE_LETTER_JID = "privateLetterJid";
        public static final String GIFNAME = "gifName";
        public static final String ISGIF = "isGif";
        /**
         * A nested interface inside an interface is implicitly public and static, so this value is
         * reached as ContactConstant.MessageProperty.Type.STRING without any instance.
         */
        public interface Type {
            public static final String STRING = "string";
        }
    }
    /**
     * 联系人分组
     */
    public interface ContactGroup {
        /**
         * These texts equal PAXmlItem.Value.FRIENDS and PAXmlItem.Value.BLACKLIST, so equals() on
         * either pair returns true; Value also has STRANGERS, which has no counterpart here.
         */
        public static final String FRIENDS = "friends";
        public static final String BLACKLIST = "blacklist";
        public static final String SELF = "self";
    }
    /**
     * PAPacketExt类
     */
    public interface PAPacketExtension {
        /**
         * Element name of the extension, the same text as PAXmlItem.X.
         */
        public static final String X = "x";
        public interface NameSpace {
            /**
             * The first two values are the XMPP Multi-User Chat base and user namespaces;
             * MUC_AND_USER has the same text as PAXmlItem.Attribute.Value.MUC_USER, and
             * JABBER_X_CONFERENCE is the conference-invitation namespace.
             */
            public static final String MUC = "http://jabber.org/protocol/muc";
            public static final String MUC_AND_USER = "http://jabber.org/protocol/muc#user";
            public static final String JABBER_X_CONFERENCE = "jabber:x:conference";
        }

    }

    /**
     * PAPacket 类
     */
    public interface PacketType {
        /**
         * The three top-level XMPP stanza element names. These fields carry no modifiers, yet as
         * interface members they are still public static final constants.
         */
        String IQ = "iq";
        String PRESENCE = "presence";
        String MESSAGE = "message";
        interface Attribute{
            /**
             * Attribute names read or written on a stanza element; TYPE takes one of the texts in
             * the nested Value interface.
             */
            String TYPE = "type";
            String TO= "to";
            String FROM = "from";
            String ID = "id";
            interface Value{
                /**
                 * SET, GET, RESULT and ERROR are the XMPP iq type values, and CHAT and GROUPCHAT
                 * are message type values. The local type value further down sits in the same set
                 * but is not an XMPP type.
                 */
                String SET = "set";
                String GET = "get";
                String RESULT ="result";
                String ERROR = "error";
                String CHAT="chat";
                String GROUPCHAT="groupchat";
                /**
				 * 本地增加的TYPE类型值
				 */
				String LOCAL_CONTACT_ONCHANGE="local_contact_onchange";
            }
        }
    }

    /**
     * Default XMPP client stream namespace, the xmlns a client's stanzas belong to.
     */
    public interface  Xmlns{
        public static final String JABBER_CLIENT = "jabber:client";
    }
    /**
     * 查询类型
     */
    public interface QueryType{
        /**
         * Query element names. QUERY has the same text as PAXmlItem.Value.QUERY, and LINK the same
         * as PAXmlItem.LINK.
         */
        String QUERY = "query";
        String LINK = "link";
        // detail muc info list
        String MUC_LIST_QUERY = "MucListQuery";
        /**
         * Mixed-case texts such as "MucInfoQuery" differ from lowercase namespace texts like
         * NameSpace.PAIC_IQ_MUCINFOQUERY. XML names are case sensitive, so the element name and
         * the namespace must each be matched by its own constant.
         */
        String MUC_INFO_QUERY = "MucInfoQuery";
        String NODE_REQUEST = "nodeRequest";
        String MUC_PORTRAIT = "MUCPortrait";
        String REQTOKEN = "ReqToken";
        /**
         * Same text as PAXmlItem.PROPERTIES.
         */
        String PROPERTIES = "properties";
        // 消息免打扰配置
        String MESSAGESWITCH = "messageswitch";
    }

    /**
     * Element names for the XML bodies of custom packets, with nested Attribute and Value
     * interfaces for attribute names and attribute or text values. Some element names appear twice
     * under different fields with the same text, such as OPTYPE and OP_TYPE, or SUSPENSIONURL and
     * SUSPENSION_URL; either field of a pair produces the same XML.
     */
    public interface PAXmlItem {
        String BODY = "body";
        String STATE = "state";
        String TOUSER = "touser";
        String MSGID = "msgID";
    	//loginParam
        String ITEM = "item"; //RosterItem
        String ITEM_PUBLIC = "Item"; //MucList
        String GROUP = "group";
        String CONTACT = "contact"; // for User
        String PHONE = "phone";
        String X = "x";
        String FIELD = "field";
        String VALUE = "value";
        String INVITE = "invite";
        String REASON = "reason";
        String ACTION = "action";
        String DECLINE = "decline";
        String LABEL = "label";
        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";
        String SCALE = "scale";
        /**
         * Element name "jid"; Attribute.JID holds the same text for use as an attribute name.
         */
        String JID = "jid";
        String HID = "hid";
        String SUSPENSIONURL = "suspensionurl";
        String HIDEABLE = "Hideable";
        String NICK_NAME = "nickname";
        String ALBUM = "album";
        String ERROR = "error";
        String ISRIGHT = "isright";
        String CONTENT_TYPE = "contentType";
        String PROPERTIES = "properties";
        String PROPERTY = "property";
        String NAME = "name";
        String ACCESSTOKEN = "accesstoken";
        String CODE = "code";
        String TOKEN = "token";
        String ALBUM_URL = "albumurl";
        String ABLUM_URL = "ablumurl";
        String OFFLINE_MESSAGE = "offlinemessage";
        String FRIENDSESSION= "friendsession";
        String MESSAGE_NUM= "messagenum";
        String QTYPE= "qtype";
        // 公众账号查询元素
        String KEY_WORD = "KeyWord";
        /**
         * These public-account query names are capitalised ("Offset", "FetchCount"), unlike most
         * element names in this interface, and must be written exactly so.
         */
        String OFFSET = "Offset";
        String FETCH_COUNT = "FetchCount";
        // 公众账号返回元素列表
        String PUBLIC_ACC_ID = "PublicAccID";
        String PUBLIC_ACC_NAME = "PublicAccName";
        String PUBLIC_ACC_DESC = "PublicAccDesc";
        String PUBLIC_ACC_ALBUM_URL = "PublicAccAlbumUrl";
        String PUBLIC_ACC_HEART_ID = "HeartID";
        String USER_ID = "UserID";
        /**
         * PUBLIC_ACTION ("Action") and ACTION ("action") name different elements because of case.
         */
        String PUBLIC_ACTION = "Action";
        /**
         * Same text as OP_TYPE further down.
         */
        String OPTYPE = "optype";
        String QVALUE = "qvalue";
        String METHOD = "method";
        String MOBILE_PHONE  = "mobilephone";
        String OTP_CODE = "otpcode";
        String RESOURCE = "resource";
        String PUSH_ID = "pushid";
        String DEVICE_ID = "deviceid";
        String USER_TYPE = "usertype";
        String IS_AGREE = "isagree";
        String SOURCESYS = "sourcesys";
        String PASSWORD = "password";
        String UM = "um";
        
        String OPPOSITE_USER = "oppositeuser";
        String SESSION  = "session";
        String MUC_ID  = "MucID";
        String MUC_ALBUM_URL  = "MucAlbumUrl";
        String MUC_NAME  = "MucName";
        /**
         * muc_name ("mucname") and MUC_NAME ("MucName") differ in case and so name different
         * elements.
         */
        String muc_name  = "mucname";
        String MUC_EXT  = "MucExt";
        String ROOM_TYPE  = "roomType";
        String NODE_NAME  = "nodeName";
        
        String USER_NAME  = "username";
        String RN  = "rn";
        String NEW_PASSWORD  = "newpassword";
        String REAL_NAME  = "realname";
        String EMAIL  = "email";
        String SIGNATURE  = "signature";
        String SEX  = "sex";
        String REGION  = "region";
        String HEART_ID  = "heartid";
        String PORTRAIT_URL  = "portraitUrl";
        String ROOM_ID  = "roomId";
        String PROVIDER = "provider";
        /**
         * Same text as OPTYPE; both produce "optype".
         */
        String OP_TYPE = "optype";
        String DATE_TIME = "datetime";
        String LINK = "link";
        /**
         * CREATE_CST ("createCST") and CREATECST ("createcst") further down name different
         * elements.
         */
        String CREATE_CST  = "createCST";
        String PUBLIC_LIST  = "PublicList";
        String MUC_LIST  = "MucList";
        String MUC_ITEM  = "MucItem";
        String TYPE  = "type";
        String APPSOURCE  = "appsource";
        String LOGINTOKEN  = "logintoken";
        String TITLE  = "title";
        String DESC  = "desc";
        String URL  = "url";
        String MORE  = "more";
        String CUSTOM_ID = "customid";
        String PROXYSERVER = "proxyserver";
        //自定义视频
        String TRANSPORT = "transport";
        String SERVER_TYPE = "servertype";
        String SIPNUMBER = "sipnumber";
        String AUTHORIZATION_NAME = "authorizationname";
        String DOMAIN = "domain";
        String OPPOSITE_SIP = "oppositesip";
        String CALLRATE = "callrate";
        String PHONETYPE = "phonetype";
        //ENCODEJID
        String ENCODEJID = "encodejid";
        String ISROSTER = "isroster";
        //userid
        String FRIEND_USERID = "userid";
        //设置推送
        String SUBJECT  = "subject";
        String MAINPART  = "mainpart";
        String MESSAGE  = "message";
        String REGISTER_ID = "registerid";

        /**
         * Same text as SUSPENSIONURL above.
         */
        String SUSPENSION_URL = "suspensionurl";
        String ADDRESSES  = "addresses";
        String CONTENT  = "content";
        //好友圈
        String FRIENDSCIRCLE  = "friendscircle";
        //视频语音会话
        String VIDEO_TALK_INADEQUATE_RESOURES  = "video_talk_inadequate_resources";
        String GROUP_TYPE  = "GroupType";
        String INVITERUSERNAME  = "inviterusername";
		String INVITEEPHONE  = "inviteephone";
		String NOTIFY  = "notify";
		String COMMAND  = "command";
		String LEAVE_JID  = "leavejid";
		String OWNER_JID  = "ownerJid";
		String NEW_ROOM_NAME  = "newroomname";
		/**
		 * The field name and its text differ: NEW_ROOM_IMAGE holds "newalbumurl".
		 */
		String NEW_ROOM_IMAGE  = "newalbumurl";
		/**
		 * The field name and its text differ here too: VERSION_TYPES holds "types".
		 */
		String VERSION_TYPES = "types";
		String REFTYPE = "reftype";
		String REF = "ref";
		String MSGSWITCH = "msgswitch";
		String MAX_NUMBER = "maxusers";
		//组件区分自己人是否在免打扰列表里对客户端有影响的信息
		String ADDRBSTATUS = "addrbstatus";

		/**
		 * 部分值与工程中必要静态值重叠
		 */
		String ENABLE = "enable";
		String SOURCE = "source";
		String SUB = "sub";
		String GROUP_NAME = "groupName";
		String ROSTER_ITEM = "rosteritem";
		String ROSTER_STATUS = "rosterstatus";
		String DELAY = "delay";
		String STAKEHOLDERS = "stakeholders";
		String CREATECST = "createcst";
		
		String AUTHENTICATION = "authInfo";  //认证信息
		String AUTH_IMG_URL   = "authImgUrl"; //认证头像
		String VERIFICATION_CONTENT = "verificationContent";  //申请认证的描述
		String VERIFICATION_TYPE    = "verificationType";//申请认证的类型 
		String MSG_TYPE = "msgType";
        /**
         * Attribute names on the elements above. XMLNS is the XML attribute that declares an
         * element's namespace, so its value is one of the namespace strings in NameSpace or
         * Attribute.Value.
         */
        interface Attribute{
            String XMLNS = "xmlns";
            String JID = "jid";
            String NAME = "name";
            String SUBSCRIPTION = "subscription";
            String CODE ="code";
            String VAR = "var";
            String TO= "to";
            String FROM="from";
            String NICK = "nick";
            String ROLE = "role";
            String TYPE = "type";
            String ID = "id";
            String STAMP = "stamp";
            interface Value{
                /**
                 * Attribute and text values. BOTH, REMOVE and NONE are XMPP roster subscription
                 * values. JABBER_X_DATA is the XMPP data forms namespace, and SUBMIT, CANCEL,
                 * HIDDEN, BOOLEAN, TEXT_SINGLE and FORM_TYPE are form and field type words from
                 * the same standard.
                 */
                String BOTH = "both";
                String REMOVE = "remove";
                String JABBER_X_DATA="jabber:x:data";
                String SUBMIT = "submit";
                String FORM_TYPE = "FORM_TYPE";
                String HIDDEN = "hidden";
                /**
                 * Same text as PAPacketExtension.NameSpace.MUC_AND_USER.
                 */
                String MUC_USER = "http://jabber.org/protocol/muc#user";
                String EXT_BODY = "paic:msg:extbody";
                String NONE = "none";
                String BOOLEAN = "boolean";
                /**
                 * NO and YES are the texts "0" and "1", so an equals() check against "false" or
                 * "true" will not match them.
                 */
                String NO = "0";
                String YES = "1";
                String TEXT_SINGLE = "text-single";
                /**
                 * Variable names of room configuration fields in an XMPP Multi-User Chat data
                 * form. MUC_ROOM_CONFIG below is that form's FORM_TYPE value and has the same text
                 * as Value.MUC_ROOM_CONFIG.
                 */
                String MUC_ROOMCONFIG_ROOMNAME = "muc#roomconfig_roomname";
                String MUC_ROOMCONFIG_PUBLICROOM = "muc#roomconfig_publicroom";
                String MUC_ROOMCONFIG_PERSISTENTROOM = "muc#roomconfig_persistentroom";
                String MUC_ROOMCONFIG_MEMBERSONLY = "muc#roomconfig_membersonly";
                String MUC_ROOMCONFIG_ALLOWINVITES = "muc#roomconfig_allowinvites";
                String X_MUC_ROOMCONFIG_CANCHANGENICK = "x-muc#roomconfig_canchangenick";
                String MUC_ROOM_CONFIG = "http://jabber.org/protocol/muc#roomconfig";
                String CANCEL = "cancel";
                //被封禁
                String ERROR_CODE_651 = "651";
                //群成员数量已达上限
				String ERROR_CODE_652 = "652";
				//群成员服务被限制
				String ERROR_CODE_851 = "851";
				//群成员被禁言
				String ERROR_CODE_852 = "852";
				//群成员全员禁言
				String ERROR_CODE_853 = "853";
                /**
                 * PA_ERROR is the upper-case "PAERROR". PAIC_MSG_STATE is a namespace-style text
                 * kept here rather than in NameSpace.
                 */
                String PA_ERROR = "PAERROR";
				String PAIC_MSG_STATE = "paic:msg:state";
            }

        }

        /**
         * Values written into or read from elements and attributes. Many share short texts with
         * different meanings: RESPONSE_RECIPT, OFFLINE_MESSAGE, ROOM_TYPE_DEFAULT, OPTYPE_LOGOUT
         * and CONTENT_TYPE_IMG are each "1". A value is therefore only meaningful together with
         * the element or attribute it came from.
         */
        public interface Value {
        	
        	String RESPONSE_RECIPT = "1";
            public static final String FRIENDS = "friends";
            public static final String BLACKLIST = "blacklist";
            public static final String STRANGERS = "strangers";
            public static final String MUC_ROOM_CONFIG = "http://jabber.org/protocol/muc#roomconfig";
            /**
             * INVITE_YOU and KICK_OUT contain a space, which XML names do not allow, so they can
             * serve only as text or attribute values.
             */
            public static final String INVITE_YOU ="invite you";
            public static final String KICK_OUT = "kick out";
            String LEAVE_ROOM = "leaveRoom";
            /**
             * These upper-case forms are separate from the mixed-case ones: LEAVE_ROOM is
             * "leaveRoom" while LEAVE_ROOM_CAPITAL is "LEAVE_ROOM", and a comparison that ignores
             * case would make them collide.
             */
            String JOIN_ROOM = "JOIN_ROOM";
            String JOIN_STAFF_ROOM = "JOIN_STAFF_ROOM";
            String REJECT_JOIN_ROOM = "REJECT_JOIN_ROOM";
            String LEAVE_ROOM_CAPITAL = "LEAVE_ROOM";
            String KICK_ROOM_CAPITAL = "KICK_ROOM";
            String CLEAR_VERSION_CAPITAL = "CLEAR_VERSION";
            String UPDATE_ROOM_NAME = "UPDATE_ROOMNAME";
            String UPDATE_ROOM_PORTRAIT = "UPDATE_ROOM_PORTRAIT";
            String USERSTATUS = "userstatus";
            String ANDROID = "android";
            String NORMAL = "normal";
            String QUERY = "query";
            /**
             * SUBSCRIBE and UNSUBSCRIBE are XMPP presence type values.
             */
            String UNSUBSCRIBE = "unsubscribe";
            String SUBSCRIBE = "subscribe";
            String REQUEST_CODE = "requestCode";
            //loginparam value
            String USER_TYPE_DEFAULT ="0";
            String IS_AGREE_DEFAULT ="Y";
            String IS_AGREE_LOGIN ="L";
            //视频语音会话
            //呼叫建立
            String ASK = "ask";
            //对方正在呼叫
            String TXT = "txt";
            //同意建立视频、语音通信
            String AGREE = "agree";
            //通信已经就绪
            String READY = "ready";
            //拒绝建立视频、语音通信
            String DENY = "deny";
            //语音视频类型拒绝会话
            String INTALKING_DENY = "intalking-deny";
            //结束通话
            String BYE = "bye";
            //默认视频
            String VIDEO = "video";
            //var:通话类型：默认语音通话
            String AUDIO = "audio";
            //服务器分配发布流地址端口
            String ASSIGN = "assign";
            //媒体服务心跳包
            String HEARTBEAT = "heartbeat";
            //type类型:mobileephone手机号，AlbumUrl默认头像URL
            String MOBILE_PHONE_AND_ALBUM_URL = "MobilePhone;AlbumUrl";
            String ROOM_TYPE_DEFAULT = "1";
            //来源请求默认值
            String SOURCESYS_DEFAULT = "10000";
            /**
             * Source-system codes are kept as strings so leading zeros survive. "06" stays "06",
             * whereas Integer.parseInt("06") gives 6, which turns back into "6" and no longer
             * equals SOURCESYS_HEART. The codes come in two lengths, two digits and five digits.
             */
            String SOURCESYS_HEART ="06";
            String SOURCESYS_PHONE ="05";
            String SOURCESYS_OTP ="07";
            String SOURCESYS_MO ="10004";
            String SOURCESYS_LOGIN_TOKEN = "08";
            /**
             * The lower-case prefix is in the field name only; the explicit modifiers are
             * redundant in an interface.
             */
            public static final String sourcesys_LOGIN_YZT = "10001";
            String OPTYPE_LOGOUT = "1";
            String RN_DEFAULT = "84641";
            String PINGAN = "pingan";
            //默认的op_type
            String OP_TYPE_DEFAULE = "0";
            //offlineMessage值
            String OFFLINE_MESSAGE_DEFAULT = "0";
            /**
             * OFFLINE_MESSAGE ("1") and OFFLINE_MESSAGE_DEFAULT ("0") differ only in the digit.
             */
            String OFFLINE_MESSAGE = "1";
            //messageNum值
            String MESSAGE_NUM_MAX = "9999";
            /**
             * APPSOURCE_WLT is five digits and SOURCESYS_WLT two, matching the two code lengths
             * above.
             */
            String APPSOURCE_WLT = "10002";
            String SOURCESYS_WLT = "09";
            
            String UNBIND_YZT = "unbindyzt";
            String BIND_YZT = "bindyzt";
            
            /**
             * Content types run from "0" to "10" as strings, so match them with equals() and not
             * by ordering. As strings, "10" sorts before "9" because '1' is less than '9', so a
             * compareTo range check would misplace CONTENT_TYPE_CHAT_WEBVIEW.
             */
            String CONTENT_TYPE_TEXT = "0";//默认 0 纯文本
            String CONTENT_TYPE_IMG = "1";//默认 1 普通图片
            String CONTENT_TYPE_AUDIO = "2";//默认 2 语音
            String CONTENT_TYPE_VIDEO = "3";//默认 3 视频
            String CONTENT_TYPE_LOCATION = "4";//默认 4 位置
            String CONTENT_TYPE_VCARD = "5";//默认 5 名片
            String CONTENT_TYPE_MIMG = "6";//默认 6 多图
            String CONTENT_TYPE_LINK = "7";//默认 7 链接
            String CONTENT_TYPE_MENUEVENT = "8";//默认 8 菜单
            String CONTENT_TYPE_GROUPCHAT_HREF = "9";//默认 9 群聊链接
            String CONTENT_TYPE_CHAT_WEBVIEW = "10";//默认 10 聊天webview
            
            /**
             * ACCOUNT_HEARTID holds "heartid", the same text as PAXmlItem.HEART_ID.
             */
            String ACCOUNT_ISBINGPWD = "isbingpwd"; //是否绑定进行账号密码检查
            String ACCOUNT_HEARTID = "heartid";
            String ACCOUNT_YZTCUSTOMEID = "yztcustomeid";
            String ACCOUNT_WLTCUSTOMEID = "wltcustomeid";
            
            /**
             * The string "true", not a boolean. Boolean.parseBoolean(TRUE) yields true, while
             * equals() against "True" fails because of case.
             */
            String TRUE = "true";
            
            //视频会话资源不足
    		String ERROR_VIDEO_TALK_INADEQUATE_RESOURES_VALUES = "861";
    		//视频会话-好友不在线不可以邀请
    		String ERROR_VIDEO_TALK_FRIEND_NOT_ONLINE_VALUES = "863";
    		
    		//单聊消息免打扰默认值
    		String SETTING_SINGGER_VALUES = "0";
    		//群聊消息免打扰默认值
    		String SETTING_GROUP_VALUES = "1";
    		 //公众号消息免打扰默认值
    		String SETTING_PUBLIC_VALUES = "2";
    		
    		//开
    		String STATE_VALUES_ON = "0";
    		//关
    		String STATE_VALUES_OFF = "1";
        }

    }
    /**
     * 名称空间 类
     */
    public interface NameSpace {
    	/**
    	 * Namespaces that tell one packet kind from another. JABBER_IQ_ROSTER and
    	 * JABBER_IQ_REGISTER are standard XMPP namespaces. The "paic:"-prefixed ones are not
    	 * standard, and in most of them the middle segment, "iq" or "msg", names the stanza kind.
    	 */
    	public static final String PAIC_IQ_ROSTER = "paic:iq:roster";
    	public static final String JABBER_IQ_ROSTER = "jabber:iq:roster";
    	public static final String PAIC_IQ_PUBLICSEARCH = "paic:iq:publicsearch";
    	public static final String PAIC_IQ_PUBLICALBUM = "paic:iq:publicalbum";
    	public static final String PAIC_IQ_PUBLICLIST = "paic:iq:publiclist";
    	public static final String PAIC_IQ_PUBLICCUSTOMLIST = "paic:iq:publiccustomizablelist";
    	public static final String PAIC_IQ_PUBLICLINK = "paic:iq:publiclink";
    	public static final String PAIC_IQ_PHONECONTACT = "paic:iq:phonecontact";
    	public static final String PAIC_IQ_QUERYUSER = "paic:iq:queryuser";
    	public static final String PAIC_IQ_PHONEBINDING = "paic:iq:phonebinding";
    	public static final String PAIC_IQ_INVITE = "paic:iq:invite";
    	public static final String JABBER_IQ_REGISTER = "jabber:iq:register";
    	public static final String PAIC_IQ_VIDEOTALK = "paic:iq:videotalk";
    	public static final String PAIC_IQ_MUCLISTQUERY  = "paic:iq:muclistquery";
    	/**
    	 * PAIC_IQ_GROUPSEARCH further down holds this same text, so a dispatcher keyed on the
    	 * namespace string sees both as one.
    	 */
    	public static final String PAIC_IQ_MUCINFOQUERY  = "paic:iq:mucinfoquery";
    	public static final String PAIC_IQ_NODEREQUEST  = "paic:iq:nodeRequest";
    	/**
    	 * MUC_OWNER and MUC_ADMIN below are the owner and admin namespaces of XMPP Multi-User
    	 * Chat.
    	 */
    	public static final String MUC_OWNER  = "http://jabber.org/protocol/muc#owner";
    	public static final String PAIC_IQ_LOGIN = "paic:iq:login";
    	/**
    	 * 编辑用户--用户信息修改
    	 */
    	public static final String PAIC_IQ_EDITUSER  = "paic:iq:edituser";
    	/*
    	 * 密码验证
    	 */
    	public static final String PAIC_IQ_PWDVALIDATE  = "paic:iq:pwdvalidate";
    	
    	public static final String PAIC_IQ_LOGOUT = "paic:iq:logout";
    	public static final String MUC_ADMIN = "http://jabber.org/protocol/muc#admin";
    	
    	public final static String PAIC_IQ_UPLOADMUCPORTRAIT = "paic:iq:uploadmucportrait";
    	public final static String PAIC_IQ_DOWNLOADMUCPORTRAIT = "paic:iq:downloadmucportrait";
    	public final static String PAIC_IQ_REQUESTTOKEN = "paic:iq:requesttoken";
    	public final static String PAIC_IQ_OFFLINEMESSAGE = "paic:iq:offlinemessage";
    	// 服务器端所使用的属性namespace的是http://www.jivesoftware.com/xmlns/xmpp/properties
    	public final static String XMLNS_XMPP_PROPERTIES = "http://www.jivesoftware.com/xmlns/xmpp/properties";
    	public final static String PAIC_IQ_PWDMGR="paic:iq:pwdmgr";
    	public final static String PAIC_IQ_MUCUSERACTIV="paic:iq:mucuseractiv";
    	/*
    	 * 账号关联绑定
    	 */
    	public final static String PAIC_IQ_RELATIVEBINDING="paic:iq:relativebinding";
    	/**
    	 * Same text as PAIC_IQ_MUCINFOQUERY.
    	 */
    	public static final String PAIC_IQ_GROUPSEARCH ="paic:iq:mucinfoquery";
    	
    	public static final String PAIC_MSG_FRIENDSCIRCLE = "paic:msg:friendscircle";
    	public final static String PAIC_MSG_NOTE = "paic:msg:note";
    	public static final String PAIC_MSG_CLEAR = "paic:msg:clear";
    	/**
    	 * 消息免打扰namespace
    	 * */
    	public static final String PAIC_MSG_MESSAGESWITCH = "paic:iq:messageswitch";
    	/**
    	 * PAIC_MSG_ROSTER_CHAT and PAIC_MSG_ROSTER_PHONENOTIFY extend this text with an extra
    	 * segment. A prefix test such as startsWith(PAIC_MSG_ROSTER) matches all three; only an
    	 * exact equals() separates them.
    	 */
    	public final static String PAIC_MSG_ROSTER = "paic:msg:roster";
    	public final static String PAIC_MSG_ROSTER_CHAT = "paic:msg:roster:chat";
    	/**
    	 * The current and legacy forms of the XMPP delayed-delivery namespace, so a delayed stanza
    	 * may carry either; its time attribute is named by PAXmlItem.Attribute.STAMP.
    	 */
    	public static final String URN_XMPP_DELAY = "urn:xmpp:delay";
    	public static final String JABBER_X_DELAY = "jabber:x:delay";
    	/**
    	 * 服务账号的namespace
    	 */
    	public static final String PAIC_MSG_PANOTICE = "paic:msg:panotice";
    	
		public static final String PAIC_MSG_ROSTER_PHONENOTIFY = "paic:msg:roster:phonenotify";
    }

    /**
     * Names and values for HTTP requests and responses, kept apart from the XML constants above.
     */
    public interface Http {

        /**
         * Request parameter names, where case matters: JIDS is "Jids" while LOWERCASE_JIDS is
         * "jids", and UPDATETIME here is "updateTime" but ResponseKey.UPDATETIME is "updatetime".
         * KEY and CONVERT_AUDIO_KEY both hold "key".
         */
        public interface Key {
            public static final String USERNAME = "username";
            public static final String FRIENDSESSION = "friendsession";
            public static final String LABEL_ID = "labelID";
            public static final String PAGENUMBER = "pageNumber";
            public static final String ORDERBY = "orderBy";
            public static final String ISASC = "isAsc";
            public static final String ACTIVITY_ID = "activityid";
            public static final String HUDONG_ID = "hudongid";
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
            public static final String JIDS = "Jids";
            public static final String REFID = "refid";
            public static final String TYPE = "type";
            public static final String LOWERCASE_JIDS = "jids";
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
            public static final String RESULT_CODE = "resultCode";
            public static final String BODY = "body";
            public static final String MSG_TYPE = "msgType";
            public static final String VOLUMN = "volumn";
            public static final String CONTENT = "content";
            /** httpsessionid */
            public static final String HM_SESSIONID = "hm_sessionid";
            /** 查询时间 */
            public static final String PAGINATIONEND_TIME = "paginationendtime";
            /**
             * The begin-time key that pairs with PAGINATIONEND_TIME above.
             */
            public static final String PAGINATIONBEG_TIME = "paginationbegtime";
            public static final String USERNAME_FOR_SEARCH = "usernameForSearch";
            /** 页码 */
            public static final String PAGE = "page";
            /** 返回第几页 */
            public static final String PAGENO = "pageno";
            /** 每页条数 */
            public static final String PAGESIZE = "pagesize";
            public static final String PUBLIC_ACCOUNT_ID = "publicAccountId";
            /** 密码 */
            public static final String PASSWORD = "password";
            public static final String NEW_PASSWORD = "newpassword";
            public static final String GROUPTYPE = "grouptype";
            public static final String INVITE_USERNAMES = "invite_usernames";
            // 用户头像
            public static final String PORTRAITURL = "portraiturl";
			/**
			 * GROUPID is all lower case ("groupid"), while ResponseKey.GROUP_ID is "groupId".
			 */
			public static final String GROUPID = "groupid";
			
			public static final String KICK = "kick";
			
			public static final String USERSOURCE = "usersource";
			
			public static final String VIEW_USERNAME ="viewusername";
			
			public static final String PARAMLIST = "paramList";
			public static final String CONTACT_PARAM = "contactparam";
			public static final String TD_DEVICEID = "tddeviceid";
			
			/**语音转文字 KEY**/
			public static final String CONVERT_AUDIO_KEY = "key";
			public static final String CUSTOM_ID = "customid";
			
			/**
			 * Same text as PAXmlItem.SOURCESYS.
			 */
			public static final String SOURCE_SYS = "sourcesys";
            public interface Value {

                /**
                 * ISASC takes the single letters "T" and "F" rather than "true" and "false". AGREE
                 * is "Agree" with a capital A, unlike PAXmlItem.Value.AGREE ("agree"), while DENY
                 * and REMOVE are lower case.
                 */
                public static final String ISASC_TRUE = "T";
                public static final String ISASC_FALSE = "F";
                public static final String AGREE ="Agree";
                public static final String DENY = "deny";
                public static final String REMOVE = "remove";
            }
        }

        public interface Header {
            /**
             * HTTP header names are case insensitive under the HTTP standard, so "Content-Type"
             * matches "content-type", unlike the case-sensitive parameter keys above.
             */
            public static final String CONTENT_TYPE = "Content-Type";

            public interface Value {
                /**
                 * Media type for JSON bodies.
                 */
                public static final String APPLICATION_JSON = "application/json";
            }

        }
        /**
         * http 接口返回结果
         */
        public interface ResponseKey {
            /**
             * Field names read from HTTP response bodies. Several differ from request keys only in
             * case; for example STARTTIME here is "startTime" while Key.STARTTIME is "starttime".
             */
            public static final String BODY = "body";
            /** 状态码 */
            public static final String STATUS = "status";
            public static final String LOCATION = "location";
            /** 结束时间 */
            public static final String ENDTIME = "endTime";
            /** 开始时间 */
            public static final String STARTTIME = "startTime";
            public static final String ID = "id";
            public static final String BELONGTOLABELS = "belongToLabels";
            public static final String PICTURE_URL = "pictureUrl";
            public static final String PRIORITY = "priority";
            public static final String DESCRIPTION = "description";
            public static final String NAME = "name";
            public static final String IS_STICKY_ACTIVITY = "isStickyActivity";
            public static final String CHEATING_AMOUNT_OF_ATTENDERS = "cheatingAmountOfAttenders";
            public static final String CREATETIME = "createtime";
            public static final String CREATE_USERNAME = "createUsername";
            public static final String UPDATETIME = "updatetime";
            public static final String UPDATE_USERNAME = "updateUsername";
            public static final String ACTIVE = "active";
            /** boolean */
            public static final String HASATTENDED = "hasattended";
            /** 活动参与人数 */
            public static final String ATTENDUSERS = "attendusers";
            /**客服是否在线*/
            public static final String IS_CUST_SERVICE_ACTIVE = "iscustserviceactive";
            /** 动态列表 */
            public static final String HUDONG_LIST = "hudonglist";
            /**
             * PICTURE_URL ("pictureUrl") and this key ("pictureurl") are distinct because the
             * texts differ in case.
             */
            public static final String PICTURE_URL_U_LOWERCASE = "pictureurl";
            public static final String HUDONG_URL = "hudongurl";
            /**
             * JID_PLACEHOLDER and the two _REPLACE values below are literal placeholders
             * containing "$" and braces. Substitute them with String.replace, which matches
             * literally. String.replaceAll reads its first argument as a regular expression in
             * which "$" and "{" are special, so "${jid}" would not work there as plain text.
             */
            public static final String JID_PLACEHOLDER = "${jid}";
            public static final String INTERESTINGAMOUNT = "interestingAmount";
            public static final String BEINTERESTED = "beInterested";
            public static final String OFF_MSG_RANDOM = "offmsgrandom";
            public static final String RECOMMEND_USERNAME = "recommendUsername";
            public static final String USERNAME_REPLACE = "${PATXT_username}";
            public static final String FRIENDSESSION_REPLACE = "${PATXT_friendsession}";
            public static final String NEED_VALIDATE = "needValidate";
            public static final String TOTAL_PAGE = "totalPage";
			public static final String QUERY_ROSTER_LIST = "queryRosterList";
			public static final String DATA_STRING = "dateString";
			public static final String ERROR_MESSAGES = "errorMessages";
			/**
			 * Same text as Http.Key.RESULT_CODE.
			 */
			public static final String RESULT_CODE = "resultCode";
			public static final String RESULT_MESSAGE = "resultMessage";
			public static final String ALBUMURL = "albumUrl";
			public static final String HEARID = "hearId";
			public static final String MENU = "menu";
			public static final String HIDEABLE = "hideable";
			public static final String HEARTID = "heartId";
			public static final String MENU_EXISTED ="menuExisted";
			public static final String IS_SUBSCRIBED = "isSubscribed";
			public static final String PHONE_NUMBER = "phoneNumber";
			public static final String ROSTER_USERNAME = "rosterUsername";
			public static final String CONTACT_NAME = "contactName";
			public static final String IS_ROSTER = "isRoster";
			
			public static final String LIST = "list";
			public static final String GROUP_ID = "groupId";
			public static final String CREATEJID = "createJid";
			public static final String GROUPTYPE = "groupType";
			public static final String MAXUSERS = "maxUsers";
			/**
			 * "portraitUrl" has the same text as PAXmlItem.PORTRAIT_URL but differs from
			 * Http.Key.PORTRAITURL ("portraiturl").
			 */
			public static final String PORTRAITURL = "portraitUrl";
			/**
			 * Same text as PAXmlItem.MSGSWITCH.
			 */
			public static final String MSGSWITCH = "msgswitch";
			public static final String OPERATE = "operate";
			/**
			 * 表示群组名称状态
			 * */
			public static final String NAMESTATUS = "nameStatus";
        }

    }
}
