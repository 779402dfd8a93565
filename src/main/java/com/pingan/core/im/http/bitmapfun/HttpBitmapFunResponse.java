/*
 * Response for an image download that also carries the downloaded and total counts.
 * createSameResponse builds a response for another request with the same counts and state code.
 */
package com.pingan.core.im.http.bitmapfun;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

/**
 * 图片下载结果：已下载字节数与总字节数
 */
public class HttpBitmapFunResponse extends HttpResponse {

    private final long mHasDownload;
    private final long mTotal;

    public HttpBitmapFunResponse(long hasDownload, long total, int stateCode, HttpRequest request) {
        super(stateCode, request);
        mHasDownload = hasDownload;
        mTotal = total;
    }

    @Override
    public HttpResponse createSameResponse(HttpRequest request) {
        return new HttpBitmapFunResponse(mHasDownload, mTotal, getStateCode(), request);
    }

    @Override
    public String toString() {
        return super.toString() + "  已下载:" + mHasDownload + "/" + mTotal;
    }
}
