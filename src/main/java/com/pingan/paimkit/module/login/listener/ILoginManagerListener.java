/*
 * Result callback for PMLoginManager.loginFromThird: a username on success, an error bean on
 * failure.
 */
package com.pingan.paimkit.module.login.listener;

import com.pingan.paimkit.module.login.bean.LoginErrorBean;

public interface ILoginManagerListener {


    void onLoginSuccess(String username);


    void onLoginError( LoginErrorBean loginErrorBean);
}
