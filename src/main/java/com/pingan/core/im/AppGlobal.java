/*
 * Keeps one eagerly created instance holding the application context, which stays null until
 * setApplicationContext runs; IMClientDBController reads it when first built, and resetHttpCookie
 * just delegates to HttpCookie.
 */
package com.pingan.core.im;

import android.content.Context;

import com.pingan.core.im.http.HttpCookie;

/**
 * 进程内全局对象：应用上下文
 */
public class AppGlobal {

    private static AppGlobal instance = new AppGlobal();

    private Context mApplicationContext;

    private AppGlobal() {
    }

    public static AppGlobal getInstance() {
        return instance;
    }

    public void setApplicationContext(Context context) {
        mApplicationContext = context;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * 清除缓存的 cookie 和 loginSession，下次请求重新读取
     */
    public void resetHttpCookie() {
        HttpCookie.reset();
    }
}
