/*
 * Callback receiving an InfoUpdateResultBean when a head photo upload finishes.
 */
package com.pingan.paimkit.module.userset.listener;

import com.pingan.paimkit.module.userset.bean.InfoUpdateResultBean;

/**
 * 头像上传的结果
 */
public interface SetHeadPhotoListener {
    void OnUpdatePhotoFinish(InfoUpdateResultBean bean);
}
