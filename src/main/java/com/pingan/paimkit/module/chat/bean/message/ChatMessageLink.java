/*
 * Carries a list of link cards as one chat message, passing 7 to BaseChatMessage, and turns that
 * list to and from a JSON array string. encode walks mLinkList and writes one object per Link with
 * its title, description, URL, image and read state. decode parses such an array and appends one
 * Link per element to the same list. getShowContent shows the first link's title, or a fixed label
 * when there are no links.
 */
package com.pingan.paimkit.module.chat.bean.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天页中链接
 *
 *
 */
public class ChatMessageLink extends BaseChatMessage {
    /**
     * JSON key names shared by encode and decode; renaming one stops messages stored under the old
     * name from decoding into that field.
     */
    private static final  String JSON_LINKTITLE="linkTitle";
    private static final  String JSON_LINKDESC= "linkDesc";
    private static final  String JSON_LINKALBUM="linkAlbum";
    private static final  String JSON_LINKURL="linkUrl";
    private static final  String JSON_LINKSTATE="linkState";


    private static final long serialVersionUID = 1L;

    public ChatMessageLink() {
        super(7);
    }

    /**
     * Starts empty, so encode on a fresh message yields "[]"; getShowContent also copes with this
     * field being set to null.
     */
    private List<Link> mLinkList = new ArrayList<Link>();


    public List<Link> getmLinkList() {
        return mLinkList;
    }

    public void setmLinkList(List<Link> mLinkList) {
        this.mLinkList = mLinkList;
    }

    /**
     * Serializable holder for one link card; the m-prefixed setters fill it, and the plain getters
     * read it back.
     */
    public static class Link implements Serializable {

        private static final long serialVersionUID = 1L;

        private String mTitle;
        private String mDesc;
        private String mAlbum;
        private String mUrl;
        /**
         * New links count as unread (2) until setmLinkState is called.
         */
        private int mLinkState = LinkState.LINK_STATE_UNREAD;

        public interface LinkState {
            int LINK_STATE_READ = 1;// 已读
            int LINK_STATE_UNREAD = 2;// 未读
        }

        public int getmLinkState() {
            return mLinkState;
        }

        public void setmLinkState(int mLinkState) {
            this.mLinkState = mLinkState;
        }

        /**
         * 标题
         */
        public String getTitle() {
            return mTitle;
        }

        /**
         * 描述
         */
        public String getDesc() {
            return mDesc;
        }

        /**
         * 图片地址
         */
        public String getAlbum() {
            return mAlbum;
        }

        /**
         * 链接地址，详情
         */
        public String getUrl() {
            return mUrl;
        }

        public void setmTitle(String mTitle) {
            this.mTitle = mTitle;
        }

        public void setmDesc(String mDesc) {
            this.mDesc = mDesc;
        }

        public void setmAlbum(String mAlbum) {
            this.mAlbum = mAlbum;
        }

        public void setmUrl(String mUrl) {
            this.mUrl = mUrl;
        }
    }

    @Override
    public String encode() {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject;
            // One try wraps the whole loop, so if a put throws, the remaining links are skipped
            // but the array built so far is still returned.
            for (Link link : mLinkList) {
                jsonObject = new JSONObject();
                jsonObject.put(JSON_LINKTITLE, link.getTitle());
                jsonObject.put(JSON_LINKDESC, link.getDesc());
                jsonObject.put(JSON_LINKURL, link.getUrl());
                jsonObject.put(JSON_LINKALBUM, link.getAlbum());
                jsonObject.put(JSON_LINKSTATE, link.getmLinkState());
                jsonArray.put(jsonObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray.toString();
    }

    @Override
    public void decode(String jsonString) {
        //解析json
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            JSONObject jsonObject;
            Link link;
            for (int i = 0; i < jsonArray.length(); i++) {
                link = new Link();
                jsonObject = jsonArray.optJSONObject(i);

                link.setmTitle(jsonObject.optString(JSON_LINKTITLE));
                link.setmDesc(jsonObject.optString(JSON_LINKDESC));
                link.setmAlbum(jsonObject.optString(JSON_LINKALBUM));
                link.setmUrl(jsonObject.optString(JSON_LINKURL));
                // optInt gives 0 when linkState is missing, so such a link decodes with state 0,
                // which is neither LINK_STATE_READ nor LINK_STATE_UNREAD.
                link.setmLinkState(jsonObject.optInt(JSON_LINKSTATE));

                // Appends to whatever mLinkList already holds; decoding a two-element array into a
                // fresh message gives two links.
                mLinkList.add(link);
            }
        } catch (Exception e) {
            // A failure part way through keeps the links already appended before the bad element.
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        String show = "[链接]";
        // Only the first link's title is used; it is null if that title was never set.
        if (mLinkList != null && mLinkList.size() > 0) {
            Link link = mLinkList.get(0);
            show = link.getTitle();
        }
        return show;
    }

}
