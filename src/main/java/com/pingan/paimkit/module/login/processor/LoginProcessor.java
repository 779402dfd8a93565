/*
 * Adds nothing to BaseProcessor beyond passing the bus manager to its constructor, so all
 * behaviour is inherited.
 */
package com.pingan.paimkit.module.login.processor;

import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.interfaces.IBusManger;

/**
 * 登录模块的 processor，挂在总线上接收登录、退出与被踢的事件
 */
public class LoginProcessor extends BaseProcessor {

    public LoginProcessor(IBusManger busManger) {
        super(busManger);
    }
}
