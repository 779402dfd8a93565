/*
 * Pairs a numeric result code with a message for a live room operation; the constants give each
 * error code a matching Chinese message.
 */
package com.pingan.paimkit.module.liveroom.bean;

public class LiveRoomProcessResult {

    public static final int PARAMETER_ERROR = 250;
    public static final int PARSE_ERROR = 251;
    /**
     * Network errors use 101, outside the 250 to 253 range of the other codes.
     */
    public static final int NETWORK_ERROR = 101;
    public static final int SAVEDB_ERROR = 252;
    public static final int SERVER_ERROR = 253;

    public static final String ERROR_MESSAGE_PARAMETER_ERROR = "参数错误";
    public static final String ERROR_MESSAGE_PARSE_ERROR = "请求处理错误";
    public static final String ERROR_MESSAGE_SERVER_ERROR = "服务器错误";
    public static final String ERROR_MESSAGE_NETWORK_ERROR = "网络错误";
    public static final String ERROR_MESSAGE_SAVEDB_ERROR = "数据存储错误";
    
    private int mResultCode;
    private String mMassage;

    /**
     * Stores both values as given; nothing links a code to its message constant.
     */
    public LiveRoomProcessResult(int resultCode, String massage) {
        mResultCode = resultCode;
        mMassage = massage;
    }

    public int getmResultCode() {
        return mResultCode;
    }

    public void setmResultCode(int mResultCode) {
        this.mResultCode = mResultCode;
    }

    public String getmMassage() {
        return mMassage;
    }

    public void setmMassage(String mMassage) {
        this.mMassage = mMassage;
    }

}
