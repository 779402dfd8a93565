/*
 * Provides a chainable editor over the client's stored settings. Each setter writes one string
 * value under a fixed key through the config DAO of the shared `IMClientDBController`, and the
 * matching getter reads the same key back through `getConfigValue`. The connect state is the
 * exception: it is written and read through the conversation DAO. `Factory.create` builds a new
 * editor each time. The editor caches nothing, so every getter goes to the DAO, and separate
 * editors see the same stored data.
 */
package com.pingan.core.im.server.socket;

import android.content.Context;

import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.log.PALog;

public interface ConfigEditor {
  
    /**
     * These key names tie each setter to its getter: a getter only returns what was written under
     * the same key.
     */
    static final String ACCESSTOKEN = "accesstoken";
    static final String LOGINSESSION = "loginsession";
    static final String ENCRYPTKEY = "encryptkey";
    static final String HOST = "host";
    static final String DEVICEID = "deviceid";
    static final String PUSHID = "pushid";
    static final String VIP = "vip";
    /**
     * Every setter returns the editor itself, so writes can be chained, e.g.
     * `setHost(h).setDeviceid(d).setPushid(p)`.
     */
    public ConfigEditor setAccesstoken(String accesstoken);
    public ConfigEditor setLoginsession(LoginSession loginsession);
    public ConfigEditor setEncryptkey(String encryptkey);
    public ConfigEditor setHost(String host);
    public ConfigEditor setDeviceid(String deviceid);
    public ConfigEditor setPushid(String pushid);
    /**
     * The connect state has no key constant because it is stored through the conversation DAO, not
     * the config table.
     */
    public ConfigEditor setIMConnectState(int state);
    public ConfigEditor setVIP(int vip);

    public int getIMConnectState();
    public String getAccesstoken();
    /**
     * Returns the session's saved string form rather than a `LoginSession` object, or `""` after
     * `setLoginsession(null)`.
     */
    public String getLoginsession();
    public String getEncryptkey();
    public String getHost();
    public String getDeviceid();
    public String getPushid();

    public class Factory {
        /**
         * Each call returns a fresh editor wrapping the given context; no instance is shared or
         * reused.
         */
        public static ConfigEditor create(Context context) {
            return new ConfigEditorImpl(context);
        }

        static class ConfigEditorImpl implements ConfigEditor {
            private static final String TAG = ConfigEditor.class.getSimpleName();

            private Context context;

            public ConfigEditorImpl(Context context) {
                this.context = context;
            }

            @Override
            public ConfigEditor setAccesstoken(String accesstoken) {
                // `updateConfig` reports success as a boolean, which is only logged; the editor is
                // returned whether or not the write succeeded.
                boolean flag = IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(ACCESSTOKEN, accesstoken);
                PALog.d(TAG, "setAccesstoken : " + flag);
                return this;
            }

            @Override
            public ConfigEditor setLoginsession(LoginSession loginsession) {
                boolean flag = false;
                // A null session is stored as `""`, so a later `getLoginsession` returns an empty
                // string instead of the previous session.
                if (loginsession != null) {
                    flag = IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(LOGINSESSION, loginsession.getSaveString());
                } else {
                    flag = IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(LOGINSESSION, "");
                }
                // The log line shows the session through its `toString` together with the write
                // result.
                PALog.d(TAG, "setLoginsession : " + loginsession+" : "+flag);
                return this;
            }

            @Override
            public ConfigEditor setEncryptkey(String encryptkey) {
                boolean flag = IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(ENCRYPTKEY, encryptkey);
                PALog.d(TAG, "setEncryptkey : " + flag);
                return this;
            }

            @Override
            public ConfigEditor setHost(String host) {
                // Unlike the token and key setters, the update result here is neither logged nor
                // checked.
                IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(HOST, host);
                return this;
            }

            @Override
            public ConfigEditor setDeviceid(String deviceid) {
                IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(DEVICEID, deviceid);
                return this;
            }

            @Override
            public ConfigEditor setPushid(String pushid) {
                IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(PUSHID, pushid);
                return this;
            }

            @Override
            public ConfigEditor setIMConnectState(int state) {
                // Goes to the conversation DAO's own connect-state field, which
                // `getIMConnectState` reads back.
                IMClientDBController.getInstance().getIMClientConversationDao().updateConnectState(state);
                return this;
            }
            @Override
            public ConfigEditor setVIP(int vip) {
                // The int is stored as its decimal text, e.g. `vip` 1 becomes `"1"`.
                IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(VIP,vip+"");
                return this;
            }

            @Override
            public int getIMConnectState() {
                return IMClientDBController.getInstance().getIMClientConversationDao().getConnectState();
            }

            @Override
            public String getAccesstoken() {
                return getConfigValue(ACCESSTOKEN);
            }

            @Override
            public String getLoginsession() {
                return getConfigValue(LOGINSESSION);
            }

            @Override
            public String getEncryptkey() {
                return getConfigValue(ENCRYPTKEY);
            }

            @Override
            public String getHost() {
                return getConfigValue(HOST);
            }

            @Override
            public String getDeviceid() {
                return getConfigValue(DEVICEID);
            }

            @Override
            public String getPushid() {
                return getConfigValue(PUSHID);
            }

            /**
             * This is the shared read path for every string getter. The DAO method name
             * `getConcfig` is spelled as the DAO declares it.
             */
            private String getConfigValue(String key) {
                return IMClientDBController.getInstance().getIMClientConfigDao().getConcfig(key);
            }
        }
    }

}
