/*
 * Declares getters only: the server host, login credentials and session, device and resource ids,
 * push id, and the endpoint URLs used by the IM HTTP calls.
 */
package com.pingan.core.im.client.http;

import com.pingan.core.im.client.app.LoginSession;

/**
 * IM 的 HTTP 接口所需的地址与当前登录数据
 */
public interface HttpData {

    String getHost();

    String getAccesstoken();

    LoginSession getLoginSession();

    String getEncryptkey();

    String getDeviceId();

    String getResource();

    String getUsername();

    String getPushId();

    String getLoginWithAccesstokenUrl();

    String getSendMessageUrl();

    String getSendMessageEliverUrl();

    String getUnreadMessagesUrl();

    String receiptMsgRandomUrl();
}
