/*
 * Image message that holds only the remote URL and local path from ChatMessageNetData. It stores
 * them as JSON under the same mUrlPath and mLocalPath keys that the audio message uses. The path
 * constructor starts from a local file with no URL set.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片消息对象
 * 
 */
public class ChatMessageImage extends ChatMessageNetData {

    private static final long serialVersionUID = 1L;

    private static final String JSON_MURLPATH = "mUrlPath";

    private static final String JSON_MLOCALPATH = "mLocalPath";
    
    public ChatMessageImage() {
        super(MsgContentType.CONTENT_TYPE_IMAGE);
    }
    
    public ChatMessageImage(String path) {
        super(MsgContentType.CONTENT_TYPE_IMAGE);
        setmLocalPath(path);
    }
    
    @Override
    public String encode() {
        JSONObject jsonObject = new JSONObject();  
        try {  
            jsonObject.put(JSON_MURLPATH, getmUrlPath());
            jsonObject.put(JSON_MLOCALPATH, getmLocalPath());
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
            // Missing keys become empty strings. Malformed JSON is only logged, and both paths
            // keep their previous values.
            setmUrlPath(jsonObject.optString(JSON_MURLPATH));  
            setmLocalPath(jsonObject.optString(JSON_MLOCALPATH)); 
        } catch (JSONException e) {
            e.printStackTrace();  
        }
    }
    
    @Override
    public String getShowContent() {
        // The preview is the same fixed label whatever paths are set.
        return "[图片]";
    }

}
