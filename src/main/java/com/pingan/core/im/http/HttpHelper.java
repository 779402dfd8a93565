/*
 * Static helpers that append query parameters to URLs and check for an http or https prefix.
 */
package com.pingan.core.im.http;

import com.pingan.core.im.log.PALog;

import java.net.URLEncoder;
import java.util.Map;

/**
 * URL 与参数的拼接
 */
public class HttpHelper {

    private static final String TAG = HttpHelper.class.getSimpleName();

    /**
     * 把参数拼到 url 后：String 原样拼接，Map 编码为 k=v&k=v，其他类型（如 JSON 请求体）不拼接
     */
    public static String initURL(String url, Object params, String tag) {
        if (url == null) {
            return null;
        }
        String query = null;
        if (params instanceof String) {
            query = (String) params;
        } else if (params instanceof Map) {
            query = getRequestURLParam(params);
        }
        // A null, empty or non-String, non-Map parameter leaves the URL untouched, with no
        // trailing '?'.
        if (query == null || query.length() == 0) {
            return url;
        }
        PALog.d(TAG, "httpFrame " + tag + " url参数:" + query);
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * Map 参数编码为 k=v&k=v（UTF-8 URL 编码）
     */
    public static String getRequestURLParam(Object map) {
        StringBuilder sb = new StringBuilder();
        if (map instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) map).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Pairs follow the map's iteration order. Null keys or values encode as empty, so
                // {k: null} gives "k=".
                sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    public static boolean hasProtocol(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private static String encode(Object value) {
        try {
            return URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
