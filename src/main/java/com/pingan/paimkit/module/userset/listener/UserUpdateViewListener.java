/*
 * Callback telling the view whether the profile was updated.
 */
package com.pingan.paimkit.module.userset.listener;

/**
 * 个人资料已更新，界面需要刷新
 */
public interface UserUpdateViewListener {
    void updataUser(boolean isUpdate);
}
