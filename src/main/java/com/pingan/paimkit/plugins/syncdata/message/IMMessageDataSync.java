/*
 * Sends the four message sync requests (fetch offline, fetch online, offline receipt and online
 * receipt) as JSON POST bodies. Each comes in a blocking form that returns the HttpResponse and an
 * async form that reports to a listener. Every public method asks the IMMessageParamInterface for
 * a body, then hands it with a fresh header map to HttpBasicMethod. PAConfig must hold the keys
 * when the class is first initialised. The default builder reads the username from the shared
 * IMClientConfig HttpData, so that must be present whenever a body is built.
 */
package com.pingan.paimkit.plugins.syncdata.message;

import android.os.Handler;
import android.text.TextUtils;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpData;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncController;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: IMMessageDataSync
 * @Decription: 聊天消息相关Http接口实现
 */
public class IMMessageDataSync {
    public static final String KEY_HOST = "UserHost";
    public static final String URL_HOST = PAConfig.getConfig(KEY_HOST);
    public static final String URL_PUBLIC_HOST = PAConfig.getConfig("PublicHost");
    /**
     * Each endpoint is the UserHost value followed by its own configured path. It is computed once
     * at class initialisation, so later changes to PAConfig do not reach these constants.
     */
    public static final String URL_FETCH_OFFLINE_MESSAGE = URL_HOST + PAConfig.getConfig("FetchOfflineMessage");
    public static final String URL_FETCH_ONLINE_MESSAGE = URL_HOST + PAConfig.getConfig("FetchOnlineMessage");
    public static final String URL_OFFLINE_MSG_RECEIPT = URL_HOST + PAConfig.getConfig("OfflineMsgReceipt");
    public static final String URL_ONLINE_MSG_RECEIPT = URL_HOST + PAConfig.getConfig("OnlineMsgReceipt");

    /**
     * Both collaborators are fixed at construction. The shorter constructors fill in the Factory
     * defaults, and callers can pass their own.
     */
    private IMMessageParamInterface mParamMessage;
    private HttpBasicMethod mHttpBasicMethod;

    public IMMessageDataSync() {
        this(HttpBasicMethod.Factory.create(), IMMessageParamInterface.Factory.create());
    }

    public IMMessageDataSync(HttpBasicMethod httpBasicMethod) {
        this(httpBasicMethod, IMMessageParamInterface.Factory.create());
    }

    public IMMessageDataSync(HttpBasicMethod httpBasicMethod, IMMessageParamInterface param) {
        mHttpBasicMethod = httpBasicMethod;
        mParamMessage = param;
    }

    /**
     * A new map per request, so no header state is shared between calls; the body is declared as
     * JSON.
     */
    private HashMap<String, Object> getHeadMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Content-Type", "application/json");
        return map;
    }

    private void sendAsyncHttpRequest(String url, HashMap<String, Object> heads, JSONObject data,
                                      HttpSimpleListener listener, Handler handler) {
        // The async and sync paths pass the same POST method and the same two numeric arguments,
        // so keep the two in step when changing either.
        mHttpBasicMethod.sendAsyncHttpRequest("POST", url, heads, listener, 100, 300, data, handler);
    }

    private HttpResponse sendSyncHttpRequest(String url, HashMap<String, Object> heads, JSONObject data) {
        return mHttpBasicMethod.sendSyncHttpRequest("POST", url, heads, 100, 300, data);
    }

    /**
     * Asynchronous interface
     */
    public void fetchOfflineMessageASync(String limit, String receiptMsgRandom, boolean uploadCpk, HttpSimpleListener listener, Handler handler) {
        // The body is built on the calling thread before the request is handed off, so the
        // username is read at call time.
        JSONObject data = mParamMessage.createFetchOfflineMessage(limit, receiptMsgRandom, uploadCpk);
        sendAsyncHttpRequest(URL_FETCH_OFFLINE_MESSAGE, getHeadMap(), data, listener, handler);
    }

    /**
     * Synchronous interface
     */
    public HttpResponse fetchOfflineMessageSync(String limit, String receiptMsgRandom, boolean uploadCpk) {
        // Returns whatever HttpBasicMethod's synchronous call returns, and waits for it on the
        // calling thread.
        JSONObject data = mParamMessage.createFetchOfflineMessage(limit, receiptMsgRandom, uploadCpk);
        return sendSyncHttpRequest(URL_FETCH_OFFLINE_MESSAGE, getHeadMap(), data);
    }

    /**
     * Asynchronous interface
     */
    public void fetchOnlineMessageASync(String limit, String receiptMsgRandom, HttpSimpleListener listener, Handler handler) {
        JSONObject data = mParamMessage.createFetchOnlineMessage(limit, receiptMsgRandom);
        sendAsyncHttpRequest(URL_FETCH_ONLINE_MESSAGE, getHeadMap(), data, listener, handler);
    }

    /**
     * Synchronous interface
     */
    public HttpResponse fetchOnlineMessageSync(String limit, String receiptMsgRandom) {
        // Unlike the offline fetch, this takes no uploadCpk flag, and its body carries none of the
        // five fixed keys.
        JSONObject data = mParamMessage.createFetchOnlineMessage(limit, receiptMsgRandom);
        return sendSyncHttpRequest(URL_FETCH_ONLINE_MESSAGE, getHeadMap(), data);
    }

    /**
     * Asynchronous interface
     */
    public void receiptOfflineMessageASync(String receiptMsgRandom, HttpSimpleListener listener, Handler handler) {
        // The receipt body carries only the username and, when non-empty, the token. With the
        // default builder, the offline and online receipts differ only in URL.
        JSONObject data = mParamMessage.createOfflineMsgReceipt(receiptMsgRandom);
        sendAsyncHttpRequest(URL_OFFLINE_MSG_RECEIPT, getHeadMap(), data, listener, handler);
    }

    /**
     * Synchronous interface
     */
    public HttpResponse receiptOfflineMessageSync(String receiptMsgRandom) {
        JSONObject data = mParamMessage.createOfflineMsgReceipt(receiptMsgRandom);
        return sendSyncHttpRequest(URL_OFFLINE_MSG_RECEIPT, getHeadMap(), data);
    }

    /**
     * Asynchronous interface
     */
    public void receiptOnlineMessageASync(String receiptMsgRandom, HttpSimpleListener listener, Handler handler) {
        JSONObject data = mParamMessage.createOnlineMsgReceipt(receiptMsgRandom);
        sendAsyncHttpRequest(URL_ONLINE_MSG_RECEIPT, getHeadMap(), data, listener, handler);
    }

    /**
     * Synchronous interface
     */
    public HttpResponse receiptOnlineMessageSync(String receiptMsgRandom) {
        JSONObject data = mParamMessage.createOnlineMsgReceipt(receiptMsgRandom);
        return sendSyncHttpRequest(URL_ONLINE_MSG_RECEIPT, getHeadMap(), data);
    }

    /**
     * @ClassName: IMMessageParamInterface
     * @Decription: 发送Http Message接口参数
     */
    public interface IMMessageParamInterface {
        /**
         * Each builder returns the request body. The default one returns a JSON object even when
         * filling it fails.
         */
        public JSONObject createFetchOfflineMessage(String limit, String receiptMsgRandom, boolean uploadCpk);

        public JSONObject createFetchOnlineMessage(String limit, String receiptMsgRandom);

        public JSONObject createOfflineMsgReceipt(String receiptMsgRandom);

        public JSONObject createOnlineMsgReceipt(String receiptMsgRandom);

        public static class Factory {
            /**
             * Each call returns a new IMMessageParamImpl.
             */
            public static IMMessageParamInterface create() {
                return new IMMessageParamImpl();
            }

            public static class IMMessageParamImpl implements IMMessageParamInterface {
                private HttpData getHttpData() {
                    return IMClientConfig.getInstance().getHttpData();
                }

                /**
                 * Every body starts with the username from the shared HttpData. A missing HttpData
                 * raises an exception other than JSONException, which the builders do not catch,
                 * so it reaches the caller.
                 */
                private void setLoginSeeion(JSONObject json) throws JSONException {
                    HttpData httpData = getHttpData();
                    json.put("username", httpData.getUsername());
                }

                @Override
                public JSONObject createFetchOfflineMessage(String limit, String receiptMsgRandom, boolean uploadCpk) {
                    JSONObject json = new JSONObject();
                    try {
                        setLoginSeeion(json);
                        IMDataSyncController.getInstance();
                        // Five fixed keys, each the string 0, sent only in the offline fetch body.
                        json.put("k5", "0");
                        json.put("k3", "0");
                        json.put("k4", "0");
                        json.put("k6", "0");
                        json.put("k7", "0");
                        // TextUtils.isEmpty is true for null and empty strings, so such values
                        // leave the key out rather than send an empty field.
                        if (!TextUtils.isEmpty(limit)) {
                            json.put("limit", limit);
                        }
                        if (!TextUtils.isEmpty(receiptMsgRandom)) {
                            json.put("receiptmsgRandom", receiptMsgRandom);
                        }
                    } catch (JSONException e) {
                        // On JSONException the partly filled object is still returned, never null.
                        e.printStackTrace();
                    }
                    return json;
                }

                @Override
                public JSONObject createFetchOnlineMessage(String limit, String receiptMsgRandom) {
                    JSONObject json = new JSONObject();
                    try {
                        setLoginSeeion(json);
                        if (!TextUtils.isEmpty(limit)) {
                            json.put("limit", limit);
                        }
                        if (!TextUtils.isEmpty(receiptMsgRandom)) {
                            json.put("receiptmsgRandom", receiptMsgRandom);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return json;
                }

                @Override
                public JSONObject createOfflineMsgReceipt(String receiptMsgRandom) {
                    JSONObject json = new JSONObject();
                    try {
                        setLoginSeeion(json);
                        if (!TextUtils.isEmpty(receiptMsgRandom)) {
                            json.put("receiptmsgRandom", receiptMsgRandom);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return json;
                }

                @Override
                public JSONObject createOnlineMsgReceipt(String receiptMsgRandom) {
                    JSONObject json = new JSONObject();
                    try {
                        setLoginSeeion(json);
                        if (!TextUtils.isEmpty(receiptMsgRandom)) {
                            json.put("receiptmsgRandom", receiptMsgRandom);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return json;
                }
            }
        }
    }
}
