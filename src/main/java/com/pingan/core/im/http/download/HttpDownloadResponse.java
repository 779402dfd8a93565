/*
 * Download result carrying the saved file's absolute path, which is null for error responses.
 * createSameResponse copies the state and path for another request.
 */
package com.pingan.core.im.http.download;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

/**
 * 文件下载结果：保存的本地路径
 */
public class HttpDownloadResponse extends HttpResponse {

    private final String mFilePath;

    protected HttpDownloadResponse(int stateCode, HttpRequest request, String filePath) {
        super(stateCode, request);
        mFilePath = filePath;
    }

    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public HttpResponse createSameResponse(HttpRequest request) {
        return new HttpDownloadResponse(getStateCode(), request, mFilePath);
    }

    @Override
    public String toString() {
        // State code 0 prints success with the path; any other code prints failure with the
        // request's URL.
        return getStateCode() == 0 ? "文件下载成功  保存到:" + mFilePath : "文件下载失败  url:" + mHttpTask.getUrl();
    }
}
