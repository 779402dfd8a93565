/*
 * Callback that PMLoginManager passes to LoginProcessing.registerFromThird. On success it carries
 * both the login info and the sync data, which are then sent out as events.
 */
package com.pingan.paimkit.module.login.listener;

import com.pingan.paimkit.module.datasysnc.bean.SyncBean;
import com.pingan.paimkit.module.login.bean.LoginErrorBean;
import com.pingan.paimkit.module.login.bean.LoginInfoBean;

/**
 * 用户登录回调
 */
public interface OnLoginListener {


    void onLoginSuccess(LoginInfoBean loginInfoBean, SyncBean mPamSyncBean);


    void onLoginError(final LoginErrorBean mPamLoginExceptionBean);


}
