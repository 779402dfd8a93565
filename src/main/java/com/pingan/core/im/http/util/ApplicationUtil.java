/*
 * Holds the app-info string for the User-Agent header, shaped package/version (Android release;
 * model). getAppInfo returns "" until init runs, and each init call replaces the value.
 */
package com.pingan.core.im.http.util;

import android.content.Context;
import android.os.Build;

/**
 * 请求头 User-Agent 中的应用信息
 */
public class ApplicationUtil {

    private static String mAppInfo = "";

    public static void init(Context context, String versionName) {
        mAppInfo = context.getPackageName() + "/" + versionName + " (Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + ")";
    }

    public static String getAppInfo() {
        return mAppInfo;
    }
}
