/*
 * Result callback for PMLoginManager.loginOut(listener); both methods are called on a pool thread.
 */
package com.pingan.paimkit.module.login.listener;

import com.pingan.paimkit.module.login.bean.LoginErrorBean;

public interface ILogoutManagerListener {


    void onLogoutSuccess(String username);


    void onLogoutError( LoginErrorBean loginErrorBean);
}
