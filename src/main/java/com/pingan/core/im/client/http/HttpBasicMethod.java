/*
 * Sends HTTP requests. Both send methods build the same request from the method, url, headers,
 * result type, transfer type, body and extra data. The async one hands that request to
 * HttpConnector with a listener and handler, while the sync one runs it through HttpCore and
 * returns the response. getResponseJSONObject turns a successful response's payload into a
 * JSONObject whatever form it came in, and Factory.create supplies the implementation.
 */
package com.pingan.core.im.client.http;

import android.os.Handler;

import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.HttpCore;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionRequest;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 接口请求的统一入口。resultType：100 字符串，200 JSONObject，300 byte[]；
 * transferType：100 明文，300 请求体压缩并以 KEY_TRANSFER 做 3DES 加密，应答同样解密
 */
public interface HttpBasicMethod {

    /** transferType 300 的 3DES 密钥（占位值，与服务端一致） */
    String KEY_TRANSFER = "HTTP_TRANSFER_3DES_KEY_0";

    void sendAsyncHttpRequest(String method, String url, HashMap<String, Object> heads, HttpSimpleListener listener,
            int resultType, int transferType, Object body, Handler handler, Object... data);

    HttpResponse sendSyncHttpRequest(String method, String url, HashMap<String, Object> heads, int resultType,
            int transferType, Object body, Object... data);

    /**
     * 成功应答中的 JSON（JSONObject、字符串或字节），否则为 null
     */
    JSONObject getResponseJSONObject(HttpResponse response);

    class Factory {
        /**
         * Returns a new instance on every call; the implementation keeps no state besides its log
         * tag, so instances are interchangeable.
         */
        public static HttpBasicMethod create() {
            return new HttpBasicMethodImpl();
        }

        static class HttpBasicMethodImpl implements HttpBasicMethod {
            private static final String TAG = HttpBasicMethod.class.getSimpleName();

            @Override
            public void sendAsyncHttpRequest(String method, String url, HashMap<String, Object> heads,
                    HttpSimpleListener listener, int resultType, int transferType, Object body, Handler handler,
                    Object... data) {
                HttpActionRequest request = createRequest(method, url, heads, resultType, transferType, body, data);
                // Listener and handler exist only on the async path; the sync path gives the
                // response back directly.
                request.setHttpListener(listener);
                request.setHandler(handler);
                HttpConnector.sendHttpRequest(request);
            }

            @Override
            public HttpResponse sendSyncHttpRequest(String method, String url, HashMap<String, Object> heads,
                    int resultType, int transferType, Object body, Object... data) {
                HttpActionRequest request = createRequest(method, url, heads, resultType, transferType, body, data);
                return HttpCore.excuteHttp(request);
            }

            @Override
            public JSONObject getResponseJSONObject(HttpResponse response) {
                // Any other response type, or a state code other than 0, counts as failure and
                // gives null.
                if (!(response instanceof HttpActionResponse) || response.getStateCode() != 0) {
                    return null;
                }
                Object data = ((HttpActionResponse) response).getResponseData();
                // A string or UTF-8 bytes are parsed, so the text {"code":0} becomes an object
                // with code 0. A null payload, or any other payload type, falls through to null,
                // and text that is not JSON is logged as a warning and also gives null.
                try {
                    if (data instanceof JSONObject) {
                        return (JSONObject) data;
                    } else if (data instanceof String) {
                        return new JSONObject((String) data);
                    } else if (data instanceof byte[]) {
                        return new JSONObject(new String((byte[]) data, "UTF-8"));
                    }
                } catch (Exception e) {
                    PALog.w(TAG, "返回的数据不是json:" + data);
                }
                return null;
            }

            @SuppressWarnings("unchecked")
            private HttpActionRequest createRequest(String method, String url, HashMap<String, Object> heads,
                    int resultType, int transferType, Object body, Object... data) {
                HttpActionRequest request = new HttpActionRequest(url, method);
                request.setHeaderMap(heads);
                request.setResultType(resultType);
                // The key is passed for every transfer type; the interface comment ties its use to
                // type 300.
                request.setDataTransfersType(transferType, KEY_TRANSFER);
                // A map body is cast with its values taken as strings, unchecked at runtime; a
                // null body, or a body of any other type, sets no parameters.
                if (body instanceof JSONObject) {
                    request.setParamData((JSONObject) body);
                } else if (body instanceof byte[]) {
                    request.setParamData((byte[]) body);
                } else if (body instanceof HashMap) {
                    request.setParamData((HashMap<String, String>) body);
                }
                request.setData(data);
                return request;
            }
        }
    }
}
