/*
 * Callback for a profile change result.
 */
package com.pingan.paimkit.module.userset.listener;

import com.pingan.paimkit.module.userset.bean.InfoUpdateResultBean;

/**
 * 修改个人资料的结果
 */
public interface SetUserListener {

    /**
     * 资料项
     */
    enum UserSetType {
        /**
         * Lower-cased names become request keys in UserSetHttpManager.sendUserSetHttp, so renaming
         * one changes what is sent.
         */
        NICK_NAME, SIGNATURE, REGION, SEX, ALBUMURL, ALL
    }

    void onSetUserResult(UserSetType type, InfoUpdateResultBean bean);
}
