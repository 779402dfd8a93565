/*
 * Lazy process-wide singleton that builds the three DAOs once from AppGlobal's application context
 * and hands out the same instances. AppGlobal's context must be set before the first getInstance
 * call, because the DAOs are built with whatever context it holds then, and a later change of
 * context does not reach them.
 */
package com.pingan.core.im.client.db;

import android.content.Context;

import com.pingan.core.im.AppGlobal;

/**
 * IM 客户端库（服务与应用两侧共用）：配置、当前会话状态、待分发的报文
 */
public class IMClientDBController {

    private static IMClientDBController instance;

    private final IMClientConfigDao mConfigDao;
    private final IMClientConversationDao mConversationDao;
    private final IMClientPacketDao mPacketDao;

    private IMClientDBController(Context context) {
        mConfigDao = new IMClientConfigDao(context);
        mConversationDao = new IMClientConversationDao(context);
        mPacketDao = new IMClientPacketDao(context);
    }

    public static synchronized IMClientDBController getInstance() {
        if (instance == null) {
            instance = new IMClientDBController(AppGlobal.getInstance().getApplicationContext());
        }
        return instance;
    }

    public IMClientConfigDao getIMClientConfigDao() {
        return mConfigDao;
    }

    public IMClientConversationDao getIMClientConversationDao() {
        return mConversationDao;
    }

    public IMClientPacketDao getIMClientPacketDao() {
        return mPacketDao;
    }
}
