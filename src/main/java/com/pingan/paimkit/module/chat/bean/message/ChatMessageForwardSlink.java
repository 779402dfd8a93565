/*
 * Short-link share message. Its title, image, URL and description sit in an object nested under
 * the key "content", using the keys "name" and "icon" for title and album. encode and decode
 * mirror that nesting. The more field has accessors, but encode does not write it and decode does
 * not read it.
 */
package com.pingan.paimkit.module.chat.bean.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageForwardSlink extends BaseChatMessage {
    private static final long serialVersionUID = 1L;
    
    private static final String JSON_CONTENT = "content";
    
    private static final String JSON_TITLE = "name";
    
    private static final String JSON_ALBUM = "icon";
    
    private static final String JSON_URL = "url";
    
    private static final String JSON_DESC = "desc";

    // 分享标题
    private String title;

    // 分享图片
    private String album;

    // 分享短链
    private String url;

    // 分享描述
    private String desc;

    // 分享附加
    private String more;

    public ChatMessageForwardSlink() {
        super(MsgContentType.CONTENT_TYPE_FORWARDSLINK);
    }

    /**
     * A null or empty title reads as "", so encode and the preview never receive null from this
     * getter.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }
    
    @Override
    public String encode() {
        JSONObject object = new JSONObject();
        JSONObject forwardcontent = new JSONObject();
        try {
            // The title goes through getTitle, so a null title is written as "" rather than
            // dropped.
            object.put(JSON_TITLE, getTitle());
            // With the Android JSONObject, putting a null value removes the key, so a null album,
            // url or desc is simply absent from the output.
            object.put(JSON_ALBUM, getAlbum());
            object.put(JSON_URL, getUrl());
            object.put(JSON_DESC, getDesc());
            forwardcontent.put(JSON_CONTENT, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return forwardcontent.toString();
    }

    @Override
    public void decode(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // getJSONObject throws when "content" is missing or is not an object. That lands in
            // the catch, and all fields stay unchanged.
            JSONObject jsonContent = jsonObject.getJSONObject(JSON_CONTENT);
            setTitle(jsonContent.optString(JSON_TITLE));
            setAlbum(jsonContent.optString(JSON_ALBUM));
            setUrl(jsonContent.optString(JSON_URL));
            setDesc(jsonContent.optString(JSON_DESC));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public String getShowContent() {
        // An empty title falls back to the link label, so the preview reads "[链接] [链接]". A title
        // of "News" gives "[链接] News".
        String showContent = getTitle();
        if (TextUtils.isEmpty(showContent)) {
            showContent = "[链接]";
        }
        return "[链接] " + showContent;
    }
}
