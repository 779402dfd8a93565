/*
 * Builds every IM HTTP call from the endpoints and credentials held in HttpData and hands it to
 * HttpBasicMethod. Each body is a new JSON object that always starts with username, and each
 * request gets a new header map that sets Content-Type to application/json. Login and synchronous
 * send block until HttpBasicMethod returns a response. Send-ext, unread fetch and receipt run
 * asynchronously, and their result goes to the caller's listener.
 */
package com.pingan.core.im.client.http;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.HashMap;

/**
 * IM 的 HTTP 接口：令牌登录、经 HTTP 发消息、拉取未读消息及其回执
 */
public interface IMHttpManager {

    /** 同步令牌登录，应答为 3DES 加密的字节 */
    HttpResponse loginWithAccesstoken();

    /** 同步发送，应答为字符串 */
    HttpResponse sendMessage(PAPacket packet);

    /** 异步发送，请求的 data 为 packet */
    void sendMessageExt(PAPacket packet, HttpSimpleListener listener);

    /** 拉取未读消息，请求的 data 为 "UnreadMessages" */
    void getUnreadMessagesUrl(String random, HttpSimpleListener listener);

    /** 未读消息回执，请求的 data 为 "receiptMessage" */
    void receiptMsgRandomUrl(String random, HttpSimpleListener listener);

    /**
     * The only way to get an implementation: each create call wraps the given HttpData in a new
     * IMHttpManagerImpl.
     */
    class Factory {
        public static IMHttpManager create(HttpData httpData) {
            return new IMHttpManagerImpl(httpData);
        }

        static class IMHttpManagerImpl implements IMHttpManager {
            /**
             * Getters on this object are called for every request and not cached here, so each
             * call uses whatever values HttpData returns at that moment.
             */
            private final HttpData mHttpData;

            IMHttpManagerImpl(HttpData httpData) {
                mHttpData = httpData;
            }

            @Override
            public HttpResponse loginWithAccesstoken() {
                // The login body has five fields: username from createParams, plus accesstoken,
                // deviceid, pushid and resource.
                HttpJSONObject params = createParams();
                params.put("accesstoken", mHttpData.getAccesstoken());
                params.put("deviceid", mHttpData.getDeviceId());
                params.put("pushid", mHttpData.getPushId());
                params.put("resource", mHttpData.getResource());
                return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST",
                        mHttpData.getLoginWithAccesstokenUrl(), createHeads(), 300, 100, params);
            }

            @Override
            public HttpResponse sendMessage(PAPacket packet) {
                // The packet goes into the body as XML through createMessageParams, and is also
                // passed to HttpBasicMethod with the request.
                return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", mHttpData.getSendMessageUrl(),
                        createHeads(), 100, 100, createMessageParams(packet), packet);
            }

            @Override
            public void sendMessageExt(PAPacket packet, HttpSimpleListener listener) {
                // This is the same URL and body as sendMessage, but it returns at once; the null
                // fills the argument slot between the body and the packet.
                HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", mHttpData.getSendMessageUrl(),
                        createHeads(), listener, 100, 100, createMessageParams(packet), null, packet);
            }

            @Override
            public void getUnreadMessagesUrl(String random, HttpSimpleListener listener) {
                // Unread fetch and receipt send identical bodies (username plus receiptmsgRandom)
                // and differ only in URL and the trailing data string.
                HttpJSONObject params = createParams();
                params.put("receiptmsgRandom", random);
                HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", mHttpData.getUnreadMessagesUrl(),
                        createHeads(), listener, 100, 100, params, null, "UnreadMessages");
            }

            @Override
            public void receiptMsgRandomUrl(String random, HttpSimpleListener listener) {
                HttpJSONObject params = createParams();
                params.put("receiptmsgRandom", random);
                HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", mHttpData.receiptMsgRandomUrl(),
                        createHeads(), listener, 100, 100, params, null, "receiptMessage");
            }

            /**
             * Every body begins here, so username is present in all five requests; callers then
             * add their own fields.
             */
            private HttpJSONObject createParams() {
                HttpJSONObject params = new HttpJSONObject();
                params.put("username", mHttpData.getUsername());
                return params;
            }

            /**
             * The message is carried as the packet's XML string inside the JSON body; a null
             * packet fails at toXML.
             */
            private HttpJSONObject createMessageParams(PAPacket packet) {
                HttpJSONObject params = createParams();
                params.put("message", packet.toXML());
                return params;
            }

            private HashMap<String, Object> createHeads() {
                HashMap<String, Object> heads = new HashMap<String, Object>();
                heads.put("Content-Type", "application/json");
                return heads;
            }
        }
    }
}
