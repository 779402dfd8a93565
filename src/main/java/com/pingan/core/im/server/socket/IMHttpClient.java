/*
 * Carries the client's traffic over HTTP: token login, sending packets, and pulling unread
 * messages, with results reported to one `OnHttpMessageListener`. Asynchronous requests end in
 * `onHttpFinish`, which tells them apart by the request's data object. A `PAPacket` marks a sent
 * message, the string `"UnreadMessages"` marks a pull, and `"receiptMessage"` marks a receipt.
 * Successful replies to sends and pulls go to `processMsg`, which parses each XML message into a
 * packet. It then requests the next batch or posts a receipt, so a pull that `onPing` starts keeps
 * going until `hasNext` is false. Results are dropped while no listener is set.
 */
package com.pingan.core.im.server.socket;

import android.text.TextUtils;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.http.IMHttpManager;
import com.pingan.core.im.client.http.desede.PM3DesCoder;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.PAPacketParserUtils;
import com.pingan.core.im.utils.JSONTool;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class IMHttpClient implements HttpSimpleListener, PingListener {
  

    private static final String TAG = IMHttpClient.class.getSimpleName();

    /**
     * The state codes passed to both callbacks: 200 for success, 201 for failure, and 1111 when
     * the server replies with code `"1111"`.
     */
    public interface OnHttpMessageListener {
        static final int STATE_SUCCESS = 200;
        static final int STATE_FAIL = 201;
        static final int STATE_FAIL_LOGINSESSION_UNAVAILABLE = 1111;

        void onHttpSendMessage(int stateCode, PAPacket packet);

        void onHttpReceiveMessage(int stateCode, PAPacket packet);
    }

    /**
     * Result of `loginWithAccesstoken`. `code` is always one of the three constants below, and the
     * other fields are filled only when it is `CODE_SUCCESS`.
     */
    public static class AccessTokenResponse {
        public static final int CODE_SUCCESS = 200;
        public static final int CODE_UNAVAILABLE = 203;
        public static final int CODE_REQUEST_FAIL = 204;
        public int code;
        public String message;
        public String accesstoken;
        public String Loginsession;
        public String encryptkey;
        public int vip;
        public String data;
        public String isChange;
    }

    /**
     * Built once per client from the HTTP data in `IMClientConfig`, and used for every request
     * this client makes.
     */
    private IMHttpManager mIMHttpManager = IMHttpManager.Factory.create(IMClientConfig.getInstance().getHttpData());
    private OnHttpMessageListener onHttpMessageListener;

    /**
     * Blocks until the manager returns. A state code of 0 means the request completed; the body is
     * then 3DES-ECB decrypted and parsed as JSON. Code 200 copies `at`, `et`, `ls`, `iv` and
     * `isChange` from `body`, and any other numeric code gives `CODE_UNAVAILABLE`. A missing code,
     * a decryption or parse error, or a non-zero state code all give `CODE_REQUEST_FAIL`.
     */
    public AccessTokenResponse loginWithAccesstoken() {
        AccessTokenResponse resp = new AccessTokenResponse();
        HttpActionResponse response = (HttpActionResponse) mIMHttpManager.loginWithAccesstoken();
        if (0 == response.getStateCode()) {
            byte[] bytes = (byte[]) response.getResponseData();
            String body;
            try {
                // If decryption fails, the raw bytes are logged as text and the method returns
                // `CODE_REQUEST_FAIL` at once.
                body = PM3DesCoder.decryptThreeDESECB(bytes, "YOUR_3DES_KEY_PLACEHOLDR");
            } catch (Exception e) {
                e.printStackTrace();
                resp.code = AccessTokenResponse.CODE_REQUEST_FAIL;
                body = new String(bytes);
                PALog.e(TAG, "持续登录失败:" + body);
                return resp;
            }
            try {
                JSONObject json = new JSONObject(body);
                String codeStr = (String) JSONTool.getValuseFromJSONObject(json, "code");
                String message = (String) JSONTool.getValuseFromJSONObject(json, "message");
                String accesstoken;
                String Loginsession;
                String encryptkey;
                int code;
                int vip;
                String isChange;
                if (!Tools.isEmpty(codeStr)) {
                    // A code that is not an integer throws here; the catch below turns that into
                    // `CODE_REQUEST_FAIL`.
                    code = Integer.parseInt(codeStr);
                    if (AccessTokenResponse.CODE_SUCCESS == code) {
                        accesstoken = (String) JSONTool.getValuseFromJSONObject(json, "body", "at");
                        encryptkey = (String) JSONTool.getValuseFromJSONObject(json, "body", "et");
                        Loginsession = (String) JSONTool.getValuseFromJSONObject(json, "body", "ls");
                        // Concatenating with `""` lets `iv` be either a JSON number or a string,
                        // e.g. 1 or "1" both give 1. Any non-integer text throws and ends in
                        // `CODE_REQUEST_FAIL`.
                        vip = Integer.parseInt("" + JSONTool.getValuseFromJSONObject(json, "body", "iv"));
                        isChange = (String) JSONTool.getValuseFromJSONObject(json, "body", "isChange");


                        resp.code = AccessTokenResponse.CODE_SUCCESS;
                        resp.accesstoken = accesstoken;
                        resp.Loginsession = Loginsession;
                        resp.encryptkey = encryptkey;
                        resp.vip = vip;
                        resp.message = message;
                        resp.data = body;
                        resp.isChange = isChange;
                        PALog.e(TAG, "--------------resp:" + resp);
                        return resp;
                    } else {
                        resp.code = AccessTokenResponse.CODE_UNAVAILABLE;
                        PALog.w(TAG, "持续登陆进行中    登陆失败    code:" + code, PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                        return resp;
                    }
                } else {
                    PALog.e(TAG, "持续登陆进行中    登陆失败    code为空", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                PALog.e(TAG, "持续登陆进行中    登陆失败    错误：" + e.toString(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            }
            // Reached when the code is empty or parsing threw.
            resp.code = AccessTokenResponse.CODE_REQUEST_FAIL;
            return resp;
        } else {
            PALog.w(TAG, "持续登陆进行中    登陆失败    网络超时", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
        }
        resp.code = AccessTokenResponse.CODE_REQUEST_FAIL;
        return resp;
    }


    /**
     * Blocks until the manager returns. It is true only when the state code is 0 and the JSON
     * `code` is the string `"200"`; anything else returns false without calling the listener.
     */
    public boolean sendMessage(PAPacket packet) {
        boolean flag = false;
        HttpActionResponse response = (HttpActionResponse) mIMHttpManager.sendMessage(packet);
        if (0 == response.getStateCode()) {
            String data = (String) response.getResponseData();
            try {
                JSONObject json = new JSONObject(data);
                String code = (String) JSONTool.getValuseFromJSONObject(json, "code");
                if ("200".equals(code)) {
                    flag = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Passes this client as the callback, so the outcome comes back through `onHttpFinish` with
     * the packet as the request's data.
     */
    public void sendMessageAsyn(PAPacket packet) {
        mIMHttpManager.sendMessageExt(packet, this);
    }

    @Override
    public void onHttpFinish(HttpResponse response) {
        HttpActionResponse httpResponse = (HttpActionResponse) response;
        String data = (String) httpResponse.getResponseData();

        PALog.d(TAG, "url:" + httpResponse.getHttpRequest().getUrl());
        try {
            PALog.d(TAG, "pram:" + httpResponse.getHttpRequest().getParamData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        PALog.d(TAG, "onHttpFinish data : " + data);
        Object object = httpResponse.getHttpRequest().getData();
        PALog.w("sendMessageExt", "onHttpFinish data:" + data + " url:" + httpResponse.getHttpRequest().getUrl(), "sendMessageExt");
        // A sent packet is answered in one of four ways. Code 200 yields a success receipt. Code
        // 1111 returns the packet unchanged. Any other code, or an unparseable body (error item
        // 1011), or a non-zero state code (error item 1010), marks the packet `type="error"` and
        // reports `STATE_FAIL`.
        if (object instanceof PAPacket) {
            PAPacket packet = (PAPacket) object;
            PALog.w("sendMessageExt", "onHttpFinish  StateCode:" + response.getStateCode(), "sendMessageExt");
            if (0 == response.getStateCode()) {
                try {
                    JSONObject json = new JSONObject(data);
                    String code = (String) JSONTool.getValuseFromJSONObject(json, "code");
                    if ("200".equals(code)) {
                        String systime = (String) JSONTool.getValuseFromJSONObject(json, "body", "systime");
                        // If `systime` is missing or not a number, `time` stays 0, and
                        // `changeResponseSuccess` then falls back to the device clock.
                        long time = 0;
                        try {
                            time = Long.parseLong(systime);
                            PALog.d(TAG, "onHttpFinish data time: " + time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        PAPacket responsePacket = changeResponseSuccess(packet, time);
                        onHttpSendMessage(responsePacket, OnHttpMessageListener.STATE_SUCCESS);

                        // The send reply may carry unread messages, which are delivered after the
                        // send result.
                        processMsg(json);
                    } else if ("1111".equals(code)) {
                        onHttpSendMessage(packet, OnHttpMessageListener.STATE_FAIL_LOGINSESSION_UNAVAILABLE);
                    } else {
                        // The server's code becomes an error child only when it is non-empty; the
                        // packet is marked as an error either way.
                        if (!TextUtils.isEmpty(code))
                            packet.addChild(PAPacket.PAPacketError.genErrorXmlItem(Integer.valueOf(code)));
                        packet.addAttribute("type", "error");
                        onHttpSendMessage(packet, OnHttpMessageListener.STATE_FAIL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    packet.addChild(PAPacket.PAPacketError.genErrorXmlItem(1011));
                    packet.addAttribute("type", "error");
                    onHttpSendMessage(packet, OnHttpMessageListener.STATE_FAIL);
                }
            } else {
                packet.addChild(PAPacket.PAPacketError.genErrorXmlItem(1010));
                packet.addAttribute("type", "error");
                onHttpSendMessage(packet, OnHttpMessageListener.STATE_FAIL);
            }
        } else if (object instanceof String && "UnreadMessages".equals(object)) {
            if (0 == response.getStateCode()) {
                try {
                    JSONObject json = new JSONObject(data);
                    String code = (String) JSONTool.getValuseFromJSONObject(json, "code");
                    if ("200".equals(code)) {
                        processMsg(json);
                    } else if ("1111".equals(code)) {
                        onHttpReceiveMessage(null, OnHttpMessageListener.STATE_FAIL_LOGINSESSION_UNAVAILABLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                onHttpReceiveMessage(null, OnHttpMessageListener.STATE_FAIL);
            }
        } else if (object instanceof String && "receiptMessage".equals(object)) {
            if (0 == response.getStateCode()) {
                try {
                    JSONObject json = new JSONObject(data);
                    String code = (String) JSONTool.getValuseFromJSONObject(json, "code");
                    if ("200".equals(code)) {
                        PALog.e(TAG, "ok msg receipt  http");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                PALog.e(TAG, "error  http");
            }
        }
    }

    private void processMsg(JSONObject json) {
        Boolean hasNext = (Boolean) JSONTool.getValuseFromJSONObject(json, "body", "hasNext");
        JSONArray msgList = (JSONArray) JSONTool.getValuseFromJSONObject(json, "body", "unreadMsgs",
                "msgList");
        String receiptmsgRandom = (String) JSONTool.getValuseFromJSONObject(json, "body",
                "unreadMsgs",
                "receiptmsgRandom");
        // Nothing is requested next when `msgList` is empty or missing, even if `hasNext` is true.
        // Messages that fail XML parsing are skipped, and the rest are still delivered.
        if (msgList != null && msgList.length() > 0) {
            for (int i = 0; i < msgList.length(); i++) {
                String msg = msgList.optString(i);
                try {
                    onHttpReceiveMessage(PAPacketParserUtils.parserXmlToPAPacket(msg), OnHttpMessageListener.STATE_SUCCESS);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Without a `receiptmsgRandom` token, no follow-up request is made.
            if (TextUtils.isEmpty(receiptmsgRandom)) {
                return;
            }
            // When `hasNext` is true, the next batch is fetched with the same token, and its reply
            // returns through `onHttpFinish` to this method. When it is false or absent, the batch
            // is confirmed with a receipt request instead.
            if (Boolean.TRUE.equals(hasNext)) {
                mIMHttpManager.getUnreadMessagesUrl(receiptmsgRandom, this);
            } else {
                mIMHttpManager.receiptMsgRandomUrl(receiptmsgRandom, this);
            }
        }
    }


    /**
     * Does nothing while no listener is set.
     */
    private void onHttpSendMessage(PAPacket packet, int statue) {
        if (onHttpMessageListener != null) {
            onHttpMessageListener.onHttpSendMessage(statue, packet);
        }
    }

    private void onHttpReceiveMessage(PAPacket packet, int statue) {
        if (onHttpMessageListener != null) {
            onHttpMessageListener.onHttpReceiveMessage(statue, packet);
        }
    }

    public void setOnHttpMessageListener(OnHttpMessageListener listener) {
        onHttpMessageListener = listener;
    }

    /**
     * Builds a message-state receipt from the sent packet. It keeps the element name, ID and
     * `type`, sends it to the original sender, and sets `from` to the configured service name. The
     * `paic:msg:state` body holds state 0, the original recipient and the message ID. `createCST`
     * is the server time, or local milliseconds when that time is 0.
     */
    private PAPacket changeResponseSuccess(PAPacket packet, long systime) {
        PAPacket response = new PAPacket(packet.getElementName());
        response.setPacketID(packet.getPacketID());
        response.addAttribute("type", packet.getAttribute("type"));
        response.addAttribute("to", packet.getAttribute("from"));
        response.addAttribute("from", IMClientConfig.getInstance().getConnectionConfig().getServiceName());
        XmlItem body = new XmlItem("body");
        body.setNamespace("paic:msg:state");
        body.addChild(new XmlItem("state", "0"));
        body.addChild(new XmlItem("touser", packet.getAttribute("to")));
        body.addChild(new XmlItem("msgID", packet.getPacketID()));
        response.addChild(body);
        if (systime != 0) {
            response.setProperty("createCST", systime + "");
        } else {
            response.setProperty("createCST", System.currentTimeMillis() + "");
        }
        return response;
    }

    @Override
    public boolean onPing() {
        mIMHttpManager.getUnreadMessagesUrl("", this);
        return false;
    }

    private boolean isVip() {
        PAIMApi api = PAIMApi.getInstance();
        boolean isVip = IMClientConfig.getInstance().checkVip(api.getApplicationContext());
        return isVip;
    }

}
