/*
 * Holds a single link card sent by a public account, passing 13 to BaseChatMessage. It wraps one
 * PublicAccountLink with title, description, image, URL and a "more" value. The single-field
 * setters create that object on first use, so a message built with the no-argument constructor can
 * be filled field by field. decode replaces it with a fresh object once the string parses, and
 * encode writes the five fields into one flat JSON object.
 */
package com.pingan.paimkit.module.chat.bean.message;

import com.pingan.paimkit.module.chat.bean.message.model.PublicAccountLink;

import org.json.JSONObject;

/**
 * 公众号发送的链接
 *
 *
 */
public class ChatMessageSLink extends BaseChatMessage {
    /**
     * Same key names as ChatMessageLink's entries plus linkMore, but here they sit in one object
     * rather than in an array.
     */
    private static final  String JSON_LINKTITLE="linkTitle";
    private static final  String JSON_LINKDESC= "linkDesc";
    private static final  String JSON_LINKALBUM="linkAlbum";
    private static final  String JSON_LINKURL="linkUrl";
    private static final  String JSON_LINKMORE="linkMore";
    private static final long serialVersionUID = 1L;
    private PublicAccountLink publicAccountLink;

    /**
     * publicAccountLink stays null until a setter or a successful decode creates it.
     */
    public ChatMessageSLink() {
        super(13);
    }

    public ChatMessageSLink(String title, String desc, String album, String url,String more) {
        super(13);
        publicAccountLink = new PublicAccountLink();
        publicAccountLink.setTitle(title);
        publicAccountLink.setDesc(desc);
        publicAccountLink.setAlbum(album);
        publicAccountLink.setUrl(url);
        publicAccountLink.setMore(more);
    }

    public PublicAccountLink getPublicAccountLink(){
        return publicAccountLink;
    }

    public void setTitle(String value){
        // Lazy creation: setTitle("a") on a fresh message creates the PublicAccountLink and stores
        // "a" in it, and the other setters reuse that same object.
        if (publicAccountLink==null){
            publicAccountLink = new PublicAccountLink();
        }
        publicAccountLink.setTitle(value);
    }
    public void setDesc(String value){
        if (publicAccountLink==null){
            publicAccountLink = new PublicAccountLink();
        }
        publicAccountLink.setDesc(value);
    }
    public void setAlbum(String value){
        if (publicAccountLink==null){
            publicAccountLink = new PublicAccountLink();
        }
        publicAccountLink.setAlbum(value);
    }
    public void setUrl(String value){
        if (publicAccountLink==null){
            publicAccountLink = new PublicAccountLink();
        }
        publicAccountLink.setUrl(value);
    }

    public void setMore(String value){
        if (publicAccountLink==null){
            publicAccountLink = new PublicAccountLink();
        }
        publicAccountLink.setMore(value);
    }

    @Override
    public String encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JSON_LINKTITLE, publicAccountLink.getTitle());
            jsonObject.put(JSON_LINKDESC, publicAccountLink.getDesc());
            jsonObject.put(JSON_LINKURL, publicAccountLink.getUrl());
            jsonObject.put(JSON_LINKALBUM, publicAccountLink.getAlbum());
            jsonObject.put(JSON_LINKMORE, publicAccountLink.getMore());
        } catch (Exception e) {
            // A failing put is printed and the object built so far is still returned, not null.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void decode(String jsonString) {
        //解析json
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Created only after the string parses, so malformed input keeps the previous link;
            // keys missing from valid JSON become empty strings.
            publicAccountLink = new PublicAccountLink();
            publicAccountLink.setTitle(jsonObject.optString(JSON_LINKTITLE));
            publicAccountLink.setDesc(jsonObject.optString(JSON_LINKDESC));
            publicAccountLink.setAlbum(jsonObject.optString(JSON_LINKALBUM));
            publicAccountLink.setUrl(jsonObject.optString(JSON_LINKURL));
            publicAccountLink.setMore(jsonObject.optString(JSON_LINKMORE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        String show = "[链接]";
        // The label appears only while no link object exists; a link whose title was never set
        // previews as null.
        if (publicAccountLink != null) {
            show = publicAccountLink.getTitle();
        }
        return show;
    }

}
