/*
 * Adds a start callback to the finish callback inherited from HttpSimpleListener.
 */
package com.pingan.core.im.http.listener;

import com.pingan.core.im.http.HttpRequest;

/**
 * 请求开始与结束的回调
 */
public interface HttpListener extends HttpSimpleListener {
    void onHttpBegin(HttpRequest request);
}
