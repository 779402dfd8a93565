/*
 * Fetches file tokens over HTTP. Each variant builds a shared JSON parameter set from its
 * arguments and the current user, adds its own fields, and posts it synchronously to the token
 * URL. It returns the reply's JSON, or null when the call fails or the reply is not JSON.
 */
package com.pingan.core.im.client.http;

import android.content.Context;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.http.HttpResponse;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 文件上传下载令牌的接口
 */
public interface HttpUtilsManager {

    /**
     * 同步获取令牌，失败时返回 null
     */
    JSONObject syncGetQiNiuToken(String opType, String provider, String filetype, String biztype, String key,
            String stylename, String version, Context context);

    /**
     * 同步获取缩略图下载令牌，失败时返回 null
     */
    JSONObject syncGetQiNiuToken(String opType, String provider, String filetype, String biztype, String key,
            int width, int height, String version, int isCenterCrop);

    class Factory {
        public static HttpUtilsManager create() {
            return new HttpUtilsManagerImpl();
        }

        static class HttpUtilsManagerImpl implements HttpUtilsManager {

            @Override
            public JSONObject syncGetQiNiuToken(String opType, String provider, String filetype, String biztype,
                    String key, String stylename, String version, Context context) {
                HttpJSONObject params = createParams(opType, provider, filetype, biztype, key, version);
                params.put("stylename", stylename);
                return request(params);
            }

            @Override
            public JSONObject syncGetQiNiuToken(String opType, String provider, String filetype, String biztype,
                    String key, int width, int height, String version, int isCenterCrop) {
                // This variant sends width, height and isCenterCrop as JSON numbers instead of a
                // style name.
                HttpJSONObject params = createParams(opType, provider, filetype, biztype, key, version);
                params.put("width", width);
                params.put("height", height);
                params.put("isCenterCrop", isCenterCrop);
                return request(params);
            }

            private HttpJSONObject createParams(String opType, String provider, String filetype, String biztype,
                    String key, String version) {
                HttpJSONObject params = new HttpJSONObject();
                // The username is read from IMClientConfig on each call rather than passed in.
                params.put("username", IMClientConfig.getInstance().getUsername());
                params.put("opType", opType);
                params.put("provider", provider);
                params.put("filetype", filetype);
                params.put("biztype", biztype);
                // A null key is sent as an empty string. Other null arguments go to
                // JSONObject.put, which drops the name, so they are left out of the body.
                params.put("key", key == null ? "" : key);
                params.put("version", version);
                return params;
            }

            private JSONObject request(HttpJSONObject params) {
                HashMap<String, Object> heads = new HashMap<String, Object>();
                heads.put("Content-Type", "application/json");
                HttpBasicMethod method = HttpBasicMethod.Factory.create();
                // The path comes from PAConfig under key getToken_URL in the current environment,
                // e.g. STG2.getToken_URL, and is appended to the configured host.
                String url = IMClientConfig.getInstance().getHost() + PAConfig.getConfig("getToken_URL");
                // Result type 200 asks for a JSONObject and transfer type 100 for a plain body,
                // per HttpBasicMethod's codes.
                HttpResponse response = method.sendSyncHttpRequest("POST", url, heads, 200, 100, params);
                return method.getResponseJSONObject(response);
            }
        }
    }
}
