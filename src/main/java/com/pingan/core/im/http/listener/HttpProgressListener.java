/*
 * Adds progress reports to the start and finish callbacks, giving the executed length, the total
 * length and a 0 to 100 value.
 */
package com.pingan.core.im.http.listener;

import com.pingan.core.im.http.HttpRequest;

/**
 * 上传下载进度的回调，progress 为 0~100
 */
public interface HttpProgressListener extends HttpListener {
    void onProgress(HttpRequest request, float progress, long executeLength, long sumLength);
}
