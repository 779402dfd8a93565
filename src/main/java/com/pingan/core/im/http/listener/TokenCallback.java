/*
 * Supplies tokens as string maps; HttpDownloadRequest reads the "Token" entry as the real download
 * URL.
 */
package com.pingan.core.im.http.listener;

import com.pingan.core.im.http.HttpRequest;

import java.util.HashMap;

/**
 * 上传下载所需的令牌
 */
public interface TokenCallback {
    HashMap<String, String> getToken(HttpRequest request);

    String getDownloadUrl(String fileName, int width, int height, int isCenterCrop);
}
