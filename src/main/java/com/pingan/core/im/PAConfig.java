/*
 * Loads a properties file found next to this class on the class path and answers lookups by
 * prefixing each key with the chosen environment's name; until init succeeds, every lookup gives
 * null.
 */
package com.pingan.core.im;

import android.content.Context;

import com.pingan.core.im.log.PALog;

import java.io.InputStream;
import java.util.Properties;

/**
 * 配置读取：paimkit_config.properties 中以环境名为前缀的配置项，如 "STG2.SERVER_HOST"
 */
public class PAConfig {

    private static final String TAG = PAConfig.class.getSimpleName();
    private static final String CONFIG_FILE = "paimkit_config.properties";

    private static final Properties mProperties = new Properties();
    private static ConfigEnum mConfigEnum = ConfigEnum.STG2;

    public static synchronized void init(Context context, ConfigEnum configEnum) {
        // Null selects STG2, and clearing first means a repeated init drops the keys of the
        // earlier load.
        mConfigEnum = configEnum == null ? ConfigEnum.STG2 : configEnum;
        mProperties.clear();
        try {
            InputStream in = PAConfig.class.getResourceAsStream(CONFIG_FILE);
            try {
                mProperties.load(new java.io.InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            PALog.e(TAG, "加载配置失败：" + e.toString());
        }
    }

    /**
     * 当前环境下 key 对应的值，没有时返回 null
     */
    public static String getConfig(String key) {
        // For example, key getToken_URL under STG2 reads STG2.getToken_URL.
        return mProperties.getProperty(mConfigEnum.name() + "." + key);
    }
}
