/*
 * Builds and sends the HTTP requests for live rooms: posting chat messages, paging message
 * history, leaving, following, subscribing, muting a user, editing room details, and reading room,
 * anchor and count data. Every method follows the same path. It resolves an endpoint by appending
 * the config value for one of the key constants below to URL_HOST, packs its arguments into a JSON
 * body, sets a JSON Content-Type header and posts through HttpBasicMethod.Factory.create().
 * Methods that take an HttpSimpleListener send asynchronously and report through it. The three
 * message loaders and getSpeakStatus return the HttpResponse to the caller instead. The class
 * keeps no state between calls.
 */
package com.pingan.paimkit.module.liveroom.http;

import android.text.TextUtils;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpJSONObject;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.paimkit.module.liveroom.bean.LiveChatBaseMessage;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances carry no per-call data, so one object can serve any number of requests in any order.
 */
public class LiveRoomHttpManager {

    private String TAG = LiveRoomHttpManager.class.getSimpleName();

    /**
     * Read once from PAConfig when the class loads. Each endpoint URL is this host with a
     * per-endpoint config value appended as plain text, so any separator has to be part of the
     * configured strings.
     */
    public static final String URL_HOST = PAConfig.getConfig("UserHost");

    /**
     * These constants are config keys passed to PAConfig.getConfig, not URL paths. The config
     * value looked up for each key is what gets appended to URL_HOST.
     */
    public static final String LIVEROOM_SYN_LIST = "liveroom_syn_list";
    public static final String LIVEROOM_SYN_PREVIOUS_MSG = "liveroom_syn_previous_msg";
    /**
     * The key string is "liveroom_syn_new_msg", not the constant's name, so that is the entry the
     * config must hold.
     */
    public static final String LIVEROOM_NEW_MSG = "liveroom_syn_new_msg";
    public static final String LIVEROOM_SYN_NEXT_MSG = "liveroom_syn_next_msg";
    public static final String LIVEROOM_SPEAK = "liveroom_speak";
    public static final String LIVEROOM_STATUS_CHANGE = "liveroom_status_change";
    public static final String LIVEROOM_INFO_CHANGE = "liveroom_info_change";
    public static final String LIVEROOM_UNFOLLOW = "liveroom_unfollow";
    public static final String LIVEROOM_SUBSCRIBE = "liveroom_subscribe";
    public static final String LIVEROOM_PROHIBIT_SPEAK = "liveroom_prohibit_speak";
    public static final String LIVEROOM_GET_ANCHORINFO = "liveroom_syn_anchorinfo";
    public static final String LIVEROOM_REFURBISH_NUMBER = "liveroom_refurbish_number";
    public static final String LIVEROOM_PROHIBIT_STATUS = "liveroom_prohibit_status";
    public static final String LIVEROOM_GET_ROOMINFO = "liveroom_get_room_info";


    /**
     * Posts one chat message built from the message's own fields plus the room id and the caller's
     * type. The server's reply goes only to the listener.
     */
    public void sendLiveMessage(final String liveId, LiveChatBaseMessage message, String type, int contentType, HttpSimpleListener httpSimpleListener) {
        String baseUrl = LIVEROOM_SPEAK;
        String url = URL_HOST + PAConfig.getConfig(baseUrl);
        JSONObject value = new JSONObject();
        // Time and size are turned into strings by appending "", so they go into the body as JSON
        // strings and not numbers.
        String totalTime = message.getTotalTime() + "";
        String totalSize = message.getTotalSize() + "";
        String partitions = message.getPartitions();
        try {
            // org.json putOpt skips a pair whose value is null, so any null getter result leaves
            // that field out of the body instead of sending JSON null.
            value.putOpt("msgid", message.getMsgId());
            value.putOpt("from", message.getFrom());
            value.putOpt("body", message.getBody());
            value.putOpt("sendTime", message.getSendTime());
            value.putOpt("nickname", message.getNickName());
            value.putOpt("portrait", message.getPortrait());
            // contentType is sent as its decimal text, for example 3 becomes "3".
            value.putOpt("contentType", contentType + "");
            if (!TextUtils.isEmpty(totalTime)) {
                value.putOpt("totalTime", totalTime);
            }
            if (!TextUtils.isEmpty(totalSize)) {
                value.putOpt("totalSize", totalSize);
            }
            // partitions is left out when it is null or empty.
            if (!TextUtils.isEmpty(partitions)) {
                value.putOpt("partitions", partitions);
            }
            value.putOpt("liveId", liveId);
            value.putOpt("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        // Always posted; the 100 and 300 are passed through to HttpBasicMethod unchanged, with the
        // same pair used by every method here.
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest(
                "POST", url, headMap,
                httpSimpleListener, 100,
                300,
                value, null);
    }


    /**
     * Fetches messages for a room relative to maxMsgTimestamp and returns the raw HttpResponse.
     * Parsing, and any null or error check on the result, is left to the caller.
     */
    public HttpResponse loadLiveMessages(String liveId, final String type, String maxMsgTimestamp) {
        String baseUrl = LIVEROOM_NEW_MSG;
        String url = URL_HOST + PAConfig.getConfig(baseUrl);
        JSONObject value = new JSONObject();
        try {
            value.putOpt("liveId", liveId);
            value.putOpt("type", type);
            // The timestamp is passed as a string and sent exactly as given. If it is null, putOpt
            // drops it and the server gets no bound.
            value.putOpt("maxMsgTimestamp", maxMsgTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        HttpResponse hr = HttpBasicMethod.Factory.create().sendSyncHttpRequest(
                "POST", url, headMap,
                100,
                300,
                value);
        return hr;
    }


    /**
     * Pages backwards through history: it sends minMsgTimestamp, where the other two loaders send
     * maxMsgTimestamp. A caller would normally pass the oldest timestamp it already holds.
     */
    public HttpResponse loadLivePreviousMessages(String liveId, final String type, String minMsgTimestamp) {
        String baseUrl = LIVEROOM_SYN_PREVIOUS_MSG;
        String url = URL_HOST + PAConfig.getConfig(baseUrl);
        JSONObject value = new JSONObject();
        try {
            value.putOpt("liveId", liveId);
            value.putOpt("type", type);
            value.putOpt("minMsgTimestamp", minMsgTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        HttpResponse hr = HttpBasicMethod.Factory.create().sendSyncHttpRequest(
                "POST", url, headMap,
                100,
                300,
                value);
        return hr;
    }

    /**
     * Builds the same body as loadLiveMessages (liveId, type, maxMsgTimestamp) but resolves its
     * URL from a different config key. The two calls differ only in the endpoint they reach.
     */
    public HttpResponse loadLiveNextMessages(String liveId, final String type, String maxMsgTimestamp) {
        String baseUrl = LIVEROOM_SYN_NEXT_MSG;
        String url = URL_HOST + PAConfig.getConfig(baseUrl);
        JSONObject value = new JSONObject();
        try {
            value.putOpt("liveId", liveId);
            value.putOpt("type", type);
            value.putOpt("maxMsgTimestamp", maxMsgTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        HttpResponse hr = HttpBasicMethod.Factory.create().sendSyncHttpRequest(
                "POST", url, headMap,
                100,
                300,
                value);
        return hr;
    }

    /**
     * Sends only the room id, to the endpoint configured under the status-change key. The result
     * arrives through the listener.
     */
    public void leaveLiveRoom(String liveId, HttpSimpleListener httpSimpleListener) {
        String baseUrl = LIVEROOM_STATUS_CHANGE;
        String url = URL_HOST + PAConfig.getConfig(baseUrl);
        JSONObject value = new JSONObject();
        try {
            value.putOpt("liveId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest(
                "POST", url, headMap,
                httpSimpleListener, 100,
                300,
                value, null);
    }

    /**
     * Posts the room id and the target username to the prohibit-speak endpoint. getSpeakStatus can
     * later read that user's state for the same room.
     */
    public void prohibitSpeak(String liveId, String username, HttpSimpleListener httpSimpleListener) {
        String baseUrl = LIVEROOM_PROHIBIT_SPEAK;
        String url = URL_HOST + PAConfig.getConfig(baseUrl);
        JSONObject value = new JSONObject();
        try {
            value.putOpt("liveId", liveId);
            value.putOpt("username", username);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", url, headMap,
                httpSimpleListener, 100,
                300,
                value, null);
    }

    /**
     * Requests one page of the room list. Both version strings are echoed to the server, and a
     * null version is omitted from the body.
     */
    public void getRoomList(String listversion, int pageno, String subscribeversion, HttpSimpleListener httpSimpleListener) {
        String baseUrl = LIVEROOM_SYN_LIST;
        String url = URL_HOST + PAConfig.getConfig(baseUrl);
        JSONObject value = new JSONObject();
        try {
            value.putOpt("liveListVersion", listversion);
            // The page number goes out as text, for example 2 becomes "2".
            value.putOpt("pageno", pageno+"");
            value.putOpt("userSubscribeVersion", subscribeversion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", url, headMap,
                httpSimpleListener, 100,
                300,
                value, null);
    }

    /**
     * 更改roominfo
     */
    public void updateLiveroomInfor(String content, final String roomId, String modifyInfoType, String source, HttpSimpleListener httpSimpleListener) {
        String baseUrl = LIVEROOM_INFO_CHANGE;
        String url = URL_HOST + PAConfig.getConfig(baseUrl);
        JSONObject value = new JSONObject();
        try {
            value.putOpt("liveId", roomId);
            value.putOpt("modifyInfoType", modifyInfoType);
            value.putOpt("source", source);
			value.putOpt("content", content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", url, headMap,
                httpSimpleListener, 100,
                300,
                value, null);
    }

    /**
     * Room id only. Like subscribe, the outcome is reported to the listener and not kept here.
     */
    public void unfollowLiveroom(final String roomId, HttpSimpleListener httpSimpleListener) {
        String baseUrl = LIVEROOM_UNFOLLOW;
        String url = URL_HOST + PAConfig.getConfig(baseUrl);
        JSONObject value = new JSONObject();
        try {
            value.putOpt("liveId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", url, headMap,
                httpSimpleListener, 100,
                300,
                value, null);
    }

    /**
     * The parameter is named liveID but is sent under the same "liveId" body key as every other
     * method.
     */
    public void subscribe(String liveID, HttpSimpleListener httpSimpleListener) {
        String baseUrl = LIVEROOM_SUBSCRIBE;
        String url = URL_HOST + PAConfig.getConfig(baseUrl);
        JSONObject value = new JSONObject();
        try {
            value.putOpt("liveId", liveID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", url, headMap,
                httpSimpleListener, 100,
                300,
                value, null);
    }

    /**
     * Sends a batch of room ids in one request so the server can return fresh numbers for all of
     * them.
     */
    public void refurbishNumbers(List<String> liveRoomIds, HttpSimpleListener httpSimpleListener) {
        String baseUrl = LIVEROOM_REFURBISH_NUMBER;
        String url = URL_HOST + PAConfig.getConfig(baseUrl);
        // Uses HttpJSONObject rather than JSONObject, and its put is called with no JSONException
        // handling.
        HttpJSONObject value = new HttpJSONObject();
        JSONArray jsonArray = new JSONArray();
        // The array keeps the list's order and any duplicates. An empty list sends an empty array,
        // and a null list throws NullPointerException in this loop before any request is made.
        for (String liveRoomId : liveRoomIds) {
            jsonArray.put(liveRoomId);
        }
        value.put("liveIds", jsonArray);
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", url, headMap,
                httpSimpleListener, 100,
                300,
                value, null);
    }

    /**
     * Identifies the anchor by room id and anchor username. Either one is dropped from the body if
     * null.
     */
    public void getAnchorInfo(String liveId, String anchorusername, HttpSimpleListener simpleListener) {
        String baseUrl = LIVEROOM_GET_ANCHORINFO;
        String url = URL_HOST + PAConfig.getConfig(baseUrl);
        JSONObject value = new JSONObject();
        try {
            value.putOpt("liveId", liveId);
            value.putOpt("anchorusername", anchorusername);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest(
                "POST", url, headMap,
                simpleListener, 100,
                300,
                value, null);
    }

    /**
     * Returns the prohibit status for one user in one room as the raw HttpResponse, so the caller
     * gets the reply as the return value instead of through a listener.
     */
    public HttpResponse getSpeakStatus(String roomID, String username) {
        String baseUrl = LIVEROOM_PROHIBIT_STATUS;
        String url = URL_HOST + PAConfig.getConfig(baseUrl);
        JSONObject value = new JSONObject();
        try {
            value.putOpt("liveId", roomID);
            value.putOpt("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        HttpResponse hr = HttpBasicMethod.Factory.create().sendSyncHttpRequest(
                "POST", url, headMap,
                100,
                300,
                value);
        return hr;
    }

    /**
     * 获取单个直播间信息
     */
    public void getRoomInfo(String liveroomId, HttpSimpleListener httpSimpleListener) {
        String baseUrl = LIVEROOM_GET_ROOMINFO;
        String url = URL_HOST + PAConfig.getConfig(baseUrl);
        HttpJSONObject value = new HttpJSONObject();
        value.put("liveId", liveroomId);
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        // The result is only delivered through httpSimpleListener, and this method returns
        // nothing.
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest(
                "POST", url, headMap,
                httpSimpleListener, 100,
                300,
                value, null);
    }

}
