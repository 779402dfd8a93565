/*
 * Lets a request write its body itself on the open HttpURLConnection.
 */
package com.pingan.core.im.http.listener;

import java.net.HttpURLConnection;

/**
 * 自行写出请求体
 */
public interface HttpWriteParamCallback {
    void writeParam(HttpURLConnection connection) throws Exception;
}
