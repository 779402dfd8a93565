/*
 * Result of an HttpRequest: a state code (STATE_SUCCESS, STATE_FAILED or a more specific failure),
 * the request it answers, and optionally a follow-on request to run next. Subclasses implement
 * createSameResponse, which HttpRequest uses to give every attached duplicate its own copy of the
 * finish result.
 */
package com.pingan.core.im.http;

public abstract class HttpResponse {

    public static final  int STATE_SUCCESS = 0;
    public static final  int STATE_FAILED = 1;

    public static final  int STATE_NETWORK_ENABLE = 101;
    public static final  int STATE_HTTP_FALSE = 2;
    public static final  int STATE_READ_FALSE = 3;
    public static final  int STATE_MEMORY_NOT_ENOUGH = 4;
    public static final  int STATE_CREATE_REQUEST_ERROR = 5;

    public static final  int STATE_DOWNLOAD_TIME_OUT = 6;

    private int mStateCode;
    /**
     * toString dereferences this field, so it must be non-null whenever the response is logged, as
     * HttpRequest.updateHttpFinish does.
     */
    public HttpRequest mHttpTask;
    private HttpRequest mHttpContinueTask;

    public HttpResponse(int stateCode, HttpRequest baseRequsetTask) {
        mStateCode = stateCode;
        mHttpTask = baseRequsetTask;
    }

    /**
     * 返回标示下一个需要继续执行的请求
     */
    public HttpResponse(int stateCode, HttpRequest baseRequsetTask, HttpRequest baseContinueRequestTask) {
        mStateCode = stateCode;
        mHttpTask = baseRequsetTask;
        mHttpContinueTask = baseContinueRequestTask;
    }

    /**
     * 如果需要连着继续执行则设置该值，否则返回null
     */
    public HttpRequest getHttpContinueRequest() {
        return mHttpContinueTask;
    }

    public abstract HttpResponse createSameResponse(HttpRequest httpTask);

    public String toString() {
        return "mStateCode:" + mStateCode + "  url:" + mHttpTask.getUrl();
    }

    public int getStateCode() {
        return mStateCode;
    }

    public HttpRequest getHttpRequest() {
        return mHttpTask;
    }

}
