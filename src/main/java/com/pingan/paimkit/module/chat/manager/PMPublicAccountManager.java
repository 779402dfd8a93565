/*
 * Lazily created singleton that forwards public account queries to the one PublicAccountProcessing
 * it owns.
 */
package com.pingan.paimkit.module.chat.manager;

import com.pingan.paimkit.module.chat.listener.PublicAccountResponseListener;
import com.pingan.paimkit.module.chat.processing.PublicAccountProcessing;

/**
 * 公众号管理
 */
public class PMPublicAccountManager {

    private static PMPublicAccountManager instance;

    private final PublicAccountProcessing mProcessing = new PublicAccountProcessing();

    /**
     * Synchronized so that two first callers cannot create two instances.
     */
    public static synchronized PMPublicAccountManager getInstance() {
        if (instance == null) {
            instance = new PMPublicAccountManager();
        }
        return instance;
    }

    /**
     * 从服务器查询公众号信息，结果以类型 PUBLICACCOUNT_INFO 回调
     */
    public void queryPublicAccountInfo(String publicAccountId, PublicAccountResponseListener listener) {
        mProcessing.queryPublicAccountInfo(publicAccountId, listener);
    }
}
