/*
 * Global hooks installed through HttpConnector.setHttpFilterListener: one before a request starts,
 * one when it finishes, and a boolean decision on whether to send it again.
 */
package com.pingan.core.im.http.listener;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

/**
 * 所有请求的过滤器：开始前、结束时，以及是否重发
 */
public interface HttpFilterListener {
    void onBeginFilter(HttpRequest request);

    void onFinishFilter(HttpRequest request);

    boolean onRepeatFilter(HttpRequest request, HttpResponse response);
}
