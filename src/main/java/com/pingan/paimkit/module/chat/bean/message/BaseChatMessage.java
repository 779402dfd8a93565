/*
 * Base for every chat message kind. It holds the envelope that all messages share: packet id,
 * direction, endpoints, content type, time, state and display flag. Each subclass supplies encode
 * and decode for its own JSON body and a preview text through getShowContent. The direction
 * decides which endpoint is the peer: msgTo for a sent message and msgFrom for a received one. The
 * group, public-account and username helpers all start from that choice and then parse the JID
 * with JidManipulator. Equality and hashing rest on msgPacketId alone.
 */
package com.pingan.paimkit.module.chat.bean.message;

import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;

import java.io.Serializable;

/**
 * 基础消息类
 * 
 */
public abstract class BaseChatMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Codes stored in msgProto. isSendMessage and isReceiveMessage compare against them, so any
     * other value counts as neither.
     */
    public interface MsgProto {

        int PROTO_SEND = 0; // 发送消息

        int PROTO_RECEIVE = 1; // 接收消息

    }
    
    public interface MsgState {
       
        int MSG_STATE_FAILED = -1; //消息发送失败
        
        int MSG_STATE_SENDING = 0; // 消息发送中

        int MSG_STATE_SEND_SUCCESSFUL = 1; // 消息发送成功，未读

        int MSG_STATE_READ = 2; // 消息发送成功，已读

        int MSG_STATE_UNREAD= 3; // 消息接收成功，未读
    }
    
    /**
     * DISPLAY_NORMAL is 0, which is also the value an isDisplay field holds until something sets
     * it.
     */
    public interface MsgDisplay {
        
        int DISPLAY_YES = 1; // 显示

        int DISPLAY_NO = -1; // 不显示

        int DISPLAY_NORMAL = 0;

    }
    
    public interface MsgContentType {

        int CONTENT_TYPE_NOTICE = -1;

        int CONTENT_TYPE_TEXT = 0;

        int CONTENT_TYPE_IMAGE = 1;

        int CONTENT_TYPE_AUDIO = 2;

        int CONTENT_TYPE_VIDEO = 3;

        int CONTENT_TYPE_LOCATION = 4;

        int CONTENT_TYPE_VCARD = 5;

        int CONTENT_TYPE_TIETU = 6;

        int CONTENT_TYPE_LINK = 7;

        int CONTENT_TYPE_MENU_EVENT = 8; // 公众号自定义菜单

        int CONTENT_TYPE_HYPERLINK = 9;

        int CONTENT_TYPE_WEBVIEW = 10;

        int CONTENT_TYPE_TEMPLATE = 12; // 消息模板

        int CONTENT_TYPE_SLINK = 13; // 分享
        
        int CONTENT_TYPE_FORWARDSLINK = 14; // 短链分享消息类型

        int CONTENT_TYPE_THIRD_PART = 19;

        int CONTENT_TYPE_EXTEND = 20;
        
        int CONTENT_TYPE_VOIP = 21;
        
        int CONTENT_TYPE_CALL_LOG = 22;
    }
    
    /**
     * Local row id, set through initValue or set_Id; it plays no part in equals or hashCode.
     */
    private int _id;
    
    // 会话消息ID
    protected String msgPacketId; // 消息id
    
    // 消息协议
    protected int msgProto; // 0表示发出信息，1表示收到信息
    
    // 消息来源ID
    protected String msgFrom; // 私聊：对方的ID  群聊：群的ID
    
    // 消息目标ID
    protected String msgTo; // 私聊：我的ID    群聊：我的ID
    
    // 群消息时有用
    protected String msgMemberId; //发送消息的member ID
    
    protected int mContentType; //消息类型
    
    // 消息时间
    protected long msgCreateCST;
    
    // 消息发送状态
    protected int msgState; //消息的发送状态
    
    protected int isUpload; //资源是否上传
    
    private int isDisplay; //显示状态，见 MsgDisplay
    
    private boolean offLineMessage; //是否是离线消息
    
    /**
     * Set through setTimeFlag and returned by isTimeFlag; nothing else in this class reads it.
     */
    private boolean timeFlag;
    
    /**
     * Each subclass passes its MsgContentType code here, so the content type is fixed before any
     * other field is set.
     */
    public BaseChatMessage(int type) {
        mContentType = type;
    }
    
    // 消息内容
    public abstract String encode();

    public abstract void decode(String jsonString);

    public abstract String getShowContent();

    /**
     * Fills most of the envelope in one call. msgMemberId, isUpload, offLineMessage, timeFlag and
     * the content type keep their current values and need their own setters.
     */
    public void initValue(int id_str, String packet_id, int msg_proto, String from_str, String to_str, long msg_time, int msg_state, int isDisplay) {
        this._id = id_str;
        this.msgPacketId = packet_id;
        this.msgProto = msg_proto;
        this.msgFrom = from_str;
        this.msgTo = to_str;
        this.msgCreateCST = msg_time;
        this.msgState = msg_state;
        this.isDisplay = isDisplay;
    }
    
    public int get_Id() {
        return _id;
    }

    public void set_Id(int _id) {
        this._id = _id;
    }

    public String getMsgPacketId() {
        return msgPacketId;
    }

    public void setMsgPacketId(String msgPacketId) {
        this.msgPacketId = msgPacketId;
    }

    public int getMsgProto() {
        return msgProto;
    }

    public void setMsgProto(int msgProto) {
        this.msgProto = msgProto;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public String getMsgTo() {
        return msgTo;
    }

    public void setMsgTo(String msgTo) {
        this.msgTo = msgTo;
    }
    
    public String getMsgMemberId() {
        return msgMemberId;
    }

    public void setMsgMemberId(String msgMemberId) {
        this.msgMemberId = msgMemberId;
    }

    public int getMsgContentType() {
        return mContentType;
    }

    public void setmContentType(int mContentType) {
        this.mContentType = mContentType;
    }

    public long getMsgCreateCST() {
        return msgCreateCST;
    }

    public void setMsgCreateCST(long msgCreateCST) {
        this.msgCreateCST = msgCreateCST;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }
    
    public boolean isoffLineMessage() {
        return offLineMessage;
    }

    public void setoffLineMessage(boolean isoffLineMessage) {
        this.offLineMessage = isoffLineMessage;
    }
    
    public boolean isSendMessage() {
        return (msgProto  == MsgProto.PROTO_SEND);
    }
    
    public boolean isReceiveMessage() {
        return (msgProto  == MsgProto.PROTO_RECEIVE);
    }
    
    @Override
    public int hashCode() {
        // The hash comes only from msgPacketId, which keeps it consistent with equals. A null id
        // gives 31 * 1 + 0 = 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((msgPacketId == null) ? 0 : msgPacketId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The class check means an audio message and an image message with the same packet id are
        // not equal, even though they hash alike.
        if (getClass() != obj.getClass())
            return false;
        BaseChatMessage other = (BaseChatMessage) obj;
        // Two instances of the same class that both have a null packet id compare equal.
        if (msgPacketId == null) {
            if (other.msgPacketId != null)
                return false;
        } else if (!msgPacketId.equals(other.msgPacketId))
            return false;
        return true;
    }
    
    /**
     * 判断消息是否是群聊消息
     * @return
     */
    public boolean isGroupChat(){
    	// The peer JID is msgTo for a sent message. It is msgFrom otherwise, including for any
    	// msgProto value other than the two defined codes.
    	String jid = null;
        if (isSendMessage()) {
            jid = msgTo;
        } else {
            jid = msgFrom;
        }
        
        JidManipulator jidManipulator = JidManipulator.Factory.create();
        String serverName = jidManipulator.getServerName(jid);
        
        // The message counts as a group chat when the server part of the peer JID matches the
        // conference host held by PMDataManager.
        if (PMDataManager.getInstance().getConferenceHost().equals(serverName)) {
			return true;
		}
        return false;
    }

    /**
     * 判断是否是公共账号消息
     * @return
     */
    public boolean isPublicChat(){
        String jid = null;
        if (isSendMessage()) {
        	jid = msgTo;
        } else {
        	jid = msgFrom;
        }
        
        JidManipulator jidManipulator = JidManipulator.Factory.create();
        String serverName = jidManipulator.getServerName(jid);
        // Same test as isGroupChat, except that the server part must match the public space name.
        if (PMDataManager.getInstance().getPublicSpaceName().equals(serverName)) {
        	return true;
        }
        return false;
    }
    
    public String getToUsername() {
    	String jid = null;
    	if (isSendMessage()) {
    		jid = msgTo;
    	} else {
    		jid = msgFrom;
    	}
    	JidManipulator jidManipulator = JidManipulator.Factory.create();
    	// Returns the user part of the peer JID, which is the other party whether the message was
    	// sent or received.
    	return jidManipulator.getUsername(jid);
    }
    
    public String getSendUsername() {
        String jid = null;
        // A sent message takes msgFrom as its sender. A received group message takes msgMemberId,
        // because its msgFrom is the group. A received private message takes msgFrom.
        if (isSendMessage()){
            jid = msgFrom;
        } else {
            if (isGroupChat()){
                jid = msgMemberId;
            } else {
                jid = msgFrom;
            }
        }
        JidManipulator jidManipulator = JidManipulator.Factory.create();
        return jidManipulator.getUsername(jid);
    }
    
    /**
     * The boxed Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setTimeFlag(Boolean displayTime) {
    	this.timeFlag = displayTime;
    }
    
    public boolean isTimeFlag() {
        return this.timeFlag;
    }
}
