/*
 * Process-wide cookie jar. getResponseCookies stores each host's Set-Cookie name/value pairs, and
 * getRequestCookies joins the pairs for a URL's host into one Cookie header value with the login
 * session appended as "ls". The session is read from the client config once and cached; reset
 * clears both the cookies and that cache. Every public method is synchronized on the class.
 */
package com.pingan.core.im.http;

import android.text.TextUtils;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.log.PALog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求使用的 cookie：各主机返回的 Set-Cookie，加上当前的 loginSession（"ls"）。
 * AppGlobal.resetHttpCookie() 清空后，下次请求重新读取当前的 loginSession。
 */
public class HttpCookie {

    private static final String TAG = HttpCookie.class.getSimpleName();
    private static final String COOKIE_LOGIN_SESSION = "ls";

    /** 主机 -> (cookie 名 -> 值) */
    private static final HashMap<String, Map<String, String>> mCookies = new HashMap<String, Map<String, String>>();
    /**
     * The cached session stays in use until reset, even if the client config later holds a
     * different one.
     */
    private static LoginSession mLoginSession;

    public static synchronized void getResponseCookies(HttpURLConnection connection, String tag) {
        List<String> setCookies = connection.getHeaderFields().get("Set-Cookie");
        if (setCookies == null) {
            return;
        }
        String host = connection.getURL().getHost();
        Map<String, String> hostCookies = mCookies.get(host);
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<String, String>();
            mCookies.put(host, hostCookies);
        }
        for (String setCookie : setCookies) {
            // For example, "JSESSIONID=abc; Path=/; HttpOnly" keeps only "JSESSIONID=abc", stored
            // as JSESSIONID -> abc. Attributes are dropped, and a pair with no name or no '=' is
            // skipped. A repeated name overwrites the value but keeps its original position.
            String pair = setCookie.split(";", 2)[0];
            int eq = pair.indexOf('=');
            if (eq > 0) {
                hostCookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        PALog.d(TAG, tag + " 保存cookie " + host + " : " + hostCookies.keySet());
    }

    /**
     * 请求头 Cookie 的值，没有时返回 null
     */
    public static synchronized Object getRequestCookies(String url, String tag) {
        StringBuilder cookie = new StringBuilder();
        try {
            // For a malformed URL, only the host cookies are skipped; the session is still
            // appended below.
            Map<String, String> hostCookies = mCookies.get(new URL(url).getHost());
            if (hostCookies != null) {
                for (Map.Entry<String, String> entry : hostCookies.entrySet()) {
                    append(cookie, entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            PALog.w(TAG, tag + " url 错误:" + url);
        }
        LoginSession loginSession = getLoginSession();
        if (loginSession != null && !TextUtils.isEmpty(loginSession.getSession())) {
            // The session pair is always last. For example, host cookies {a=1} and session s give
            // "a=1; ls=s".
            append(cookie, COOKIE_LOGIN_SESSION, loginSession.getSession());
        }
        return cookie.length() == 0 ? null : cookie.toString();
    }

    public static synchronized LoginSession getLoginSession() {
        if (mLoginSession == null) {
            // When the config returns null, nothing is cached and the lookup is repeated on the
            // next call.
            mLoginSession = IMClientConfig.getInstance().getLoginSession();
        }
        return mLoginSession;
    }

    public static synchronized void reset() {
        mCookies.clear();
        mLoginSession = null;
    }

    private static void append(StringBuilder cookie, String name, String value) {
        if (cookie.length() > 0) {
            cookie.append("; ");
        }
        cookie.append(name).append('=').append(value);
    }
}
