/*
 * Call-record message whose body is a text plus a call type, stored in a JSON object under the
 * keys msgContent and call_type. getShowContent picks a fixed preview from the call type. The
 * CALL_STATE constants list call states, but this class neither stores nor reads any of them.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话记录消息
 * 
 */
public class ChatMessageCallLog extends BaseChatMessage {

    private static final String JSON_MSGCONTENT = "msgContent";
    
    private static final String JSON_CALL_TYPE = "call_type";
    
    // 音频通话
    public static final int CALL_TYPE_AUDIO = 1;
    
    // 呼叫状态，响铃中
    public static final int CALL_STATE_RING = 1;
    
    // 呼叫状态，对方无人接听，超时
    public static final int CALL_STATE_TIME_OUT = 2;
    
    // 呼叫状态，取消呼叫
    public static final int CALL_STATE_CALCEL = 3;
    
    // 呼叫状态，被叫拒绝通话
    public static final int CALL_STATE_REJECT = 4;
    
    private static final long serialVersionUID = 1L;

    private CharSequence msgContent;
    
    private int callType;
    
    public ChatMessageCallLog() {
        super(MsgContentType.CONTENT_TYPE_CALL_LOG);
        // Stores the same content-type code that the super call already set.
        setmContentType(MsgContentType.CONTENT_TYPE_CALL_LOG);        
    }
    
    public ChatMessageCallLog(CharSequence content,int callType) {
        super(MsgContentType.CONTENT_TYPE_CALL_LOG);
        setmContentType(MsgContentType.CONTENT_TYPE_CALL_LOG);
        msgContent = content;
        this.callType = callType;
    }

    public CharSequence getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(CharSequence msgContent) {
        this.msgContent = msgContent;
    }
    
    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    @Override
    public String toString() {
        // Leaves callType out of the printed form.
        return "ChatMessageCallLog [msgContent=" + msgContent + "]";
    }

    @Override
    public String encode() {
        JSONObject jsonObject = new JSONObject();  
        try {  
            jsonObject.put(JSON_MSGCONTENT, getMsgContent());
            jsonObject.put(JSON_CALL_TYPE, getCallType());
        } catch (JSONException e) {
            // A failed put yields null instead of a body.
            return null;
        }
        return jsonObject.toString();  
    }

    @Override
    public void decode(String jsonString) {
        try {  
            JSONObject jsonObject = new JSONObject(jsonString);  
            // A missing msgContent becomes an empty String, and a missing call_type becomes 0
            // through optInt. Malformed JSON is only logged and leaves both fields unchanged.
            setMsgContent(jsonObject.optString(JSON_MSGCONTENT));
            setCallType(jsonObject.optInt(JSON_CALL_TYPE));
        } catch (JSONException e) {
            e.printStackTrace();  
        }
    }

    @Override
    public String getShowContent() {
        // Only code 1 gives the voice-call preview. Every other value, including the 0 that a
        // missing key decodes to, shows the video-call text.
        if (CALL_TYPE_AUDIO == callType) {
            return "[语音通话]";
        }
        return "[视频通话]";
    }

}
