package com.pingan.paimkit.plugins.syncdata;

/**
 * Reports each type's outcome. resultcode takes a ResultCode value; up-to-date types are reported
 * as LATEST with isLastone true.
 */
public interface IMDataSyncListener {

    /**
     * 回调
     * @param type 拉取的数据类型
     * @param msg 提示
     * @param resultcode
     *  -1 错误
     *  0 最新
     *  1 成功
     *  2 全部
     * @param isLastone 是否是最后的数据
     */
    boolean onIMDataSyncResult(IMDataSyncType type, String msg,
                               int resultcode, boolean isLastone);

    public interface ResultCode {
        public final static int ERROR = -1;
        public final static int SUCESSFUL = 1;
        public final static int LATEST = 0;
        public final static int ALL = 2;
    }
}
