package com.pingan.paimkit.module.liveroom.listener;

/**
 * 直播会话的变化，state 见 LiveSession 的状态常量
 */
public interface LiveChatSessionListener {
    void onUpdate(int state);
}
