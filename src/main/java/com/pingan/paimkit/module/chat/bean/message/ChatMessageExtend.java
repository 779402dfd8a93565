/*
 * Generic extension message whose body is a single msgContent value in a JSON object. encode
 * writes that value, decode restores it as a String, and the preview is the text itself with no
 * prefix.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扩展消息类
 * 
 */
public class ChatMessageExtend extends BaseChatMessage {

    private static final String JSON_MSGCONTENT = "msgContent";
    
    private static final long serialVersionUID = 1L;
    
    private CharSequence msgContent;
    
    public ChatMessageExtend() {
        super(MsgContentType.CONTENT_TYPE_EXTEND);
        setmContentType(MsgContentType.CONTENT_TYPE_EXTEND);
    }
    
    public ChatMessageExtend(CharSequence content) {
        super(MsgContentType.CONTENT_TYPE_EXTEND);
        setmContentType(MsgContentType.CONTENT_TYPE_EXTEND);
        msgContent = content;
    }

    public CharSequence getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(CharSequence msgContent) {
        this.msgContent = msgContent;
    }

    @Override
    public String toString() {
        return "ChatMessageExtend [msgContent=" + msgContent + "]";
    }
    
    @Override
    public String encode() {
        JSONObject jsonObject = new JSONObject();  
        try {  
            jsonObject.put(JSON_MSGCONTENT, getMsgContent());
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
            // A missing key gives an empty string. Malformed JSON is only logged, and the current
            // content stays.
            setMsgContent(jsonObject.optString(JSON_MSGCONTENT));
        } catch (JSONException e) {
            e.printStackTrace();  
        }
    }

    @Override
    public String getShowContent() {
        // The preview depends on msgContent having been set by the constructor, the setter or
        // decode.
        return getMsgContent().toString();
    }

}
