/*
 * Declares a bus that takes IBaseProcessor registrations and removals and accepts
 * PackageEventMessage events through sendMessage.
 */
package com.pingan.paimkit.core.interfaces;

import com.pingan.paimkit.core.bean.PackageEventMessage;

public interface IBusManger {

    /**
     * 注册
     */
    public void register(IBaseProcessor receiveIpmsg);

    /**
     * 反注册
     */
    public void unregister(IBaseProcessor receiveIpmsg);

    public void sendMessage(PackageEventMessage logicImEvent);
}
