/*
 * Holds the process-wide IM client settings as one lazily built singleton and serves them to the
 * HTTP layer through HttpData. Socket settings and HTTP URLs come from PAConfig once, when the
 * instance is built, while the user, connection state and login credentials are read from the
 * client database and ConfigEditor. Registering as a listener on the conversation and config DAOs
 * lets later database changes refresh those cached values. Setters let callers overwrite
 * credentials in memory until the next config-DAO change reloads them.
 */
package com.pingan.core.im.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.client.db.IMClientConfigDao;
import com.pingan.core.im.client.db.IMClientConversationDao;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.client.http.HttpData;
import com.pingan.core.im.db.BaseDbHelper;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.server.ConnectionConfiguration;
import com.pingan.core.im.server.socket.ConfigEditor;

public class IMClientConfig implements HttpData, BaseDbHelper.OnDbEventListener {
    private final static String TAG = IMClientConfig.class.getSimpleName();
    private static final String LOG_FILE_SUFFIX = "_IMClientConfig";

    /**
     * Volatile so that a thread reading it outside the lock sees a fully built instance.
     */
    private static volatile IMClientConfig instance;
    private int imConnectState;
    private String host;
    /** 登陆token */
    private String accesstoken;
    /** 登陆session */
    private LoginSession loginsession;
    /** 密钥 */
    private String encryptkey;
    /** 推送id */
    private String pushid;
    /** 设备id */
    private String deviceid;
    private String username;
    private String resource;

    private String loginwithaccesstokenurl;
    private String sendMessageUrl;
    private String sendMessageEliverUrl;
    private String unreadMessagesUrl;
    private String receiptMsgRandomUrl;
    private ConnectionConfiguration connectionConfig;
    private int vip;//当前用户是否是VIP权限

    /*
     * (non-Javadoc)
     * @see
     * com.pingan.core.im.client.http.HttpData#getSendMessageUrl()
     */
    @Override
    public String getSendMessageUrl() {
        return sendMessageUrl;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.pingan.core.im.client.http.HttpData#getSendMessageEliverUrl()
     */
    @Override
    public String getSendMessageEliverUrl() {
        return sendMessageEliverUrl;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.pingan.core.im.client.http.HttpData#getUnreadMessagesUrl()
     */
    @Override
    public String getUnreadMessagesUrl() {
        return unreadMessagesUrl;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.pingan.core.im.client.http.HttpData#receiptMsgRandomUrl()
     */
    @Override
    public String receiptMsgRandomUrl() {
        return receiptMsgRandomUrl;
    }

    private IMClientConfig() {
        PALog.i(TAG, "new IMClientConfig!", LOG_FILE_SUFFIX);
    }

    /**
     * Double-checked locking: the instance is published only after initConfig returns, so no
     * caller gets a half-filled config; if initConfig throws, instance stays null and the next
     * call tries again.
     */
    public static IMClientConfig getInstance() {
        if (null == instance) {
            synchronized (IMClientConfig.class) {
                if (null == instance) {
                    IMClientConfig config = new IMClientConfig();
                    config.initConfig();
                    instance = config;
                }
            }
        }
        return instance;
    }

    /**
     * 初始化核心配置信息,读取账号对应的信息
     */

    public void initConfig() {
        PALog.i(TAG, "初始化核心配置信息		开始", LOG_FILE_SUFFIX);
        // Obtains the database controller before the DAO reads in initLoginInfo and the listener
        // registration below.
        IMClientDBController.getInstance();
        // Port 16060 is used unless SERVER_PORT is set to a non-empty value.
        int pro = 16060;
        int keepalive = 10 * 1000;
        int replytimeout = 10 * 1000;
        // Each value has its own try. A missing or non-numeric value keeps its 10,000 ms default.
        try {
            String temp = PAConfig.getConfig("keepAliveInterval");
            keepalive = Integer.parseInt(temp);
        } catch (Exception ex) {
        }
        try {
            String temp = PAConfig.getConfig("packetReplyTimeout");
            replytimeout = Integer.parseInt(temp);
        } catch (Exception ex) {
        }
        connectionConfig = new ConnectionConfiguration();
        String temp = PAConfig.getConfig("SERVER_PORT");
        // Unlike the two values above, this parse is not caught, so a non-numeric port makes
        // initConfig throw and leaves the singleton unset.
        if (!TextUtils.isEmpty(temp))
            pro = Integer.parseInt(temp);
        connectionConfig.setHost(PAConfig.getConfig("SERVER_HOST"));
        connectionConfig.setPort(pro);
        connectionConfig.setServiceName(PAConfig.getConfig("SERVER_NAME"));
        connectionConfig.setKeepAliveInterval(keepalive);
        connectionConfig.setPacketReplyTimeout(replytimeout);
        host = PAConfig.getConfig("PersistRsaLoginUsertokensession_Host");
        // Each URL is the host followed by a configured path, for example host "H" and path "/p"
        // give "H/p"; a null part is concatenated as the text "null".
        loginwithaccesstokenurl = host + PAConfig.getConfig("PersistRsaLoginUsertokensession_URL");
        sendMessageUrl = host + PAConfig.getConfig("sendMessage_URL");
        sendMessageEliverUrl = host + PAConfig.getConfig("sendMessageEliver_URL");
        receiptMsgRandomUrl = host + PAConfig.getConfig("receiptMsgRandom_URL");
        unreadMessagesUrl = host + PAConfig.getConfig("unreadMessages_URL");

        resource = PAConfig.getConfig("RESOURCE");
        initLoginInfo();
        // Registered after initLoginInfo so that onDatabaseChange keeps the values loaded above up
        // to date.
        IMClientDBController.getInstance().getIMClientConversationDao().addDbEventListener(this);
        IMClientDBController.getInstance().getIMClientConfigDao().addDbEventListener(this);
        PALog.i(TAG, "初始化核心配置信息		socket信息：", LOG_FILE_SUFFIX);
        PALog.i(TAG, connectionConfig.toString(), LOG_FILE_SUFFIX);
        PALog.i(TAG, "初始化核心配置信息		其他信息：", LOG_FILE_SUFFIX);
        PALog.i(TAG, toString(), LOG_FILE_SUFFIX);
        PALog.i(TAG, "初始化核心配置信息		结束", LOG_FILE_SUFFIX);
    }

    /**
     * Rereads username and connection state from the conversation DAO and credentials from
     * ConfigEditor, replacing any values set through the setters. The stored session string goes
     * through LoginSession(String), so loginsession is never null after this call.
     */
    public void initLoginInfo() {
        ConfigEditor configEditor = ConfigEditor.Factory.create(AppGlobal.getInstance()
                .getApplicationContext());
        username = IMClientDBController.getInstance().getIMClientConversationDao().getCurrentUser();
        imConnectState = IMClientDBController.getInstance().getIMClientConversationDao()
                .getConnectState();
        accesstoken = configEditor.getAccesstoken();
        loginsession = new LoginSession(configEditor.getLoginsession());
        encryptkey = configEditor.getEncryptkey();
        deviceid = configEditor.getDeviceid();
        pushid = configEditor.getPushid();

    }

    public ConnectionConfiguration getConnectionConfig() {
        return connectionConfig;
    }

    public HttpData getHttpData() {
        return this;
    }

    /*
     * (non-Javadoc)
     * @see com.pingan.core.im.client.http.HttpData#getHost()
     */

    @Override
    public String getHost() {
        return host;
    }

    /*
     * (non-Javadoc)
     * @see com.pingan.core.im.client.http.HttpData#getAccesstoken()
     */

    @Override
    public String getAccesstoken() {
        // Lazy fallback: an empty cached token is reloaded from the config DAO under the key
        // "accesstoken" on each call until it is non-empty.
        if (TextUtils.isEmpty(this.accesstoken)) {
            this.accesstoken = IMClientDBController.getInstance().getIMClientConfigDao()
                    .getConcfig("accesstoken");
            // The log prints the token only when it is empty; any real token is shown as "***".
            PALog.i(TAG, "IMClientConfig getAccesstoken:" + (TextUtils.isEmpty(this.accesstoken) ? this.accesstoken : "***"), LOG_FILE_SUFFIX);
        }
        return accesstoken;
    }

    /*
     * (non-Javadoc)
     * @see com.pingan.core.im.client.http.HttpData#getLoginSession()
     */

    @Override
    public LoginSession getLoginSession() {
        // Never returns null; the placeholder has an active time of 0, so its isActive() is false.
        if (loginsession == null) {
            loginsession = new LoginSession(null, 0, 0);
        }
        return loginsession;
    }

    /*
     * (non-Javadoc)
     * @see com.pingan.core.im.client.http.HttpData#getEncryptkey()
     */

    @Override
    public String getEncryptkey() {
        return encryptkey;
    }

    /*
     * (non-Javadoc)
     * @see com.pingan.core.im.client.http.HttpData#getDeviceId()
     */

    @Override
    public String getDeviceId() {
        return deviceid;
    }

    /*
     * (non-Javadoc)
     * @see com.pingan.core.im.client.http.HttpData#getResource()
     */

    @Override
    public String getResource() {
        return resource;
    }

    /*
     * (non-Javadoc)
     * @see com.pingan.core.im.client.http.HttpData#getUsername()
     */

    @Override
    public String getUsername() {
        // Same lazy fallback as getAccesstoken, reading the current user from the conversation DAO
        // while the cached name is empty.
        if (TextUtils.isEmpty(this.username)) {
            this.username = IMClientDBController.getInstance().getIMClientConversationDao()
                    .getCurrentUser();
            PALog.i(TAG, "IMClientConfig getUsername:" + this.username, LOG_FILE_SUFFIX);
        }
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /*
     * (non-Javadoc)
     * @see com.pingan.core.im.client.http.HttpData#getPushId()
     */

    @Override
    public String getPushId() {
        return pushid;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.pingan.core.im.client.http.HttpData#getLoginWithAccesstokenUrl()
     */

    @Override
    public String getLoginWithAccesstokenUrl() {
        return loginwithaccesstokenurl;
    }

    public int getIMConnectState() {
        return imConnectState;
    }

    @Override
    public void onDatabaseChange(BaseDbHelper dbMan, String tableName) {
        if (dbMan instanceof IMClientConversationDao) {
            /**
             * 更新当前账户
             */
            this.username = IMClientDBController.getInstance().getIMClientConversationDao()
                    .getCurrentUser();
            this.imConnectState = IMClientDBController.getInstance().getIMClientConversationDao()
                    .getConnectState();
            PALog.i(TAG, "IMClientConversationDao 变更 " + "username：" + this.username + "  imConnectState："
                    + imConnectState, LOG_FILE_SUFFIX);
        } else if (dbMan instanceof IMClientConfigDao) {
            // A config change reloads everything initLoginInfo reads, including user and state.
            initLoginInfo();
            PALog.i(TAG, "IMClientConfigDao改变  更新数据", LOG_FILE_SUFFIX);
        }
    }

    @Override
    public String toString() {
        // Token and encryption key are masked as "***" whenever they are non-empty, so only empty
        // values appear in logs.
        return "UM主机地址：" + host + "\r\n\t登陆Token：" + (TextUtils.isEmpty(accesstoken) ? accesstoken : "***") + "\r\n\t登陆Session：" + loginsession
                + "\r\n\t加密key：" + (TextUtils.isEmpty(encryptkey) ? encryptkey : "***") + "\r\n\t设备唯一标示：" + deviceid + "\r\n\t来源：" + resource
                + "\r\n\t用户唯一标示：" + username + "\r\n\t推送唯一标示：" + pushid + "\r\n\t连接状态：" + imConnectState;
    }

    public void setLoginsession(LoginSession loginsession) {
        this.loginsession = loginsession;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setEncryptkey(String encryptkey) {
        this.encryptkey = encryptkey;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * These three getters read PAConfig on every call instead of caching the value.
     */
    public String getServerName() {
        return PAConfig.getConfig("SERVER_NAME");
    }

    public String getPublicSpaceName() {
        return PAConfig.getConfig("PublicSpaceName");
    }

    public String getConferenceHost() {
        return PAConfig.getConfig("ConferenceHost");
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    /**
     * Reads the flag from shared preferences, not from the vip field, so setVip has no effect on
     * the result.
     */
    public boolean checkVip(Context context) {
        try {
            if (null != context) {//存储SP本地
                // 4 is the value of Context.MODE_MULTI_PROCESS.
                SharedPreferences spf = context.getSharedPreferences("user_info_", 4);
                boolean isVip = spf.getBoolean("key_isvip", false);
                return isVip;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null context or any exception while reading gives false.
        return false;
    }
}
