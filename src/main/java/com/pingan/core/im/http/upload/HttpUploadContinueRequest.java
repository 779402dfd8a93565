/*
 * Abstract base for resumable uploads; it passes the url and method to HttpRequest and requires
 * subclasses to supply file type and business type.
 */
package com.pingan.core.im.http.upload;

import com.pingan.core.im.http.HttpRequest;

/**
 * 断点续传上传请求
 */
public abstract class HttpUploadContinueRequest extends HttpRequest {

    public HttpUploadContinueRequest(String url, String requestMethod) {
        super(url, requestMethod);
    }

    public abstract String getFileType();

    public abstract String getBizType();
}
