/*
 * Serves as the app-side singleton entry point to the IM client. init builds one IMClientEvent,
 * shares it with an IMClientSender and an IMClientReceiver, fills IMClientConfig and ConfigEditor
 * with the device id, and registers this instance as a connection listener. sendPacket registers a
 * PacketCollector on that event and sends the packet. It then blocks for a reply up to a
 * configurable timeout and retries once over HTTP when TCP times out, reporting each step through
 * status packets. Incoming, status and connection-state packets are forwarded to the same event,
 * so init must run before any listener, send or login call.
 */
package com.pingan.core.im.client.app;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.client.IMClientEvent;
import com.pingan.core.im.client.app.client.IMClientReceiver;
import com.pingan.core.im.client.app.client.IMClientSender;
import com.pingan.core.im.client.app.packets.PacketCollector;
import com.pingan.core.im.client.app.packets.PacketFilter;
import com.pingan.core.im.client.app.packets.PacketListener;
import com.pingan.core.im.client.app.packets.filter.PacketIDFilter;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.client.db.IMClientPacketDao;
import com.pingan.core.im.client.http.IMHttpTokenManager;
import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.StatusPacket;
import com.pingan.core.im.server.IMRemoteServiceRequest;
import com.pingan.core.im.server.socket.ConfigEditor;
import com.pingan.core.im.server.socket.IMClientMessagePush;
import com.pingan.core.im.server.socket.IMHttpFilter;
import com.pingan.core.im.syncdata.IMMessageDataProcess;
import com.pingan.core.im.utils.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PAIMApi implements IMConnectStateListener {
    private static final String TAG = PAIMApi.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile PAIMApi instance;
    /**
     * Process-wide switch read and written only through the static accessors below; it starts as
     * true.
     */
    private static boolean IS_CATCH_PROCESS_PACKET_EXCEPTION = true;
    private Context applicationContext;
    /**
     * sendpacket 超时等待时间
     */
    private int mPacketReplyTimeout = 50 * 1000;
    private ConfigEditor configEditor;
    private IMClientSender mIMClientSender;
    private IMClientReceiver mIMClientReceiver;
    private IMClientEvent mIMClientEvent;

    private PAIMApi() {
        try {
            // Replaces the 50 000 ms default with the "packetReplyTimeout" config value, in
            // milliseconds as passed to nextResult; if the value is missing or not an integer, the
            // exception is swallowed and the default stays.
            mPacketReplyTimeout = Integer.parseInt(PAConfig.getConfig("packetReplyTimeout"));
        } catch (Exception e) {

        }
    }

    public static PAIMApi getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (PAIMApi.class) {
                if (instance == null) {
                    instance = new PAIMApi();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.init(context, null);
    }

    /**
     * Order matters: mIMClientEvent must exist before addIMServiceListener(this) runs, and
     * configEditor must exist before the device and push ids are written to it.
     */
    public void init(Context context, String deviceId) {
        IMRemoteServiceRequest.getInstance().init(context);
        HttpConnector.setHttpFilterListener(new IMHttpFilter());
        applicationContext = context;
        mIMClientEvent = new IMClientEvent();
        // Sender and receiver get the same IMClientEvent instance that sendPacket, the listener
        // methods and the process methods use.
        mIMClientSender = new IMClientSender(mIMClientEvent);
        mIMClientReceiver = new IMClientReceiver(mIMClientEvent);

        configEditor = ConfigEditor.Factory.create(applicationContext);
        AppGlobal.getInstance().setApplicationContext(applicationContext);
        // 初始化参数值
        IMClientConfig.getInstance().initConfig();
        AppGlobal.getInstance().resetHttpCookie();
        addIMServiceListener(this);
        // A null or empty deviceId falls back to the id from DeviceUtil, so configEditor always
        // receives the value that IMClientConfig now holds.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtil.getDeviceId(context);
        }
        IMClientConfig.getInstance().setDeviceid(deviceId);
        configEditor.setDeviceid(IMClientConfig.getInstance().getDeviceId());
        // The push id is set to the same value as the device id.
        configEditor.setPushid(IMClientConfig.getInstance().getDeviceId());

        IMClientMessagePush.getInstance().addDbEventListener();

    }

    public void requestConnection() {
        IMRemoteServiceRequest.getInstance().requestConnection();
    }

    public void requestDisconnect() {
        IMRemoteServiceRequest.getInstance().requestDisconnect();
    }

    public void addPacketListener(PacketListener listener, PacketFilter filter) {
        // Throws if init has not run, because mIMClientEvent is still null; the same holds for the
        // other listener methods and for sendPacket.
        mIMClientEvent.addPacketListener(listener, filter);
    }

    public void addIMServiceListener(PAIMStateListener listener) {
        mIMClientEvent.addConnectionListener(listener);
    }

    public void removeIMServiceListener(PAIMStateListener listener) {
        mIMClientEvent.removeConnectionListener(listener);
    }

    /**
     * 异步发送包,未得到服务器应答
     */
    public void sendPacketAsyn(PAPacket packet) {
        // Records only a "send_asyn" status; no collector is created, so the call returns at once
        // and any reply reaches only listeners registered on the event.
        StatusPacket s = StatusPacket.createStatusPacket(StatusPacket.Send.class);
        s.setStatusValue("event", "send_asyn");
        s.setStatusValue("packet_id", packet.getPacketID());
        processStatusPacket(s);
        mIMClientSender.sendPacket(packet);
    }

    public PAPacket sendPacket(PAPacket packet) {
        return sendPacket(packet, null);
    }

    public PAPacket sendPacket(PAPacket packet, PacketFilter mPacketFilter) {
        if (packet == null) {
            return null;
        }
        long startTime = System.currentTimeMillis();
        StatusPacket s = StatusPacket.createStatusPacket(StatusPacket.Send.class);
        s.setStatusValue("packet_id", packet.getPacketID());
        s.setStatusValue("event", "start");
        processStatusPacket(s);
        PAPacket mReceivePacket;
        if (mPacketFilter == null) {
            // Without a caller filter, the reply is matched by the sent packet's ID.
            mPacketFilter = new PacketIDFilter(packet.getPacketID());
        }
        // The collector is registered before sending, so a reply that arrives right after the send
        // is not missed.
        PacketCollector collector = mIMClientEvent.createPacketCollector(mPacketFilter);
        mIMClientSender.sendPacket(packet);
        // Blocks up to mPacketReplyTimeout ms and yields null when nothing matching arrives in
        // time.
        mReceivePacket = collector.nextResult(mPacketReplyTimeout);
        collector.cancel();
        // Elapsed wall time in ms, for example start 1000 and reply at 1250 gives "250", stored as
        // a string.
        long useTime = (System.currentTimeMillis() - startTime);
        s.setStatusValue("send_time", useTime + "");
        if (mReceivePacket == null) {//TCP网络断开
            s.setStatusValue("result", "fail");
            // First attempt without a "channel" attribute: a timeout logs tcp_send_fail, marks the
            // packet "http" and recurses with the same filter. The second call sees "http", so a
            // second timeout ends with null. At most two attempts are made.
            if ("http".equals(packet.getAttribute("channel"))) {//HTTP重发包
                s.setStatusValue("event", "end");
                s.setStatusValue("channel", "http");
                processStatusPacket(s);
                return null;
            } else {
                s.setStatusValue("event", "tcp_send_fail");
                s.setStatusValue("channel", "tcp");
                processStatusPacket(s);
                packet.addAttribute("channel", "http");
                return sendPacket(packet, mPacketFilter);
            }
        } else {
            // The reply's own channel attribute decides the reported channel, whatever channel the
            // request used.
            if ("http".equals(mReceivePacket.getAttribute("channel"))) {//HTTP收包
                s.setStatusValue("channel", "http");
            } else {
                s.setStatusValue("channel", "tcp");
            }
            // A reply typed "error" is reported as fail but is still returned to the caller.
            if ("error".equals(mReceivePacket.getAttribute("type"))) {//服务器传错误包
                s.setStatusValue("result", "fail");
            } else {//成功
                s.setStatusValue("result", "ok");
            }
            s.setStatusValue("event", "end");
            processStatusPacket(s);
        }
        return mReceivePacket;
    }

    /**
     * 收包
     *
     * @param packet
     */
    public void processPacket(PAPacket packet) {
        if (packet == null) {
            return;
        }
        // Null packets are dropped here; all others go to the receiver.
        mIMClientReceiver.processPacket(packet);
    }

    /**
     * 处理一些内部状态包
     *
     * @param packet
     */
    public void processStatusPacket(StatusPacket packet) {
        if (packet == null) {
            return;
        }
        PALog.i(TAG, "processStatusPacket packet:" + packet.getPacketID());
        mIMClientEvent.processStatusPacket(packet);
    }

    /**
     * 处理一些内部状态包
     *
     * @param packet
     */
    public void processIMConnectState(IMConnectState packet) {
        // Guarded because this can be called before init has created the event.
        if (mIMClientEvent != null) {
            mIMClientEvent.processIMConnectState(packet);
        }
    }

    public ConfigEditor getConfigEditor() {
        return configEditor;
    }

    /**
     * 是否 try catch processpacket 中抛出的异常
     *
     * @return
     */
    public static boolean isIS_CATCH_PROCESS_PACKET_EXCEPTION() {
        return IS_CATCH_PROCESS_PACKET_EXCEPTION;
    }

    /**
     * 是否捕获处理packet包时的异常 true:捕获 false:不捕获
     *
     * @param is_catch_process_packet_exception
     */
    public static void setIS_CATCH_PROCESS_PACKET_EXCEPTION(boolean is_catch_process_packet_exception) {
        IS_CATCH_PROCESS_PACKET_EXCEPTION = is_catch_process_packet_exception;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public boolean hasAccessToken() {
        // Reads the token from IMClientConfig, which loginSuccess sets.
        return !TextUtils.isEmpty(IMClientConfig.getInstance().getAccesstoken());
    }

    public void removeAccessToken() {
        //清空密钥
        configEditor.setAccesstoken("");
        configEditor.setLoginsession(null);
        configEditor.setEncryptkey("");
    }

    public void loginSuccess(String accesstoken, String loginsession, String mEncryptkey, String mUsername, boolean isPull) {
        PALog.v("AppClient", "通知service已经登录成功    loginSuccess " + mUsername + "  isPull : " + isPull);
        // Both timestamp arguments get the same current time.
        LoginSession loginsSessionBean = new LoginSession(loginsession, System.currentTimeMillis(), System.currentTimeMillis());
        IMClientConfig.getInstance().setUsername(mUsername);
        IMClientConfig.getInstance().setAccesstoken(accesstoken);
        IMClientConfig.getInstance().setLoginsession(loginsSessionBean);
        IMClientConfig.getInstance().setEncryptkey(mEncryptkey);

        // Points the conversation table at the new user before the service is told the login
        // succeeded.
        IMClientDBController.getInstance().getIMClientConversationDao().updateCurrentUser(mUsername);

        configEditor.setAccesstoken(accesstoken);
        configEditor.setLoginsession(loginsSessionBean);
        configEditor.setEncryptkey(mEncryptkey);
        configEditor.setDeviceid(IMClientConfig.getInstance().getDeviceId());
        configEditor.setPushid(IMClientConfig.getInstance().getDeviceId());
        // The cookie is reset after the new token is in IMClientConfig and configEditor.
        AppGlobal.getInstance().resetHttpCookie();

        //通知后台服务已经登录成功
        requestLoginSuccess();
        // isPull only decides whether offline messages are fetched; the service is notified in
        // every case.
        if (isPull) {
            // 每次登录成功后,拉取一下离线消息
            IMMessageDataProcess.Factory.createOffline().fetchNetworkMessage();
        }

    }

    /**
     * 通知后台服务，已经登录成功
     */
    public void requestLoginSuccess() {
        IMRemoteServiceRequest.getInstance().requestLoginSuccess();
    }

    @Override
    public void onIMServiceStateChange(int type, int code) {
        // Receives the states this instance registered for in init.
        PALog.v("AppClient", "前台监听到连接状态改变\t\tonIMServiceStateChange type=" + PAIMStateListener.StateType.getMessage(type) + " code=" + PAIMStateListener.StateCode.getMessage(code));
        //连接状态改变更新cookie
        if (type == PAIMStateListener.StateType.ACCESSTOKEN_SUCCESSFUL) {//登陆成功
            // A successful access-token login resets the HTTP cookie.
            AppGlobal.getInstance().resetHttpCookie();
        } else if (type == PAIMStateListener.StateType.LOGINSESSION_SUCCESSFUL) {
            // A successful LoginSession login triggers deliverPacketToClient on the push
            // singleton.
            IMClientMessagePush.getInstance().deliverPacketToClient();
        } else if (type == PAIMStateListener.StateType.CONNECTION_SUCCESSFUL) {

        } else if (type == PAIMStateListener.StateType.NETWORK_PULL) {
            // NETWORK_PULL starts an offline-message fetch; CONNECTION_SUCCESSFUL and any other
            // type do nothing here.
            IMMessageDataProcess.Factory.createOffline().fetchNetworkMessage();
        }

    }

    /**
     * 处理离线包
     */
    public void processOfflinePacket(PAPacket packet) {
        if (packet == null) {
            return;
        }
        PALog.i(TAG, "processOfflinePacket packet:" + packet);
        final IMClientPacketDao ipd = IMClientDBController.getInstance().getIMClientPacketDao();
        // Offline packets are only stored through the packet DAO, with true as the flag; they are
        // not passed through processPacket.
        ipd.savePacket(packet, true);
    }

    /**
     * 启动service
     */
    public void startService() {
        IMRemoteServiceRequest.getInstance().startService();
    }

    /*
     * 停止推送服务
     */
    public void stopService() {
        IMRemoteServiceRequest.getInstance().stopService();
    }

    @Override
    public void onIMConnectState(IMConnectState statePacket) {
        PALog.v("AppClient", "onIMServiceStateChange type=" + PAIMStateListener.StateType.getMessage(statePacket.getType()) + " data=" + statePacket.getMsg());
        // The token manager sees every state, before the access-token handling below.
        IMHttpTokenManager.getInstance().onIMConnectState(statePacket);
        if (statePacket.getType() == PAIMStateListener.StateType.ACCESSTOKEN_SUCCESSFUL) {//登陆成功
            PALog.v(TAG, "授权状态处理:" + statePacket.getMsg());
            String strline = statePacket.getMsg();
            if (strline == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(strline);
                PALog.d(TAG, " json Object:" + jsonObject.toString());
                // Only code 200 is handled; for example {"code":200,"body":{"pull":true}} starts
                // an offline fetch, while a missing code counts as 0 and is ignored.
                if (jsonObject != null && jsonObject.optInt("code", 0) == 200) {
                    JSONObject body = jsonObject.optJSONObject("body");
                    PALog.d(TAG, "body:" + body);
                    if (body == null) {
                        return;
                    }
                    JSONObject mapOfv = body.optJSONObject("mapOfv");
                    // A missing "mapOfv" is only logged, and processing goes on to the pull flag.
                    if (mapOfv == null) {
                        PALog.e(TAG, "同步联系人失败！");
                    }
                    // An absent "pull" counts as false.
                    boolean ispull = body.optBoolean("pull", false);
                    if (ispull) {
                        // 登录成功后,拉取一下离线消息
                        IMMessageDataProcess.Factory.createOffline().fetchNetworkMessage();
                    } else {
                        PALog.d(TAG, "没有拉取离线消息");
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and swallowed, so no fetch happens.
                e.printStackTrace();
                PALog.e(TAG, "error:" + e.getMessage());
            }
        }
    }
}
