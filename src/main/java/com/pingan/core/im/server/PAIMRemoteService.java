/*
 * Runs an Android service that keeps a long-lived socket to the IM server, falls back to HTTP, and
 * relays packets and connection state to clients that bind through an AIDL stub. Commands arrive
 * from the binder or from start intents and are posted to ConnectionHandler, whose single
 * HandlerThread runs connect, disconnect, token login and login-success work in order. Outgoing
 * packets go into a bounded queue that SendPacketThread drains, choosing TCP when the socket is up
 * and HTTP otherwise. Socket, HTTP and keepalive callbacks turn results into state reports through
 * onIMConnectListener and schedule delayed retries whose wait grows with each failure. Packets
 * rejected for an expired login session are cached by packet id and queued again after a token
 * login finishes.
 */
package com.pingan.core.im.server;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.client.app.PAIMStateListener;
import com.pingan.core.im.client.http.IMHttpTokenManager;
import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.StatusPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.PAPacketParserUtils;
import com.pingan.core.im.protocol.IMProtocol;
import com.pingan.core.im.protocol.packet.IBaseIMProtocolPacket;
import com.pingan.core.im.server.socket.ConfigEditor;
import com.pingan.core.im.server.socket.IMHttpClient;
import com.pingan.core.im.server.socket.IMHttpFilter;
import com.pingan.core.im.server.socket.IMSocketClient;
import com.pingan.core.im.server.socket.IMSocketClientListener;
import com.pingan.core.im.server.socket.KeepAliveTask;
import com.pingan.core.im.utils.AlarmWaitUtil;
import com.pingan.core.im.utils.NetworkTool;
import com.pingan.core.im.utils.SerializableTool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class PAIMRemoteService extends Service {

    //==================================Common=====================================
    private static final String TAG = PAIMRemoteService.class.getSimpleName();
    /**
     * The action that onStartCommand accepts is this prefix followed by "." and the app's package
     * name, built lazily into actionName.
     */
    public static final String ACTION_COM_PINGAN_IMREMOTESERVICE = "action.com.pingan.core.im.client.push.PAIMRemoteService";

    // 广播传递报文的最大长度
    public static final int BROADCASTRECEIVER_PACKET_MAX_LENGTH = 100 * 1000;
    /**
     * Stays null until the first onStartCommand builds it, so it is never read before that point.
     */
    private String actionName = null;
    /**
     * Persistent store for the access token, login session, encrypt key, VIP flag and the latest
     * connect-state type.
     */
    private ConfigEditor configEditor;
    /**
     * Fans packets, status packets and connect states out to the clients registered through
     * registerCallback.
     */
    private IMRemoteCallback mIMRemoteCallback;

    /**
     * 命令类型
     */
    public static final String INTENT_KEY_TYPE = "type";

    /** 重连 */
    public static final int INTENT_TYPE_REQUEST_CONNECTION = 0x00000001;
    /** 断开连接 */
    public static final int INTENT_TYPE_REQUEST_DISCONNECT = 0x00000002;
    /** 持续登录 */
    public static final int INTENT_TYPE_REQUEST_LOGIN_ACCESSTOKEN = 0x00000005;
    /** 自定义状态报文类型 */
    public static final int INTENT_TYPE_REQUEST_STATUS_PACKET = 0x00000007;
    /** 正常登录 */
    public static final int INTENT_TYPE_REQUEST_LOGINSUCCESS = 0x00000009;
    /** 要发送的PAPacket */
    public static final String INTENT_KEY_PAPACKET = "PAPacket";
    /** 要发送的大报文，通过序列化生成文件，传递序列化文件的路径 */
    public static final String INTENT_KEY_PAPACKET_SERIALIZABLE_PATH = "PAPacketSerializablePath";

    // 阻塞队列用于发送api和Socket数据
    private SendPacketThread mSendPacketThread;
    /**
     * Fair queue with room for 500 packets; the producers use offer, so a packet is not enqueued
     * while the queue is full and the producer is not blocked.
     */
    private BlockingQueue<PAPacket> sendPAPacketQueue;
    /**
     * Default of 5000 ms, replaced by initReconnect only when the configured value parses to a
     * positive int.
     */
    private int mReconnectingIn = 5 * 1000; // 重连时间间隔默认为:5秒钟
    //==================================长连接的相关连接、断开、登录、发送=====================================

    private static final int HANDLER_DO_CONNECTION = 0; // 连接
    private static final int HANDLER_DO_DISCONNECT = 2; // 断开连接
    private static final int HANDLER_DO_LOGIN_ACCESSTOKEN = 3; // 持续登录
    private static final int HANDLER_DO_LOGINSUCCESS = 6; // 正常登录成功
    /**
     * Serializes all connection work on mHandlerThread's looper, so connect, disconnect and login
     * never run at the same time on that thread.
     */
    private ConnectionHandler mConnectionHandler; // Socket Handler 消息

    private Looper mConnectionLooper;

    /**
     * Non-null only after a successful connect in doConnection and reset to null by doDisconnect;
     * other threads read it, so the keepalive task copies it to a local first.
     */
    private IMSocketClient mIMSocketClient; // IMSocketClient 用于socket连接

    private IMHttpClient mIMHttpClient;// IMHttpClient 用于api 数据请求

    private ConnectionConfiguration mConnectionConfiguration; // 连接的配置信息

    private KeepAliveTask mKeepAliveTask; // Socket 心跳定时器

    /**
     * One shared mutable object; onIMConnectListener hands out parcel copies of it so that later
     * updates don't alter states already delivered.
     */
    private IMConnectState mIMConnectState =null;

    // 缓存，由于Token过期导致发送失败的请求会缓存起来，token更新后再发送
    private HashMap<String, PAPacket> sendPAPacketCache;
    /**
     * Reset on a 200 or 203 token response and raised on any other response while the network is
     * up; it multiplies the retry delay step.
     */
    private int mTokenLoginFailCount = 0; // token登录失败次数
    /**
     * Delay after n token failures is n times 30000 ms, so the third failure waits 90000 ms.
     */
    private final int TOKEN_LOGIN_FAIL_DELAYED_STEP = 30 * 1000; // 登陆失败需要等待的时间，每登录失败一次延迟增加
    /**
     * Cap of 1080000 ms; the 36th failure reaches it exactly and any later failure is clamped to
     * it.
     */
    private final int TOKEN_LOGIN_FAIL_DELAYED_MAX = 18 * 60 * 1000; // 登陆最大需要等待的时间

    //如果距离上次登录时间小于MIN , 说明是登录又失败了 那么access token的等待时间就要按MAX的算
    private final int TOKEN_LOGIN_FAIL_DELAYED_MIN = 2 * 60 * 1000;

    /**
     * Set when the socket listener reports a successful creation; while it is still 0 the elapsed
     * time is huge, so the two-minute checks in the backoff code never fire.
     */
    private long mLastLoginTime = 0; // 上次Socket连接成功的时间戳

    private HandlerThread mHandlerThread;

    /**
     * Order matters here: the queue, cache and handler must exist before SendPacketThread starts
     * and before requestConnection posts its first message.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        PALog.i(PAIMRemoteService.class.getSimpleName(), "service onCreate");
        // Renames the thread running onCreate, which is the service's main thread.
        Thread.currentThread().setName("remoteService");
        mIMRemoteCallback = new IMRemoteCallbackImp(this);
        AppGlobal.getInstance().setApplicationContext(getApplicationContext());
        AlarmWaitUtil.init(this);

        PALog.i(TAG, "onCreate  threadName:" + Thread.currentThread().getName());

        // 初始化配置信息
        IMClientConfig.getInstance().initConfig();

        // 清空Cookie
        AppGlobal.getInstance().resetHttpCookie();

        // 设置拦截器
        HttpConnector.setHttpFilterListener(new IMHttpFilter());

        // 初始化SharedPreferences
        mConnectionConfiguration = IMClientConfig.getInstance().getConnectionConfig();
        configEditor = ConfigEditor.Factory.create(this.getApplicationContext());

        // 初始化序列化路径
        String serializDir = getFilesDir().getAbsolutePath() + "/serializObject";
        // Large packets are passed between processes as serialized files kept under the app's
        // private files directory.
        SerializableTool.setSerializDir(serializDir);

        // 初始化send报文队列
        sendPAPacketQueue = new ArrayBlockingQueue<PAPacket>(500, true);
        sendPAPacketCache = new HashMap<String, PAPacket>();

        // Must run before SendPacketThread starts, because sending a packet while the socket is
        // down calls requestConnection, which posts to mConnectionHandler.
        initHandle();

        mSendPacketThread = new SendPacketThread();
        mSendPacketThread.setName("IMRemoteService SendPacketThread ");
        mSendPacketThread.start();

        mKeepAliveTask = new KeepAliveTask(mPingListener);
        mKeepAliveTask.start();

        mIMHttpClient = new IMHttpClient();
        mIMConnectState = new IMConnectState();
        // HTTP send and receive results come back through mOnHttpSendMessageListener, which may
        // cache packets and trigger token logins.
        mIMHttpClient.setOnHttpMessageListener(mOnHttpSendMessageListener);

        initReconnect();

        // 启动socket
        requestConnection();
    }

    /**
     * Description:初始化工作Handler
     */
    private void initHandle(){
        // Creates a fresh thread and handler on each call; onStartCommand calls it again when the
        // old thread has died, and later requests then post to the new looper.
        mHandlerThread = new HandlerThread(PAIMRemoteService.class.getSimpleName());
        mHandlerThread.setName("IMRemoteService Connection");
        mHandlerThread.start();
        // getLooper waits until the new thread has prepared its looper, so the handler can be
        // built right away.
        mConnectionLooper = mHandlerThread.getLooper();
        mConnectionHandler = new ConnectionHandler(mConnectionLooper);
    }

    private void initReconnect() {
        try {
            // A missing or non-numeric value makes parseInt throw; the catch keeps the 5000 ms
            // default, and zero or negative values are ignored as well.
            String recIn = PAConfig.getConfig("ReconnectingIn");
            int recInLong = Integer.parseInt(recIn);
            if (recInLong > 0) {
                mReconnectingIn = recInLong;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==================================以下处理与前台的aidl方法=====================================

    IRemoteServiceAidlInterface.Stub mBinder = new IRemoteServiceAidlInterface.Stub() {

        @Override
        public void requestConnection() throws RemoteException {
            // Each stub method runs on a binder thread and only posts work to the handler or
            // queue, so remote callers return without waiting on network I/O.
            PALog.d(TAG, "requestConnection 请求连接！");
            PAIMRemoteService.this.requestConnection();
        }

        @Override
        public void requestDisconnect() throws RemoteException {
            PALog.d(TAG, "requestDisconnect 断开连接！");
            PAIMRemoteService.this.requestDisconnect();
        }

        @Override
        public void requestLoginAccesstoken() throws RemoteException {
            PALog.d(TAG, "requestLoginAccesstoken 持续登录！");
            PAIMRemoteService.this.requestLoginAccessToken();
        }

        @Override
        public void requestLoginSuccess() throws RemoteException {
            PALog.d(TAG, "requestLoginSuccess 正常登录！");
            PAIMRemoteService.this.requestLoginsuccess();
        }

        @Override
        public void doSend(PAPacket pAPacket) throws RemoteException {
            // The packet is queued for SendPacketThread; a null packet is ignored, and whether the
            // queue accepted it is not reported back.
            PALog.d(TAG, "doSend 发送报文！");
            if (pAPacket != null) {
                PAIMRemoteService.this.requestSendPacket(pAPacket);
            }
        }

        @Override
        public void doSendNew(PAPacket pAPacket) throws RemoteException {
            // Unlike doSend this skips the queue, so the network check, channel choice and socket
            // write run on the calling binder thread.
            PALog.d(TAG, "doSendNew 发送报文！"+pAPacket);
            if (pAPacket != null) {
                PAIMRemoteService.this.requestSendPacketNew(pAPacket);
            }
        }

        @Override
        public boolean isSocketConnection() throws RemoteException {
            boolean isConnected = isSocketConnected();
            PALog.d(TAG, "socketConnection:" + isConnected);
            return isConnected;
        }

        @Override
        public boolean registerCallback(IRemoteServiceCallback cb) throws RemoteException {
            PALog.d(TAG, "registerCallback 注册接口！");
            // Registration and removal are delegated to IMRemoteCallbackImp, and its boolean
            // result is returned unchanged.
            boolean isRet = mIMRemoteCallback.registerIMCallback(cb);
            return isRet;
        }

        @Override
        public boolean unregisterCallback(IRemoteServiceCallback cb) throws RemoteException {
            PALog.d(TAG, "unregisterCallback 移除接口注册！");
            boolean isRet = mIMRemoteCallback.unregisterIMCallback(cb);
            return isRet;
        }
    };

    public IBinder onBind(Intent intent) {
        // Every bind receives the same stub instance.
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Built on first use because the package name is needed to form the full action string.
        if (actionName == null) {
            actionName = ACTION_COM_PINGAN_IMREMOTESERVICE + "." + getApplicationInfo().packageName;
        }
        // A null intent comes from a sticky restart; the service just stays started, and onCreate
        // has already posted a connection request.
        if (intent == null) {
            super.onStartCommand(intent, flags, startId);
            return START_STICKY;
        }

        // Rebuilds the handler thread if it was quit or died, so the requests below post to a live
        // looper.
        if(mHandlerThread == null || !mHandlerThread.isAlive()){
            //重新初始化前台工作线程
            initHandle();
        }

        if (actionName.equals(intent.getAction())) {
            // A missing extra yields 0, which is treated as a plain start; an exception while
            // reading the extras also falls back to 0.
            int type = 0;
            try {
                type = intent.getIntExtra(INTENT_KEY_TYPE, 0);
            } catch (Exception e) {
                type = 0;
            }

            // Only connection, disconnect, token login and login-success types are acted on; any
            // other non-zero type, INTENT_TYPE_REQUEST_STATUS_PACKET included, is only logged.
            if (type == INTENT_TYPE_REQUEST_CONNECTION) {
                PALog.i(TAG, "onStartCommand  service收到命令：请求重连",PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                requestConnection();
            } else if (type == INTENT_TYPE_REQUEST_DISCONNECT) {
                PALog.i(TAG, "onStartCommand  service收到命令：断开连接",PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                requestDisconnect();
            } else if (type == INTENT_TYPE_REQUEST_LOGIN_ACCESSTOKEN) {
                PALog.i(TAG, "onStartCommand  service收到命令：获取Token，即将进行持续登录",PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                requestLoginAccessToken();
            } else if (type == INTENT_TYPE_REQUEST_LOGINSUCCESS) {
                PALog.i(TAG, "onStartCommand  service收到命令：登陆成功，即将进行重连长连接",PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                requestLoginsuccess();
            } else if (type == 0) {
                PALog.e(TAG, "onStartCommand  启动service");
            } else{
                PALog.e(TAG, "onStartCommand  service收到命令：无法识别的命令类型:" + type,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            }
        } else {
            PALog.e(TAG, "onStartCommand  service收到命令：无法识别的Action" + actionName,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
        }
        flags = START_STICKY;
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        PALog.v(TAG, "service onDestroy 销毁");
        // Shutdown order: stop the keepalive so no ping can post new requests, release the
        // callbacks, stop the sender, cancel pending alarms, quit the handler thread, then close
        // the socket directly, because the handler can no longer run doDisconnect.
        mKeepAliveTask.stop();
        mIMRemoteCallback.kill();
        if (mSendPacketThread != null) {
            mSendPacketThread.shutdown();
        }
        AlarmWaitUtil.shutdownAll();
        mHandlerThread.quit();
        doDisconnect();
        super.onDestroy();
    }

    /**
     * 连接的任务执行类，连接、断开、登陆的任务都放到此类中
     */
    @SuppressLint("HandlerLeak")
    public final class ConnectionHandler extends Handler {

        public ConnectionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each case clears pending messages of the same kind first, so a burst of identical
            // requests collapses into one run.
            super.handleMessage(msg);
            switch (msg.what) {
            case HANDLER_DO_CONNECTION:
                removeMessages(HANDLER_DO_CONNECTION);
                doConnection();
                break;
            case HANDLER_DO_DISCONNECT:
                removeMessages(HANDLER_DO_DISCONNECT);
                doDisconnect();
                break;
            case HANDLER_DO_LOGIN_ACCESSTOKEN:
                // While offline the login message is consumed without doing anything, and any
                // duplicates already queued stay queued.
                if(NetworkTool.isConnected(AppGlobal.getInstance().getApplicationContext())){
                    doLoginAccessToken();
                    // Cleared after the login rather than before, so any login requests posted
                    // while the login was running are discarded.
                    removeMessages(HANDLER_DO_LOGIN_ACCESSTOKEN);
                }
                break;
            case HANDLER_DO_LOGINSUCCESS:
                removeMessages(HANDLER_DO_LOGINSUCCESS);
                doLoginsuccess();
                break;
            default:
                break;
            }
        }
    }

    /**
     * Description:正在执行连接动作
     */
    private synchronized void doConnection() {
        // Synchronized on the service, so it can't overlap loginWithAccesstoken, which holds the
        // same lock. Checks run in order: already connected, no token, inactive session, no
        // network; each early exit reports type 12 with its own code.
        PALog.i(TAG, "doConnection  正在尝试建立长连接",PALog.FILE_NAME_SOCKET_AND_DEFAULT);

        // 已经连接上了，也不再执行重连
        if (isSocketConnected()) {
            PALog.i(TAG, "doConnection  正在尝试建立长连接    长连接已经存在无需创建" ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            return;
        }

        // Reports type 1 before any check, so clients see an attempt start even when it stops at
        // once.
        onIMConnectListener(1, 0);

        //检查用户登录的状态
        if (Tools.isEmpty(IMClientConfig.getInstance().getAccesstoken())) {
            // 如果没有登录
            PALog.i(TAG, "doConnection  没有登录！",PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            onIMConnectListener(12, 8);
            return;
        } else if (!IMClientConfig.getInstance().getLoginSession().isActive()) {
            //登录失效的情况则，需要持续登录
            PALog.i(TAG, "doConnection  持续登录！",PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            // An inactive session is renewed first; a successful token login posts a new
            // connection request, which brings the flow back here.
            onIMConnectListener(12, 5);
            requestLoginAccessToken();
            return;
        }

        // 检查网络状态
        if (!NetworkTool.isNetworkAvailable(getApplicationContext())) {
            PALog.i(TAG, "doConnection  没有网络！",PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            onIMConnectListener(12, 2);
            return;
        }

        // 断开
        if (mIMSocketClient != null) {
            // Any old client is closed before a new one is built; if disconnect throws, the field
            // keeps the old client until a successful connect replaces it.
            try {
                mIMSocketClient.disconnect();
                mIMSocketClient = null;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // 开启socket连接
        IMSocketClient socketClient = new IMSocketClient(mConnectionConfiguration);
        // The listener is attached before connect so that state callbacks raised by this client
        // reach mIMSocketClientListener.
        socketClient.setIMSocketClientListener(mIMSocketClientListener);
        boolean flagConnected = false;
        try {
            // An exception from connect counts the same as a false result.
            flagConnected = socketClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 连接失败
        if (!flagConnected) {
            // No retry is scheduled in this method; the connect failure is only reported with type
            // 12 and code 0.
            PALog.i(TAG, "doConnection  连接失败！", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            onIMConnectListener(12, 0);
            return ;
        }

        // Assigned only after success, so isSocketConnected stays false during the attempt and any
        // packet the listener receives before this point is filtered as disconnected.
        mIMSocketClient = socketClient;
        mIMConnectState.setCreateSocketTimeStampEnd();
        onIMConnectListener(11, 0);

        // When the client reports pending offline data, type 13 with code 1 tells clients to fetch
        // it.
        boolean flagPull = mIMSocketClient.isPull();
        if (flagPull) {
            PALog.i(TAG, "doConnection  有离线数据！", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            onIMConnectListener(13, 1);
        }
    }

    /**
     * Description:断开动作
     */
    private void doDisconnect() {
        // 断开
        if (mIMSocketClient != null) {
            // The field is cleared even when disconnect throws. The method is not synchronized and
            // is also called from onDestroy and doLoginsuccess.
            try {
                mIMSocketClient.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIMSocketClient = null;
        }
    }

    /**
     * Description:持续登陆的方法
     */
    private void doLoginAccessToken(){
        PALog.i(TAG,"持续登陆进行中...",PALog.FILE_NAME_SOCKET_AND_DEFAULT);

        // loginWithAccesstoken本身是synchronized的，其他地方需要登陆时直接调用它
        mIMConnectState.setLoginAccesstokenBegin();
        // The begin and end marks around the call record the login timing in mIMConnectState, and
        // that timing travels with later state copies.
        boolean flagLA = loginWithAccesstoken();
        mIMConnectState.setLoginAccesstokenEnd();

        // On success a connection is posted; on failure nothing more happens here, because
        // loginWithAccesstoken has already scheduled any retry.
        if (flagLA) { // 登陆token成功
            PALog.i(TAG,"持续登陆进行中    持续登陆成功",PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            requestConnection();
        } else {
            PALog.i(TAG,"持续登陆进行中    持续登陆失败",PALog.FILE_NAME_SOCKET_AND_DEFAULT);
        }
    }

    /**
     * Description:正常登陆成功需要处理的工作
     */
    private void doLoginsuccess(){
        PALog.i(TAG, "service正在执行登陆成功逻辑处理  开始");

        // 更新登陆的tokenuse数据
        IMClientConfig.getInstance().initLoginInfo();
        PALog.i(TAG, "service正在执行登陆成功逻辑处理  用户登陆数据为：");
        PALog.i(TAG, IMClientConfig.getInstance().toString());

        // 清空cookie 避免cookie过期出现失败访问的情况
        AppGlobal.getInstance().resetHttpCookie();

        // 重连长链接
        doDisconnect();
        requestConnection();
        PALog.i(TAG, "service正在执行登陆成功逻辑处理\t结束");
    }

    /**
     * The only consumer of sendPAPacketQueue, so queued packets are sent one at a time in queue
     * order.
     */
    class SendPacketThread extends Thread {
        private boolean done = false;

        @Override
        public void run() {
            // shutdown sets done and then interrupts, so a blocked take returns null through
            // nextPacket and the loop sees done and ends.
            while (!done) {
                PAPacket packet = nextPacket();
                if (packet != null) {
                    doSendPacketToServer(packet);
                }
            }
        }

        public void shutdown() {
            done = true;
            interrupt();
        }
    }

    /**
     * Description:HTTP获取AccessToken和登录
     */
    private synchronized boolean loginWithAccesstoken() {

        // Type 8 marks the start of a token login; every path below ends in type 9 or type 10, or
        // in a scheduled retry.
        onIMConnectListener(8, 0);

        // Without a stored token there is nothing to renew, so both a login failure and a
        // connection failure are reported with code 8 and no retry is scheduled.
        if(TextUtils.isEmpty(IMClientConfig.getInstance().getAccesstoken())){
            onIMConnectListener(10, 8);
            onIMConnectListener(12, 8);
            return false;
        }

        // 获取口令
        IMHttpClient.AccessTokenResponse response = mIMHttpClient.loginWithAccesstoken();

        // Any login requests queued while this call was in flight are dropped, since this attempt
        // has just produced a result; a retry below is posted afresh.
        mConnectionHandler.removeMessages(HANDLER_DO_LOGIN_ACCESSTOKEN);

        // The new credentials are written both to persistent storage and to the in-memory config
        // before the cache is flushed, so packets queued again use them.
        if(200 == response.code){ // 用户令牌登录成功
            mTokenLoginFailCount = 0;// token登录失败次数重置为0
            // The new session is stamped with the current time for both of its time values.
            LoginSession loginSessionBean = new LoginSession(response.Loginsession,System.currentTimeMillis(), System.currentTimeMillis());
            configEditor.setAccesstoken(response.accesstoken).setLoginsession(loginSessionBean).setEncryptkey(response.encryptkey).setVIP(response.vip);
            IMClientConfig.getInstance().setAccesstoken(response.accesstoken);
            IMClientConfig.getInstance().setLoginsession(loginSessionBean);
            IMClientConfig.getInstance().setEncryptkey(response.encryptkey);
            IMClientConfig.getInstance().setVip(response.vip);

            // 发一下缓存的报文
            sendPAPacketCache();

            // 更新口令成功
            onIMConnectListener(9, 0, response.data);
            return true;
        }else if(203 == response.code) { // 用户未登录或登录已超时
            // A 203 clears the stored token, session and key so that later connects stop at the
            // no-token check; cached packets are queued again rather than kept.
            mTokenLoginFailCount = 0;// token登录失败次数重置为0
            onIMConnectListener(10, 7);
            onIMConnectListener(12, 7);
            configEditor.setAccesstoken("");
            configEditor.setLoginsession(null);
            configEditor.setEncryptkey("");
            sendPAPacketCache();
        }else{
            //除了TGT登录失败之外的情况下，需要重试登录
            if(NetworkTool.isNetworkAvailable(getApplicationContext())) { // 网络状况正常
                mTokenLoginFailCount++;
                int loginTokenDelayedTime = mTokenLoginFailCount * TOKEN_LOGIN_FAIL_DELAYED_STEP;

                //如果时间间隔过大，取最大时间
                if (loginTokenDelayedTime > TOKEN_LOGIN_FAIL_DELAYED_MAX)
                    loginTokenDelayedTime = TOKEN_LOGIN_FAIL_DELAYED_MAX;
                //如果时间小于最小间隔的话 那么就按最大的时间来
                else if (System.currentTimeMillis() - mLastLoginTime < TOKEN_LOGIN_FAIL_DELAYED_MIN) {
                    loginTokenDelayedTime = TOKEN_LOGIN_FAIL_DELAYED_MAX;
                }

                PALog.v(TAG, "token登陆失败第" + mTokenLoginFailCount + "次   延迟时间：" + loginTokenDelayedTime ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);

                onIMConnectListener(10, 9);
                // The retry goes through the alarm helper as a delayed
                // HANDLER_DO_LOGIN_ACCESSTOKEN message, so it runs on the handler thread like any
                // other login.
                requestLoginAccessToken(loginTokenDelayedTime);

            }else{ // 网络不好
                //在其他情况下，发送连接中断和token登陆失败的状态
                onIMConnectListener(10, 2);
                onIMConnectListener(12, 2);
            }
        }
        return false;
    }

    /**
     * Description:用于请求重连
     */
    public void requestConnection() {
        PALog.v(TAG, "连接请求！！！！ -----------");
        // Returns at once; doConnection runs later on the handler thread, and a connection message
        // already pending is merged by the handler.
        mConnectionHandler.sendEmptyMessage(HANDLER_DO_CONNECTION);
    }

    /**
     * Description:带有时间的重连
     */
    public void requestConnection(int time) {
        PALog.v(TAG, "需要等待从新连接的时间：" + time);

        // Delayed reconnect: the alarm helper delivers a HANDLER_DO_CONNECTION message to the
        // handler after the given time, under the "socket_create" key.
        AlarmWaitUtil.wait("socket_create", time, mConnectionHandler, Message.obtain(mConnectionHandler, HANDLER_DO_CONNECTION));
    }

    /**
     * Counts consecutive socket creation failures and scales their retry delay; a successful
     * creation resets it.
     */
    private int mSocketCreateFailCount;

    /**
     * Counts session validation failures and is also raised when the server closes the socket, so
     * both share one backoff sequence.
     */
    private int mLoginSessionFailCount;

    /**
     * IM 长连接回调
     */
    private IMSocketClientListener mIMSocketClientListener = new IMSocketClientListener() {

        @Override
        public void onIMProtocolSendState(IBaseIMProtocolPacket imProtocol, int state) {
            // Any send result refreshes the keepalive task's time.
            mKeepAliveTask.updateTime();
            PAPacket packet;
            // The map is written by the sending thread and read here, so both sides lock it; a
            // protocol packet with no entry was not sent through doSendPacketToServer's TCP path
            // and is ignored.
            synchronized (mIMSocketClientSendMap) {
                packet = mIMSocketClientSendMap.remove(imProtocol);
            }
            if (packet == null) {
                return;
            }
            StatusPacket statusPacket = StatusPacket.createStatusPacket(StatusPacket.Send.class);
            statusPacket.setStatusValue("event", "protocol");
            statusPacket.setStatusValue("packet_id", packet.getPacketID());
            // Only state 8 is reported as "ok"; every other state is reported as "fail".
            if (state == 8) {
                statusPacket.setStatusValue("result", "ok");
            } else {
                statusPacket.setStatusValue("result", "fail");
            }
            deliverStatusPacketToClient(statusPacket);
        }

        @Override
        public void onIMProtocolReceive(IBaseIMProtocolPacket protocolPackt) {
            mKeepAliveTask.updateTime();
            try {
                // Versions 1 and 2 carry XML text that is parsed here, with protocol type 4 parsed
                // as a message receipt; version 3 carries a parsed packet, and other versions are
                // ignored.
                if (protocolPackt.getIMProtocolVersion() == 1 || protocolPackt.getIMProtocolVersion() == 2) {
                    String xml = protocolPackt.getPacketData();

                    PALog.v(TAG, "接受到后台传递的消息包    内容为：" + xml ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                    PAPacket packet = null;
                    if (protocolPackt.getIMProtocolType() == 4) {
                        packet = PAPacketParserUtils.parseMessageRecipt(xml);
                    } else {
                        packet = PAPacketParserUtils.parserXmlToPAPacket(xml);
                    }

                    // 经过远程通道服务解析Socket传送过来的PAPacket后,进行分发
                    if (isSocketConnected()) {
                        // 如果是http拉取在线通知，此Socket通知拦截掉
                        if (isMessageUpdateNotify(packet)) {
                            PALog.w(TAG, "后台传递的消息包处理\thttp拉取在线通知，已经屏蔽掉过滤掉此消息：" + packet.toString() ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                        } else {
                            packet.addAttribute("channel", "tcp");
                            deliverPacketToClient(packet);
                        }
                    } else {
                        PALog.w(TAG, "后台传递的消息包处理\t连接已经断开，该消息过滤掉：" + packet.toString() ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                    }
                } else if (protocolPackt.getIMProtocolVersion() == 3) {
                    PAPacket packet = protocolPackt.getXmlPacketData();

                    PALog.v(TAG, "接受到后台传递的消息包  T:" + protocolPackt.getIMProtocolType() + "    内容为：" + packet ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                    if (isSocketConnected()) {
                        if (packet == null) {
                            PALog.v(TAG, "解析报文异常");
                            return;
                        }

                        // 如果是http拉取在线通知，此Socket通知拦截掉
                        if (!isMessageUpdateNotify(packet)) {
                            packet.addAttribute("channel", "tcp");
                            deliverPacketToClient(packet);
                        } else {
                            PALog.w(TAG, "后台传递的消息包处理\thttp拉取在线通知，已经屏蔽掉过滤掉此消息：" + packet.toString() ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                        }
                    } else {
                        PALog.w(TAG, "后台传递的消息包处理\t连接已经断开，该消息过滤掉：" + packet.toString() ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onIMSocketClientState(int type, int state) {
            // Types 1 to 3 cover socket creation, 4 to 6 session validation, and 9 a socket closed
            // by the server; every other type is ignored.
            switch (type) {
            // 创建Socket连接
            case 1:
                mIMConnectState.setCreateSocketTimeStampBegin();
                onIMConnectListener(2,0);
                break;
            case 2:
                // After a connect the keepalive interval is set to 180000 ms, and mLastLoginTime
                // is recorded for the backoff checks.
                mKeepAliveTask.setDelay(180000);
                mSocketCreateFailCount = 0;
                mIMConnectState.setCreateSocketTimeStampEnd();
                onIMConnectListener(3, 0);

                // 设置最后连接时间
                mLastLoginTime = System.currentTimeMillis();
                break;
            case 3:
                // The third creation failure in a row waits 90000 ms, unless the last successful
                // connect was under two minutes ago.
                mSocketCreateFailCount++;
                int socketDelayedTime = getSocketDelayedTime(mSocketCreateFailCount);
                onIMConnectListener(4, 0);
                PALog.v(TAG, "socket连接失败第" + mSocketCreateFailCount + "次   延迟时间：" + socketDelayedTime ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                mIMConnectState.setCreateSocketTimeStampEnd();
                requestConnection(socketDelayedTime);
                break;
            // LoginSession验证
            case 4:
                mIMConnectState.setLoginSessionBegin();
                onIMConnectListener(5, 0);
                break;
            case 5:
                mLoginSessionFailCount = 0;
                mIMConnectState.setLoginSessionEnd();
                onIMConnectListener(6, 0);
                break;
            case 6:
                mLoginSessionFailCount++;
                int loginSessionDelayedTime = getSocketDelayedTime(mLoginSessionFailCount);
                PALog.v(TAG, "loginSession验证失效，失败第" + mLoginSessionFailCount + "次   延迟时间：" + loginSessionDelayedTime + " state:"
                        + state ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                mIMConnectState.setLoginSessionEnd();
                // State 5 renews the token after the backoff delay; every other state rebuilds the
                // socket after the same delay.
                if(state == 5) {
                    onIMConnectListener(7, 5);
                    requestLoginAccessToken(loginSessionDelayedTime);
                }else if(state == 1) {
                    onIMConnectListener(7, 1);
                    // 使用requestConnection等待重新创建Socket
                    requestConnection(loginSessionDelayedTime);
                }else{
                    onIMConnectListener(7, 0);
                    requestConnection(loginSessionDelayedTime);
                }
                break;
            // Socket被断开
            case 9:
                // 判断当前网络下调用requestConnection
                if (NetworkTool.isNetworkAvailable(getApplicationContext())) {
                    mLoginSessionFailCount++;

                    int socketColseDelayedTime = getSocketDelayedTime(mLoginSessionFailCount);

                    PALog.v(TAG, "被服务器断开，失败第" + mLoginSessionFailCount + "次   延迟时间：" + socketColseDelayedTime ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);

                    requestConnection(socketColseDelayedTime);
                    onIMConnectListener(12, 0);
                } else {
                    onIMConnectListener(12, 2);
                }
                break;
            default:
                break;
            }

            // 防溢出
            if (mLoginSessionFailCount > 1000) {
                mLoginSessionFailCount = 0;
            }

            if (mSocketCreateFailCount > 1000) {
                mSocketCreateFailCount = 0;
            }
        }

        // Unlike the token path, a recent connect forces the two-minute minimum rather than the
        // maximum. Failure 1 with the last connect 30 s ago gives 120000 ms; failure 5 long after
        // gives 150000 ms; failure 37 gives 1080000 ms.
        private int getSocketDelayedTime(int failCount) {
            int totalTime = failCount * TOKEN_LOGIN_FAIL_DELAYED_STEP;
            if (totalTime > TOKEN_LOGIN_FAIL_DELAYED_MAX) {
                totalTime = TOKEN_LOGIN_FAIL_DELAYED_MAX;
            } else if ((System.currentTimeMillis() - mLastLoginTime) < TOKEN_LOGIN_FAIL_DELAYED_MIN) {
                totalTime = TOKEN_LOGIN_FAIL_DELAYED_MIN;
            }
            return totalTime;
        }
    };

    /**
     * 发送报文的监听
     */
    private IMHttpClient.OnHttpMessageListener mOnHttpSendMessageListener = new IMHttpClient.OnHttpMessageListener() {

        @Override
        public void onHttpSendMessage(int state, PAPacket packet) {
            // Every HTTP result is tagged with the http channel before clients see it.
            packet.addAttribute("channel", "http");
            if (200 == state) {
                deliverPacketToClient(packet);
                // After a successful HTTP send the keepalive interval drops to 15000 ms, which
                // restarts the polling growth in tickTask.
                mKeepAliveTask.setDelay(15000); // 发报文后调整心跳间隔
            }else if(1111 == state) { // 需要后台重新持续登录
                StatusPacket statusPacket = StatusPacket.createStatusPacket(StatusPacket.Send.class);
                statusPacket.setStatusValue("event", "loginsession_nunavailable");
                statusPacket.setStatusValue("packet_id", packet.getPacketID());
                statusPacket.setStatusValue("channel", "http");
                deliverStatusPacketToClient(statusPacket);
                // 放到缓存中
                synchronized (sendPAPacketCache) {
                    if(null == sendPAPacketCache.get(packet.getPacketID())){
                        PALog.i(TAG,"报文因为LoginSession失效发送失败，我们先缓存起来" + packet.getPacketID() ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                        sendPAPacketCache.put(packet.getPacketID(), packet);
                    }
                }
                // 进行登录
                requestLoginAccessToken();
            } else {
                // Any other state sends the packet back to clients unchanged and still asks for a
                // token login.
                deliverPacketToClient(packet);
                // 错误情况，暂时这么处理
                requestLoginAccessToken();
            }
        }

        @Override
        public void onHttpReceiveMessage(int state, PAPacket packet) {
            if (200 == state) {
                // Fetched packets go to clients like live ones, and the keepalive interval is set
                // to 30000 ms.
                deliverOfflinePacketToClient(packet);
                mKeepAliveTask.setDelay(30000);
            } else if(1111 == state){
                // A 1111 result asks for a token login; no fetched packet is cached.
                requestLoginAccessToken();
            } else {
                PALog.i(TAG, "获取报文失败， 不做处理" );
            }
        }
    };

    /**
     * 通过监听器回调连接状况和维护连接SharedPreferences状态
     *
     * @param type 状态类型
     * @param code 状态码
     */
    private void onIMConnectListener(int type, int code) {
        onIMConnectListener(type, code, "");
    }

    private void onIMConnectListener(int type, int code, String msg) {
        PALog.i(TAG, "后台监听到连接状态改变    " + PAIMStateListener.StateType.getMessage(type) + "  " + PAIMStateListener.StateCode.getMessage(code) ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);

        // State is stored on the shared object, then persisted, then passed to the token manager,
        // and finally sent to the remote callbacks, in that order. Each change hands on its own
        // copy, as a call across processes would, since the shared object changes again.
        mIMConnectState.setType(type);
        mIMConnectState.setCode(code);
        mIMConnectState.setMsg(msg);
        // The data position has to be rewound to 0 before createFromParcel, or reading would start
        // at the end of the written data.
        Parcel parcel = Parcel.obtain();
        mIMConnectState.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IMConnectState state = IMConnectState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Only the type is persisted; the code and message go only to the token manager and the
        // callbacks.
        configEditor.setIMConnectState(type);
        IMHttpTokenManager.getInstance().onIMConnectState(state);

        mIMRemoteCallback.sendProcessIMConnectState(state);

        if (type == 9) {
            // 持续登录成功，清空Cookie
            AppGlobal.getInstance().resetHttpCookie();
        }
    }

    /**
     * 如果是http拉取在线通知，此Socket通知拦截掉
     *
     * @param packet
     * @return
     */
    private boolean isMessageUpdateNotify(PAPacket packet) {
        // Returns true only for a packet with a "notify" child in the "paic:msg:update" namespace;
        // a null packet returns false.
        if (packet == null) {
            return false;
        }

        boolean isNotifyPacket = false;
        XmlItem notify = packet.getChild("notify");
        if (notify != null && "paic:msg:update".equals(notify.getNamespace())) {
            isNotifyPacket = true;
        }
        return isNotifyPacket;
    }

    /**
     * Maps each protocol packet sent over TCP to its source packet so the send-state callback can
     * report by packet id; entries are added before sending and removed when the callback arrives.
     */
    private HashMap<IBaseIMProtocolPacket, PAPacket> mIMSocketClientSendMap = new HashMap<IBaseIMProtocolPacket, PAPacket>();

    /**
     * 向sendPAPacketQueue发送报文
     *
     * @param packet
     */
    private boolean requestSendPacket(PAPacket packet) {
        // Non-blocking: returns false, with the packet not queued, while 500 packets are waiting.
        boolean flag = sendPAPacketQueue.offer(packet);
        return flag;
    }

    private void requestSendPacketNew(PAPacket packet) {
        // Runs the whole send on the caller's thread.
        doSendPacketToServer(packet);
    }

    /**
     * 手动断开连接
     */
    public void requestDisconnect() {
        // Posted like the other requests, so disconnects happen in order with connects on the
        // handler thread.
        mConnectionHandler.sendEmptyMessage(HANDLER_DO_DISCONNECT);
    }

    /**
     * 持续登录
     */
    public void requestLoginAccessToken() {
        mConnectionHandler.sendEmptyMessage(HANDLER_DO_LOGIN_ACCESSTOKEN);
    }

    /**
     * 延时token登录
     *
     * @param time
     */
    public void requestLoginAccessToken(int time) {
        // Negative delays are clamped to 0 so the alarm helper gets a non-negative wait.
        if(time <0){
            time = 0;
        }
        AlarmWaitUtil.wait("request_token", time, mConnectionHandler, Message.obtain(mConnectionHandler, HANDLER_DO_LOGIN_ACCESSTOKEN));
    }

    /**
     * 外界通知登陆操作，开始进行登陆工作的调用requestLoginsuccess方法
     */
    public void requestLoginsuccess() {
        // Unlike the other request methods this builds the Message itself; the handler still
        // merges duplicates before running doLoginsuccess.
        Message msg = Message.obtain(mConnectionHandler, HANDLER_DO_LOGINSUCCESS);
        mConnectionHandler.sendMessage(msg);
    }

    private PAPacket nextPacket() {
        try {
            // 会阻塞
            return sendPAPacketQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送报文给服务器，长连接可用时走TCP，否则走Http
     */
    private void doSendPacketToServer(PAPacket packet) {

        PALog.v(TAG, "正在处理发送给服务器的报文     内容为：" + packet ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
        // Without a network the packet is sent back to clients at once, marked as an error with
        // code 1009.
        if (!NetworkTool.isNetworkAvailable(getApplicationContext())) {
            packet.addAttribute("type", "error");
            packet.addChild(PAPacket.PAPacketError.genErrorXmlItem(1009));
            PALog.w(TAG, "正在处理发送给服务器的报文    检查到当前没有合适的网络，直接返回给前端发送失败" ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            deliverPacketToClient(packet);
            return;
        }

        // A packet already tagged "http" always goes over HTTP, even when the socket is up.
        boolean isHttp = "http".equals(packet .getAttribute("channel"));
        if (!isSocketConnected()) {
            PALog.w(TAG, "正在处理发送给服务器的报文    socket已经断开，手动触发重连Socket" ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            // The reconnect is only posted, so this packet is still routed on the socket state at
            // this moment.
            requestConnection();
        }

        StatusPacket statusPacket = StatusPacket.createStatusPacket(StatusPacket.Send.class);
        statusPacket.setStatusValue("event", "select_channel");
        statusPacket.setStatusValue("packet_id", packet.getPacketID());

        // The status packet is sent twice, first as "select_channel" and then, with its event
        // changed, as "encode".
        if (!isHttp && isSocketConnected()) {

            PALog.i(TAG, "正在处理发送给服务器的报文    走TCP长连接进行发送报文",PALog.FILE_NAME_SOCKET_AND_DEFAULT);

            statusPacket.setStatusValue("channel", "tcp");
            deliverStatusPacketToClient(statusPacket);

            boolean isSend = false;
            // The wire format comes from the configured protocol version.
            IBaseIMProtocolPacket protocolPacket = mConnectionConfiguration.getProtocolVersion().createPacket(packet);

            // Encoding is done here only to measure time and sizes for the status report; an
            // exception is logged and the send still goes ahead.
            try {
                long beginTime = System.currentTimeMillis();
                int srcSize = protocolPacket.getPacketData().getBytes().length;
                IMProtocol impro = protocolPacket.formatIMProtocol();
                int encodeSize = impro.getData().length;
                long endTime = System.currentTimeMillis();

                statusPacket.setStatusValue("event", "encode");
                statusPacket.setStatusValue("format_improtocol_time", "" + (endTime - beginTime));
                statusPacket.setStatusValue("format_improtocol_size_src", "" + srcSize);
                statusPacket.setStatusValue("format_improtocol_size_encode", "" + encodeSize);
                deliverStatusPacketToClient(statusPacket);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The map entry is added before sendPacket so the send-state callback, which may
            // arrive at any time after, can find it.
            if (mIMSocketClient != null) {
                synchronized (mIMSocketClientSendMap) {
                    mIMSocketClientSendMap.put(protocolPacket, packet);
                }
                isSend = mIMSocketClient.sendPacket(protocolPacket);
            } else {
                PALog.w(TAG, "正在处理发送给服务器的报文    TCP长连接不存在,怎么可能？",PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            }

            // A false result, or a missing client, sends the packet back to clients marked as
            // error 1004.
            if (!isSend) {
                packet.addAttribute("type", "error");
                packet.addChild(PAPacket.PAPacketError.genErrorXmlItem(1004));
                deliverPacketToClient(packet);
            }
        } else {
            PALog.w(TAG, "正在处理发送给服务器的报文    走Http通道发送报文    isHttp：" + isHttp ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);

            PALog.w("sendMessageExt", "正在处理发送给服务器的报文    走Http通道发送报文 " + packet.getPacketID(), "sendMessageExt");

            // 设置为http的通道
            packet.addAttribute("channel", "http");
            // 校验报文类型
            if (!"message".equalsIgnoreCase(packet.getElementName())) {
                packet.addAttribute("type", "error");
                packet.addChild(PAPacket.PAPacketError.genErrorXmlItem(1004));
                deliverPacketToClient(packet);
            } else {
                statusPacket.setStatusValue("channel", "http");
                deliverStatusPacketToClient(statusPacket);
                // The result arrives later through mOnHttpSendMessageListener.
                mIMHttpClient.sendMessageAsyn(packet);
            }
        }
    }

    // =========================aidlInterface Callback==============

    /**
     * 返回给前台的方法
     */
    private void deliverStatusPacketToClient(StatusPacket packet) {
        mIMRemoteCallback.sendProcessStatusPacket(packet);
    }

    /**
     * 返回给前台的方法
     */
    private void deliverPacketToClient(PAPacket packet) {
        PALog.i(TAG, "接收到后台传递的消息包    将消息进行分发：" + packet.getPacketID() ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);

        // Every packet sent to clients, live, offline or error, passes through this one callback
        // method.
        mIMRemoteCallback.sendProcessPacket(packet);
    }

    /**
     * 返回给前台的方法
     */
    private void deliverOfflinePacketToClient(PAPacket packet) {
        PALog.i(TAG, "接收到后台传递的消息包    将消息进行分发：" + packet.getPacketID() ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
        // Offline packets take the same route as live ones; the separate method only adds its own
        // log line.
        deliverPacketToClient(packet);
    }

    // ========================
    /**
     * 得到Socket连接状态
     *
     * @return
     */
    public boolean isSocketConnected() {
        if (mIMSocketClient == null) {
            return false;
        }
        // Reads the field once after the null check; it is not locked, so the value can change
        // right after this returns.
        return mIMSocketClient.isConnected();
    }

    /**
     *  持续登录结束后，发缓存的sendPAPacketCache报文（一般是因为LoginSession失效发不出的报文）
     */
    private void sendPAPacketCache(){
        // Runs under the cache lock, so the HTTP listener can't add entries during the flush. The
        // cache is cleared after the loop whether or not each offer succeeded.
        synchronized (sendPAPacketCache) {
            Iterator<String> iterator = sendPAPacketCache.keySet().iterator();
            if(iterator != null){
                while (iterator.hasNext()) {
                    String packetId = iterator.next();
                    PALog.i(TAG,"持续登陆成功，重新发缓存的报文" + packetId ,PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                    requestSendPacket(sendPAPacketCache.get(packetId));
                }
            }
           sendPAPacketCache.clear();
        }
    }

    // ======================通信录改变监听================================

    // 此方法只是关于observer中执行的操作，当发现有数据改变时触发此方法
    private ContentObserver observerContract = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Clients learn of a contact change through an "iq" packet with type
            // local_contact_onchange and no payload.
            PAPacket packet = new PAPacket("iq");
            packet.addAttribute("type", "local_contact_onchange");
            deliverPacketToClient(packet);
            super.onChange(selfChange);
        }
    };

    // ======================添加Socket心跳机制============================

    private KeepAliveTask.KeepAliveTaskListener mPingListener = new KeepAliveTask.KeepAliveTaskListener() {

        // Counts consecutive failed socket pings; it is reset when going offline, on HTTP polling,
        // and on start and stop.
        private int pingCount = 0;

        private void sendSocketPingStatus(int type, int count, long time) {
            StatusPacket statusPacket = StatusPacket.createStatusPacket(StatusPacket.Ping.class);
            // Every ping status reports "max" as 3, with the current count and the elapsed time.
            statusPacket.setStatusValue("max", "3");
            statusPacket.setStatusValue("count", "" + count);
            statusPacket.setStatusValue("time", "" + time);
            if (type == PingType.PING_SEND) {
                statusPacket.setStatusValue("event", "start");
            } else if (type == PingType.PING_SUCCESS) {
                statusPacket.setStatusValue("event", "end");
                statusPacket.setStatusValue("result", "ok");
            } else {
                statusPacket.setStatusValue("event", "end");
                statusPacket.setStatusValue("result", "fail");
            }
            deliverStatusPacketToClient(statusPacket);
        }

        @Override
        public void startTask() {
            pingCount = 0;
            PALog.d("PingTask", "startTask");
        }

        @Override
        public void tickTask(long time) {
            PALog.d("PingTask", "tickTask 距上次发包时间:" + time);
            // While offline no ping or poll is sent and the failure count is reset.
            if (!NetworkTool.isNetworkAvailable(getApplicationContext())) {
                pingCount = 0;
                PALog.d("PingTask", "tickTask 无网络");
                return;
            }

            // A local copy keeps the null check and the ping on the same client if another thread
            // clears the field in between.
            IMSocketClient socketClient = mIMSocketClient;
            if (socketClient != null && socketClient.isConnected()) {

                sendSocketPingStatus(PingType.PING_SEND, pingCount, 0);

                long pingBeginTime = System.currentTimeMillis();

                boolean flgSucesss = socketClient.onPing();

                long pingTime = System.currentTimeMillis() - pingBeginTime;
                PALog.d("PingTask", "tickTask ping返回的耗时:" + (pingTime));

                if (flgSucesss) { // 发送成功
                    // A successful ping resets the count, so only consecutive failures lead to
                    // the disconnect. The disconnect fires at a count of 4, even though the status
                    // reports max 3.
                    pingCount = 0;
                    sendSocketPingStatus(PingType.PING_SUCCESS, pingCount, pingTime);
                } else {
                    pingCount++;
                    sendSocketPingStatus(PingType.PING_FAIL, pingCount, pingTime);
                }
                if (pingCount > 3) {
                    try {
                        // The disconnect is posted to the handler; the ping count is reset whether
                        // or not posting throws.
                        PAIMRemoteService.this.requestDisconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pingCount = 0;
                }
            } else if (!TextUtils.isEmpty(IMClientConfig.getInstance().getAccesstoken())) {
                // With a token but no socket, the keepalive falls back to HTTP polling and
                // stretches its interval.
                pingCount = 0;
                PALog.d("PingTask", "tickTask http 轮询");
                mIMHttpClient.onPing();
                // 最大增长到15分钟
                int delay = mKeepAliveTask.getDelay();
                // Below 120000 ms the interval grows by 15000 (15000 becomes 30000); from there it
                // grows by a third (120000 becomes 160000), and growth stops once it reaches
                // 900000.
                if (delay < 120000) {
                    mKeepAliveTask.setDelay(delay + 15000);
                } else if (delay < 900000) {
                    mKeepAliveTask.setDelay(delay + delay / 3);
                }

            } else {
                PALog.d(TAG, "tickTask 没有登陆");
                // 如果Socket没有连接，延长Ping的时间，避免总是还没创建Socket就在ping
                if (mKeepAliveTask.getDelay() < 900000) {
                    mKeepAliveTask.setDelay(mKeepAliveTask.getDelay() + mKeepAliveTask.getDelay() / 2);
                }
            }
        }

        @Override
        public void stopTask() {
            pingCount = 0;
            PALog.d("PingTask", "stopTask");
        }
    };

    /**
     * Event codes that sendSocketPingStatus turns into the "start", "end ok" and "end fail" status
     * values.
     */
    interface PingType {
        int PING_SEND = 1;
        int PING_SUCCESS = 2;
        int PING_FAIL = 3;
    }

}
