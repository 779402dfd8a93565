/*
 * Holds string constants in nested interfaces: Http keeps parameter keys with their values,
 * response keys and a content-type header; Group, ChatType, NotifyMessageType,
 * PublicAssociateActoin and ContactGroup keep short code sets; PAXmlItem keeps XML names, with
 * Attribute for attribute names and values and Value for values. Every field is implicitly public
 * static final and, as a constant String, is copied into each class that reads it at compile time,
 * so a changed value takes effect only after those classes are recompiled. Four nested interfaces
 * share the name Value, so code using two of them must qualify each.
 */
package com.pingan.paimkit.module.chat;

public interface ChatConstant
{
    /**
     * Key and ResponseKey often spell one word in different case, for example Key.UPDATETIME is
     * updateTime but ResponseKey.UPDATETIME is updatetime; String.equals is case-sensitive, so a
     * constant cannot stand in for its namesake in the other set.
     */
    interface Http {
        interface Key {
            String USERNAME = "username";
            String FRIENDSESSION = "friendsession";
            String LABEL_ID = "labelID";
            String PAGENUMBER = "pageNumber";
            String ORDERBY = "orderBy";
            String ISASC = "isAsc";
            String ACTIVITY_ID = "activityid";
            String HUDONG_ID = "hudongid";
            String STARTTIME = "starttime";
            String ENDTIME = "endtime";
            String STATUS = "status";
            String STATE = "state";
            String WANLITONG_JIFEN = "wanlitongjifen";
            String KEY = "key";
            String KEY_5 = "k5";
            String LIMIT = "limit";
            String PRECODES = "precodes";
            String LOGINSESSION = "loginsession";
            /**
             * JIDS is Jids with a capital J and differs from LOWERCASE_JIDS only in that letter,
             * so the two match different keys.
             */
            String JIDS = "Jids";
            String REFID = "refid";
            String TYPE = "type";
            String LOWERCASE_JIDS = "jids";
            String UPDATETIME = "updateTime";
            String NICKNAME = "nickname";
            String GROUPNAME = "groupname";
            String SOURCE = "source";
            String V = "v";
            String MESSAGE = "message";
            String JID = "jid";
            String ROSTER_STATUS = "rosterstatus";
            String RECEIPT_MSG_RANDOM = "receiptmsgRandom";
            String LATITUDE = "latitude";
            String LONGITUDE = "longitude";
            String GROUP = "group";
            String QUERY_USERNAME = "queryusername";
            String FIELD = "field";
            String VALUE = "value";
            String CODE = "code";
            String RESULT_CODE = "resultCode";
            String BODY = "body";
            String MSG_TYPE = "msgType";
            String VOLUMN = "volumn";
            String CONTENT = "content";
            String HM_SESSIONID = "hm_sessionid";
            String PAGINATIONEND_TIME = "paginationendtime";
            String PAGINATIONBEG_TIME = "paginationbegtime";
            String USERNAME_FOR_SEARCH = "usernameForSearch";
            String PAGE = "page";
            String PAGENO = "pageno";
            String PAGESIZE = "pagesize";
            String PUBLIC_ACCOUNT_ID = "publicAccountId";
            String PASSWORD = "password";
            String NEW_PASSWORD = "newpassword";
            String GROUPTYPE = "grouptype";
            String INVITE_USERNAMES = "invite_usernames";
            String PORTRAITURL = "portraiturl";
            String GROUPID = "groupid";
            String KICK = "kick";
            String USERSOURCE = "usersource";
            String VIEW_USERNAME = "viewusername";
            String PARAMLIST = "paramList";
            String CONTACT_PARAM = "contactparam";
            String TD_DEVICEID = "tddeviceid";
            /**
             * CONVERT_AUDIO_KEY holds the same text as KEY, so they are equal at runtime, yet each
             * is a separate declaration and editing one leaves the other unchanged.
             */
            String CONVERT_AUDIO_KEY = "key";

            String USERNAMELIST = "usernameList";

            /**
             * The constant named VERSION carries gversion, while the plain text version belongs to
             * OS_VERSION, so choose by value rather than by name.
             */
            String VERSION = "gversion";

            String PLATFORM = "platform";

            String OS_VERSION = "version";

            String SDK_VERSION = "sdk";

            String MODULE_NAME = "moduleName";

            String MODULE_ATTACH = "moduleAttach";

            String OPERATION_TIME = "operationTime";

            /**
             * ISASC_TRUE and ISASC_FALSE are the letters T and F; String.valueOf(true) gives true,
             * which equals neither, so a boolean has to be mapped to one of these by a condition.
             */
            interface Value {
                String ISASC_TRUE = "T";
                String ISASC_FALSE = "F";
                /**
                 * 本地推送：同意加好友接口
                 */
                String AGREE = "Agree";
                /**
                 * 本地推送：拒绝加好友接口
                 */
                String DENY = "deny";
                /**
                 * 本地推送：已读 (删除)
                 */
                String REMOVE = "remove";
            }
        }

        interface ResponseKey {
            String BODY = "body";
            String STATUS = "status";
            String LOCATION = "location";
            String ENDTIME = "endTime";
            String STARTTIME = "startTime";
            String ID = "id";
            String BELONGTOLABELS = "belongToLabels";
            String PICTURE_URL = "pictureUrl";
            String PRIORITY = "priority";
            String DESCRIPTION = "description";
            String NAME = "name";

            String IS_STICKY_ACTIVITY = "isStickyActivity";
            String CHEATING_AMOUNT_OF_ATTENDERS = "cheatingAmountOfAttenders";
            String CREATETIME = "createtime";
            String CREATE_USERNAME = "createUsername";
            String UPDATETIME = "updatetime";
            String UPDATE_USERNAME = "updateUsername";
            String ACTIVE = "active";
            String HASATTENDED = "hasattended";
            String ATTENDUSERS = "attendusers";
            String IS_CUST_SERVICE_ACTIVE = "iscustserviceactive";
            String HUDONG_LIST = "hudonglist";
            /**
             * PICTURE_URL_U_LOWERCASE is pictureurl and PICTURE_URL is pictureUrl; matching by
             * exact string treats them as two keys.
             */
            String PICTURE_URL_U_LOWERCASE = "pictureurl";
            String HUDONG_URL = "hudongurl";
            /**
             * JID_PLACEHOLDER, USERNAME_REPLACE and FRIENDSESSION_REPLACE hold ${...} tokens, not
             * bare names; the dollar sign and braces are part of each value, so a search for the
             * token must include them.
             */
            String JID_PLACEHOLDER = "${jid}";
            String INTERESTINGAMOUNT = "interestingAmount";
            String BEINTERESTED = "beInterested";
            String OFF_MSG_RANDOM = "offmsgrandom";
            String RECOMMEND_USERNAME = "recommendUsername";
            String USERNAME_REPLACE = "${PATXT_username}";
            String FRIENDSESSION_REPLACE = "${PATXT_friendsession}";
            String NEED_VALIDATE = "needValidate";
            String TOTAL_PAGE = "totalPage";
            String QUERY_ROSTER_LIST = "queryRosterList";
            String DATA_STRING = "dateString";
            String ERROR_MESSAGES = "errorMessages";
            String RESULT_CODE = "resultCode";

            String RESULT_MESSAGE = "resultMessage";

            String ALBUMURL = "albumUrl";
            /**
             * HEARID and HEARTID hold different strings, hearId and heartId, so each matches only
             * its own spelling.
             */
            String HEARID = "hearId";
            String MENU = "menu";
            /**
             * hideable here is lowercase, while PAXmlItem.HIDEABLE is Hideable.
             */
            String HIDEABLE = "hideable";
            String HEARTID = "heartId";
            String MENU_EXISTED = "menuExisted";
            String IS_SUBSCRIBED = "isSubscribed";
            String PHONE_NUMBER = "phoneNumber";
            String ROSTER_USERNAME = "rosterUsername";
            String CONTACT_NAME = "contactName";
            String IS_ROSTER = "isRoster";
            String LIST = "list";
            String GROUP_ID = "groupId";
            String CREATEJID = "createJid";
            /**
             * Group type has three spellings across sets: groupType here, grouptype in
             * Key.GROUPTYPE and GroupType in PAXmlItem.GROUP_TYPE.
             */
            String GROUPTYPE = "groupType";
            String MAXUSERS = "maxUsers";
            String PORTRAITURL = "portraitUrl";
            String MSGSWITCH = "msgswitch";
            String OPERATE = "operate";
            String NAMESTATUS = "nameStatus";
            String NUMBER = "number";

        }

        /**
         * CONTENT_TYPE with Value.APPLICATION_JSON gives the standard header Content-Type:
         * application/json.
         */
        interface Header {
            String CONTENT_TYPE = "Content-Type";

            interface Value {
                String APPLICATION_JSON = "application/json";
            }
        }
    }

    interface Group {
        /**
         * GroupSwitch uses 1 for on and 0 for off, the reverse of PAXmlItem.Value.STATE_VALUES_ON
         * and STATE_VALUES_OFF, so a stored 1 means on only when it is read against this set.
         */
        interface GroupSwitch {
            String GROUP_SWITCH_ON = "1";
            String GROUP_SWITCH_OFF = "0";
        }

        /**
         * These texts reappear in ChatType: room as CAHT_CONTACT_GROUP, and work, personnel and
         * secret as CAHT_CONTACT_WORK, CAHT_CONTACT_PERSONNEL and CAHT_CONTACT_SECRET, so equals
         * holds across the two sets.
         */
        interface GroupType {
            String GROUP_TYPE_ROOM = "room";
            String GROUP_TYPE_WORK = "work";
            String GROUP_TYPE_PERSONNEL = "personnel";
            String GROUP_TYPE_SECRET = "secret";
        }

        interface GroupMemberRole {
            String GROUP_MEMBER = "member";
            String GROUP_OWNER = "owner";
        }
    }

    interface ChatType {

        String CAHT_CONTACT_FRIENDS = "friends";

        String CAHT_CONTACT_MYSELF = "self";
        String CAHT_CONTACT_GROUP = "room";
        String CAHT_CONTACT_SECRET = "secret";
        String CAHT_CONTACT_PRIVATE = "private";
        String CAHT_CONTACT_WORK = "work";
        String CAHT_CONTACT_PERSONNEL = "personnel";
        String CAHT_CONTACT_PUBLICACCOUNT = "public";

        /**
         * STRANGER is the singular stranger while PAXmlItem.Value.STRANGERS is strangers, so the
         * two never compare equal.
         */
        String CAHT_CONTACT_STRANGER = "stranger";
    }

    /**
     * KICK_ROOM and JOIN_ROOM have the same text as PAXmlItem.Value.KICK_ROOM_CAPITAL and
     * JOIN_ROOM, but UPDATE_ROOM_NAME differs from PAXmlItem.Value.UPDATE_ROOM_NAME, which is
     * UPDATE_ROOMNAME, and UPDATE_ROOM_IMG differs from UPDATE_ROOM_PORTRAIT, so only the first
     * two pairs can be mixed.
     */
    interface NotifyMessageType {

        String KICK_ROOM = "KICK_ROOM";
        String JOIN_ROOM = "JOIN_ROOM";
        String UPDATE_ROOM_NAME = "UPDATE_ROOM_NAME";
        String UPDATE_ROOM_IMG = "UPDATE_ROOM_IMG";
    }

    /**
     * Attention is 1 and cancel is 0, the same text as PAXmlItem.Attribute.Value.YES and NO.
     */
    interface PublicAssociateActoin {
        String ACTOIN_ATTENTION = "1";
        String ACTOIN_CANCEL = "0";
    }

    /**
     * friends and blacklist equal PAXmlItem.Value.FRIENDS and BLACKLIST, and self equals
     * ChatType.CAHT_CONTACT_MYSELF.
     */
    interface ContactGroup {
        String FRIENDS = "friends";
        String BLACKLIST = "blacklist";
        String SELF = "self";
    }

    /**
     * Names here mix cases, lowercase such as body and state and capitalised such as KeyWord,
     * Offset and PublicAccID, and each must be written exactly as declared because XML element and
     * attribute names are case-sensitive.
     */
    interface PAXmlItem {
        String BODY = "body";
        String STATE = "state";

        //注销推送强制下线专用
        String TOUSER = "touser";

        String MSGID = "msgID";

        String ITEM = "item";

        /**
         * ITEM_PUBLIC is Item with a capital I, a separate name from ITEM, item.
         */
        String ITEM_PUBLIC = "Item";

        String GROUP = "group";

        String CONTACT = "contact";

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

        /**
         * ALBUM_URL and ABLUM_URL hold different spellings, albumurl and ablumurl, so each matches
         * only its own.
         */
        String ALBUM_URL = "albumurl";

        String ABLUM_URL = "ablumurl";

        /**
         * The nested Value also declares OFFLINE_MESSAGE, as 1; inside Value the simple name
         * resolves to that field, so code there needs PAXmlItem.OFFLINE_MESSAGE to reach the
         * element name offlinemessage.
         */
        String OFFLINE_MESSAGE = "offlinemessage";

        String FRIENDSESSION = "friendsession";

        String MESSAGE_NUM = "messagenum";

        //联系人列表专用
        String QTYPE = "qtype";

        //公共号搜索专用
        String KEY_WORD = "KeyWord";

        String OFFSET = "Offset";

        String FETCH_COUNT = "FetchCount";

        String PUBLIC_ACC_ID = "PublicAccID";

        String PUBLIC_ACC_NAME = "PublicAccName";

        String PUBLIC_ACC_DESC = "PublicAccDesc";

        String PUBLIC_ACC_ALBUM_URL = "PublicAccAlbumUrl";

        String PUBLIC_ACC_HEART_ID = "HeartID";

        String USER_ID = "UserID";

        String PUBLIC_ACTION = "Action";//公共号关注状态

        //更改密码专用
        String OPTYPE = "optype";

        //忘记密码专用、重置交易密码接口
        String QVALUE = "qvalue";

        String METHOD = "method";

        String MOBILE_PHONE = "mobilephone";

        String OTP_CODE = "otpcode";

        String RESOURCE = "resource";

        //登录上传设备token专用
        String PUSH_ID = "pushid";

        String DEVICE_ID = "deviceid";

        String USER_TYPE = "usertype";

        String IS_AGREE = "isagree";

        String SOURCESYS = "sourcesys";

        String PASSWORD = "password";
        //单点登陆专用
        String UM = "um";

        String OPPOSITE_USER = "oppositeuser";

        String SESSION = "session";

        String MUC_ID = "MucID";

        //群组头像
        String MUC_ALBUM_URL = "MucAlbumUrl";

        //群名称
        String MUC_NAME = "MucName";

        /**
         * muc_name is lowercase mucname, distinct from MUC_NAME, which is MucName.
         */
        String muc_name = "mucname";

        //群标签
        String MUC_EXT = "MucExt";

        String ROOM_TYPE = "roomType";

        String NODE_NAME = "nodeName";

        String USER_NAME = "username";

        String RN = "rn";

        //重置密码接口专用

        String NEW_PASSWORD = "newpassword";

        //注册接口专用

        String REAL_NAME = "realname";

        String EMAIL = "email";

        //个人资料专用，签名
        String SIGNATURE = "signature";

        String SEX = "sex";

        String REGION = "region";

        /**
         * heartid here equals Value.ACCOUNT_HEARTID, while PUBLIC_ACC_HEART_ID is HeartID.
         */
        String HEART_ID = "heartid";

        String PORTRAIT_URL = "portraitUrl";//个人资料专用，头像

        String ROOM_ID = "roomId";//房间id

        String PROVIDER = "provider";//设备提供商

        /**
         * OP_TYPE holds the same text as OPTYPE, optype; they are equal at runtime but declared
         * apart, so an edit to one leaves the other unchanged.
         */
        String OP_TYPE = "optype";//操作类型

        String DATE_TIME = "datetime";

        String LINK = "link";

        String CREATE_CST = "createCST";  //流程创建者

        String PUBLIC_LIST = "PublicList";

        String MUC_LIST = "MucList";

        String MUC_ITEM = "MucItem";

        String TYPE = "type";

        String APPSOURCE = "appsource";

        String LOGINTOKEN = "logintoken";

        //健康消息
        String TITLE = "title";//标题

        String DESC = "desc";//正文

        String URL = "url";//url

        String MORE = "more";//不需要拼接的文字内容

        //语音视频相关
        //视频参数
        String CUSTOM_ID = "customid";//客服ID

        String PROXYSERVER = "proxyserver";//proxyserver[ip:port]

        String TRANSPORT = "transport";//协议 tcp/udp

        String SERVER_TYPE = "servertype";//服务类型 video/audio

        String SIPNUMBER = "sipnumber";//sipNumber
        //授权用户名
        String AUTHORIZATION_NAME = "authorizationname";//授权用户名

        String DOMAIN = "domain";//子服

        //邀请方式
        String OPPOSITE_SIP = "oppositesip";

        // 视频专用 begin
        String CALLRATE = "callrate";
        /**
         * 手机端类型[ANDROID/IOS/IPAD]
         */
        String PHONETYPE = "phonetype";
        String ENCODEJID = "encodejid";
        String ISROSTER = "isroster";

        // 视频专用 end

        String FRIEND_USERID = "userid";

        String SUBJECT = "subject";

        String MAINPART = "mainpart";

        String MESSAGE = "message";

        String REGISTER_ID = "registerid";

        /**
         * Same text as SUSPENSIONURL, suspensionurl, declared a second time.
         */
        String SUSPENSION_URL = "suspensionurl";

        String ADDRESSES = "addresses";

        String CONTENT = "content";

        String FRIENDSCIRCLE = "friendscircle";

        String VIDEO_TALK_INADEQUATE_RESOURES = "video_talk_inadequate_resources";

        String GROUP_TYPE = "GroupType";

        String INVITERUSERNAME = "inviterusername";

        String INVITEEPHONE = "inviteephone";

        String NOTIFY = "notify";

        String COMMAND = "command";

        String LEAVE_JID = "leavejid";

        String OWNER_JID = "ownerJid";

        String NEW_ROOM_NAME = "newroomname";

        String NEW_ROOM_IMAGE = "newalbumurl";

        String VERSION_TYPES = "types";

        String REFTYPE = "reftype";

        String REF = "ref";

        String MSGSWITCH = "msgswitch";

        /**
         * MAX_NUMBER carries maxusers, the lowercase form of ResponseKey.MAXUSERS, maxUsers.
         */
        String MAX_NUMBER = "maxusers";

        String ADDRBSTATUS = "addrbstatus";

        String ENABLE = "enable";

        String SOURCE = "source";

        String SUB = "sub";

        String GROUP_NAME = "groupName";

        String ROSTER_ITEM = "rosteritem";

        String ROSTER_STATUS = "rosterstatus";
        String DELAY = "delay";

        String STAKEHOLDERS = "stakeholders";

        String CREATECST = "createcst";

        String AUTHENTICATION = "authInfo";

        String AUTH_IMG_URL = "authImgUrl";

        String VERIFICATION_CONTENT = "verificationContent";

        String VERIFICATION_TYPE = "verificationType";

        String MSG_TYPE = "msgType";

        /**
         * The text for CANCELABLE_FLAG is defaultLink, which shares no word with the constant
         * name, so tracing it is easiest by value.
         */
        String CANCELABLE_FLAG = "defaultLink";

        /**
         * to, from, type, id and xmlns are the standard XMPP stanza attribute names, and JID and
         * NAME repeat the texts of PAXmlItem.JID and NAME.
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
            //群消息成员昵称
            String NICK = "nick";

            String ROLE = "role";

            String TYPE = "type";

            String ID = "id";

            String STAMP = "stamp";

            /**
             * REMOVE, BOTH and NONE are among the values the XMPP roster subscription attribute
             * takes, which SUBSCRIPTION above names; CANCEL is one of the XMPP error type values.
             */
            interface Value {
                String CANCEL = "cancel";

                String PA_ERROR = "PAERROR";

                String PAIC_MSG_STATE = "paic:msg:state";

                String REMOVE = "remove";

                String BOTH = "both";

                /**
                 * JABBER_X_DATA is the XMPP data forms namespace; SUBMIT is a form type there,
                 * FORM_TYPE its reserved field var, HIDDEN, BOOLEAN and TEXT_SINGLE field types,
                 * and YES and NO the 1 and 0 a boolean field may carry.
                 */
                String JABBER_X_DATA = "jabber:x:data";

                String SUBMIT = "submit";

                String FORM_TYPE = "FORM_TYPE";

                String HIDDEN = "hidden";

                String MUC_USER = "http://jabber.org/protocol/muc#user";

                String EXT_BODY = "paic:msg:extbody";

                String NONE = "none";

                String BOOLEAN = "boolean";

                String NO = "0";

                String YES = "1";

                String TEXT_SINGLE = "text-single";

                /**
                 * The muc#roomconfig field vars below sit in the MUC_ROOM_CONFIG namespace;
                 * X_MUC_ROOMCONFIG_CANCHANGENICK alone starts with x-, so it is a different var
                 * from any muc#roomconfig one.
                 */
                String MUC_ROOMCONFIG_ROOMNAME = "muc#roomconfig_roomname";

                String MUC_ROOMCONFIG_PUBLICROOM = "muc#roomconfig_publicroom";

                String MUC_ROOMCONFIG_PERSISTENTROOM = "muc#roomconfig_persistentroom";

                String MUC_ROOMCONFIG_MEMBERSONLY = "muc#roomconfig_membersonly";

                String MUC_ROOMCONFIG_ALLOWINVITES = "muc#roomconfig_allowinvites";

                String X_MUC_ROOMCONFIG_CANCHANGENICK = "x-muc#roomconfig_canchangenick";

                String MUC_ROOM_CONFIG = "http://jabber.org/protocol/muc#roomconfig";

                /**
                 * Error codes are held as text, so a numeric code must become a string first, for
                 * example String.valueOf(651) gives 651, before equals can match it.
                 */
                String ERROR_CODE_651 = "651";

                String ERROR_CODE_652 = "652";

                String ERROR_CODE_851 = "851";

                String ERROR_CODE_852 = "852";

                String ERROR_CODE_853 = "853";

            }
        }

        interface Value {

            //响应应答的回执
            String RESPONSE_RECIPT = "1";

            String FRIENDS = "friends";

            String BLACKLIST = "blacklist";

            String STRANGERS = "strangers";

            /**
             * Same text as Attribute.Value.MUC_ROOM_CONFIG, held in a second declaration that does
             * not follow edits to the first.
             */
            String MUC_ROOM_CONFIG = "http://jabber.org/protocol/muc#roomconfig";

            String INVITE_YOU = "invite you";

            String KICK_OUT = "kick out";

            /**
             * LEAVE_ROOM is camel-case leaveRoom, while LEAVE_ROOM_CAPITAL is LEAVE_ROOM and
             * JOIN_ROOM is JOIN_ROOM, so the near-identical names carry different styles of text.
             */
            String LEAVE_ROOM = "leaveRoom";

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

            String UNSUBSCRIBE = "unsubscribe";

            String SUBSCRIBE = "subscribe";

            String REQUEST_CODE = "requestCode";

            String USER_TYPE_DEFAULT = "0";

            String IS_AGREE_DEFAULT = "Y";

            String IS_AGREE_LOGIN = "L";

            String ASK = "ask";

            String TXT = "txt";

            String AGREE = "agree";

            String READY = "ready";

            String DENY = "deny";

            String INTALKING_DENY = "intalking-deny";

            String BYE = "bye";

            String VIDEO = "video";

            String AUDIO = "audio";

            String ASSIGN = "assign";

            String HEARTBEAT = "heartbeat";

            /**
             * One value packs two names, MobilePhone and AlbumUrl, separated by a semicolon;
             * splitting on ; yields both.
             */
            String MOBILE_PHONE_AND_ALBUM_URL = "MobilePhone;AlbumUrl";

            String ROOM_TYPE_DEFAULT = "1";

            /**
             * SOURCESYS codes come in two widths, five digits such as 10000, 10004 and 10001, and
             * two digits from 05 to 09.
             */
            String SOURCESYS_DEFAULT = "10000";

            /**
             * The leading zero is part of the code: Integer.parseInt on 06 gives 6, and
             * String.valueOf(6) gives 6, which no longer equals SOURCESYS_HEART.
             */
            String SOURCESYS_HEART = "06";

            String SOURCESYS_PHONE = "05";

            String SOURCESYS_OTP = "07";

            String SOURCESYS_MO = "10004";

            String SOURCESYS_LOGIN_TOKEN = "08";

            String sourcesys_LOGIN_YZT = "10001";

            String OPTYPE_LOGOUT = "1";

            String RN_DEFAULT = "84641";

            String PINGAN = "pingan";

            String OP_TYPE_DEFAULE = "0";

            String OFFLINE_MESSAGE_DEFAULT = "0";

            String OFFLINE_MESSAGE = "1";

            String MESSAGE_NUM_MAX = "9999";

            /**
             * APPSOURCE_WLT uses the five-digit form 10002, SOURCESYS_WLT the two-digit form 09.
             */
            String APPSOURCE_WLT = "10002";

            String SOURCESYS_WLT = "09";

            String UNBIND_YZT = "unbindyzt";

            String BIND_YZT = "bindyzt";

            /**
             * Content types run from 0 to 10 as strings; 10 is two characters, so a test on the
             * first character alone would take it for 1, while equals keeps them apart.
             */
            String CONTENT_TYPE_TEXT = "0";

            String CONTENT_TYPE_IMG = "1";

            String CONTENT_TYPE_AUDIO = "2";

            String CONTENT_TYPE_VIDEO = "3";

            String CONTENT_TYPE_LOCATION = "4";

            String CONTENT_TYPE_VCARD = "5";

            String CONTENT_TYPE_MIMG = "6";

            String CONTENT_TYPE_LINK = "7";

            String CONTENT_TYPE_MENUEVENT = "8";

            String CONTENT_TYPE_GROUPCHAT_HREF = "9";

            String CONTENT_TYPE_CHAT_WEBVIEW = "10";

            String ACCOUNT_ISBINGPWD = "isbingpwd";

            String ACCOUNT_HEARTID = "heartid";

            String ACCOUNT_YZTCUSTOMEID = "yztcustomeid";

            String ACCOUNT_WLTCUSTOMEID = "wltcustomeid";

            /**
             * TRUE is the lowercase word true, the same text String.valueOf(true) produces, unlike
             * Http.Key.Value.ISASC_TRUE.
             */
            String TRUE = "true";

            String ERROR_VIDEO_TALK_INADEQUATE_RESOURES_VALUES = "861";

            String ERROR_VIDEO_TALK_FRIEND_NOT_ONLINE_VALUES = "863";

            //群信息设置属性值
            String SETTING_SINGGER_VALUES = "0";

            String SETTING_GROUP_VALUES = "1";

            String SETTING_PUBLIC_VALUES = "2";

            //开关状态值
            String STATE_VALUES_ON = "0";

            String STATE_VALUES_OFF = "1";

        }
    }
}
