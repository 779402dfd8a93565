/*
 * Numeric result codes used by the kit: 409 for a kick conflict, 250 to 253 for parameter, parse,
 * database-save and server failures, and IChatCode's 300 for bad user info from IM.
 */
package com.pingan.paimkit.common;

public class PMServerResponseCode {
    /**
     * 冲突
     */
    public static final int KICKED = 409;

    /**
     * 参数错误
     */
    public static final int PARAMETER_ERROR = 250;

    /**
     * 服务器返回数据解析异常
     */
    public static final int PARSE_ERROR = 251;

    /**
     * 保存数据库出错
     */
    public static final int SAVEDB_ERROR = 252;

    /**
     * 服务器错误
     */
    public static final int SERVER_ERROR = 253;


    public interface IChatCode {
        /**
         * IM传回的用户信息异常
         */
        int USERINFO_ERROR = 300;

    }

}
