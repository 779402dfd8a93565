/*
 * Holds the outcome of an ordinary request. A success carries its payload in mResponseData, which
 * may be a JSON object, map, string or byte array depending on the request's result type. An error
 * carries a state code and optionally a message. The constructors are protected, so instances come
 * from this package or subclasses, such as HttpActionRequest.
 */
package com.pingan.core.im.http.action;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

/**
 * 普通接口请求的response对象
 */
public class HttpActionResponse extends HttpResponse {
    private Object mResponseData;
    private String mErrorMsg;

    protected HttpActionResponse(int stateCode, HttpRequest request) {
        super(stateCode, request);
    }

    protected HttpActionResponse(int stateCode, String errorMsg, HttpRequest request) {
        super(stateCode, request);
        mErrorMsg = errorMsg;
    }

    /**
     * Despite the parameter name, any Object is stored as it is.
     */
    protected HttpActionResponse(int stateCode, HttpRequest request, Object JsonObject) {
        super(stateCode, request);
        mResponseData = JsonObject;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.mErrorMsg = errorMsg;
    }

    @Override
    public HttpResponse createSameResponse(HttpRequest request) {
        // No copy is made: null is returned.
        return null;
    }

    public Object getResponseData() {
        return mResponseData;
    }

    @Override
    public String toString() {
        // State code 0 means success, matching the 0 that HttpActionRequest passes on every
        // successful path.
        if (this.getStateCode() == 0) {
            return "接口请求成功 " + "    接口返回数据为:" + mResponseData;
        } else {
            return "接口请求失败";
        }

    }
}
