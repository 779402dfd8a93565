/*
 * A single callback that receives a request's final HttpResponse, whether it succeeded or failed.
 */
package com.pingan.core.im.http.listener;

import com.pingan.core.im.http.HttpResponse;

/**
 * 请求结束的回调
 */
public interface HttpSimpleListener {
    void onHttpFinish(HttpResponse response);
}
