/*
 * Holds a result code and message for chat operations. The public constants pair each error code
 * with a Chinese text, for example PARSE_ERROR 251 with ERROR_MESSAGE_PARSE_ERROR. The constructor
 * and setters do not check that a code and message belong together.
 */
package com.pingan.paimkit.module.chat.bean;

/**
 * @descrption 聊天做结果处理，主要用于传递异常
 */
public class ChatProcessResult {
    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = 101;
    /**
     * 存储本地错误
     */
    public static final int SAVEDB_ERROR = 252;
    /**
     * 参数错误
     */
    public static final int PARAMETER_ERROR = 250;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 251;
    /**
     * 服务器错误
     */
    public static final int SERVER_ERROR = 253;
    public static final String ERROR_MESSAGE_PARAMETER_ERROR = "参数错误";
    public static final String ERROR_MESSAGE_PARSE_ERROR = "请求处理错误";
    public static final String ERROR_MESSAGE_SERVER_ERROR = "服务器错误";
    public static final String ERROR_MESSAGE_NETWORK_ERROR = "网络错误";
    public static final String ERROR_MESSAGE_SAVEDB_ERROR = "数据存储错误";
    /**
     * 返回码
     */
    private int mResultCode;
    private String mMassage;

    /**
     * Both values are stored as given. Nothing is validated or looked up from the constants.
     */
    public ChatProcessResult(int mResultCode, String mMassage) {
        super();
        this.mResultCode = mResultCode;
        this.mMassage = mMassage;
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
