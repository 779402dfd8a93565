/*
 * Static logging helpers that pass each message to the imported logger at the matching level,
 * substituting the default tag "DBKit" when the given tag is null or empty.
 */
package com.pingan.paimkit.core.dbkit;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;

/**
 * 日志输出类
 */
public class DBLog {

    /**
     * Master switch checked by every method, and no shown code changes it from true.
     */
    private static boolean isLog = true;
    private static final String TAG = "DBKit";

    public static void e(String tag, String msg) {
        if (isLog) {
            tag = TextUtils.isEmpty(tag) ? TAG : tag;
            PALog.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isLog) {
            tag = TextUtils.isEmpty(tag) ? TAG : tag;
            PALog.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isLog) {
            tag = TextUtils.isEmpty(tag) ? TAG : tag;
            PALog.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isLog) {
            tag = TextUtils.isEmpty(tag) ? TAG : tag;
            PALog.w(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isLog) {
            tag = TextUtils.isEmpty(tag) ? TAG : tag;
            PALog.i(tag, msg);
        }
    }

}
