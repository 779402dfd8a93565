/*
 * Voice message that carries a duration plus the remote URL and local path inherited from
 * ChatMessageNetData. All three round-trip through a flat JSON object. The path-and-duration
 * constructor starts from a local clip with no URL, while the no-argument constructor is the one
 * decode fills. isPlay is not written into the JSON, so encode followed by decode loses it.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音消息对象
 * 
 */
public class  ChatMessageAudio extends ChatMessageNetData {

    private static final long serialVersionUID = 1L;

    /**
     * These key names are shared by encode and decode; changing one side alone stops stored bodies
     * from reading back.
     */
    private static final String JSON_MTOTALTIME = "mTotalTime";

    private static final String JSON_MURLPATH = "mUrlPath";

    private static final String JSON_MLOCALPATH = "mLocalPath";
    
    /**
     * This class does not fix a unit for the duration.
     */
    private int mTotalTime; // 语音总时长
    
    private boolean isPlay; //是否播放过，未读消息使用
    
    public ChatMessageAudio() {
        super(MsgContentType.CONTENT_TYPE_AUDIO);
    }
    
    public ChatMessageAudio(String path, int totalTime) {
        super(MsgContentType.CONTENT_TYPE_AUDIO);
        setmLocalPath(path);
        setmTotalTime(totalTime);
    }

    public boolean getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public int getmTotalTime() {
        return mTotalTime;
    }

    public void setmTotalTime(int mTotalTime) {
        this.mTotalTime = mTotalTime;
    }
    
    @Override
    public String encode() {  
        JSONObject jsonObject = new JSONObject();  
        try {  
            jsonObject.put(JSON_MTOTALTIME, getmTotalTime());  
            jsonObject.put(JSON_MURLPATH, getmUrlPath());
            jsonObject.put(JSON_MLOCALPATH, getmLocalPath());
        } catch (JSONException e) {  
            // A failed put yields null instead of a body, so callers must handle a null encoding.
            return null;  
        }
        return jsonObject.toString();    
    }

    @Override
    public void decode(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);  
            // Missing keys fall back to defaults: the duration to 0 and both paths to the empty
            // string through optString, never null. For example, {"mTotalTime":5} decodes to a
            // duration of 5 with empty URL and local path.
            setmTotalTime(jsonObject.optInt(JSON_MTOTALTIME, 0));  
            setmUrlPath(jsonObject.optString(JSON_MURLPATH));  
            setmLocalPath(jsonObject.optString(JSON_MLOCALPATH));  
        } catch (JSONException e) {
            // Malformed JSON is only logged, and every field keeps its previous value.
            e.printStackTrace();  
        }
    }
    
    @Override
    public String getShowContent() {
        return "[语音]";
    }

    @Override
    public String toString() {
        return "ChatMessageAudio [mTotalTime=" + mTotalTime + ", mUrlPath=" + mUrlPath + ", mLocalPath="
                + mLocalPath + ", msgPacketId=" + msgPacketId + ", msgFrom=" + msgFrom + ", msgTo=" + msgTo
                + ", msgState=" + msgState + ", isUpload=" + isUpload + "]";
    }
    
}
