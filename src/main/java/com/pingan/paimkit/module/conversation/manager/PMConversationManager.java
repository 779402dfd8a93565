/*
 * Process-wide singleton holding conversation listeners; removeAllListener empties the list.
 */
package com.pingan.paimkit.module.conversation.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 会话管理：持有会话变化的监听，退出登录时全部移除
 */
public class PMConversationManager {

    private static PMConversationManager instance;

    /**
     * Copy-on-write list, so a clear during another thread's iteration leaves that iteration on
     * its old snapshot.
     */
    private final List<Object> mListeners = new CopyOnWriteArrayList<Object>();

    private PMConversationManager() {
    }

    public static synchronized PMConversationManager getInstance() {
        if (instance == null) {
            instance = new PMConversationManager();
        }
        return instance;
    }

    public void removeAllListener() {
        mListeners.clear();
    }
}
