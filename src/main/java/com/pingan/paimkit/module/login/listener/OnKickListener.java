/*
 * Callback telling whether the account was kicked, with a message.
 */
package com.pingan.paimkit.module.login.listener;

/**
 * 账号在别处登录、被踢下线的通知
 */
public interface OnKickListener {
    void onLogoutResult(boolean isKicked, String message);
}
